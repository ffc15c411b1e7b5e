/*
 * Immutable pair of a title and a count for display, both fixed by the constructor.
 */
package app.download;

import java.util.Objects;

public class TitledValue extends BaseItem {
    private String title;
    private int count;

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TitledValue that = (TitledValue) o;
        // Both parts must match: ("Rock", 3) equals only another ("Rock", 3).
        return count == that.count && Objects.equals(title, that.title);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, count);
    }

    public TitledValue(String title, int count) {
        this.title = title;
        this.count = count;
    }
}
