/*
 * Carries four integer insets as one item. The constructor takes them in left, top, right, bottom
 * order, and left is the only one with no setter.
 */
package app.download;

public class Margins extends  BaseItem {


    public Margins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.bottom = bottom;
        this.right = right;
    }

    private int left;

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    private int top;
    private int bottom;
    private int right;

    public void setTop(int top) {
        this.top = top;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Margins margins = (Margins) o;

        if (left != margins.left) return false;
        if (top != margins.top) return false;
        if (right != margins.right) return false;
        return bottom == margins.bottom;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in left, top, right, bottom order: for 1, 2, 3, 4 it
        // gives 1, 33, 1026, then 31810. Because the fields are mutable, changing one after the
        // item is put in a hash-based set breaks lookup.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }
}
