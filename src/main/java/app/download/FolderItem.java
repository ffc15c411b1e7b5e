/*
 * Represents a folder row with its raw path, a display title, an item count and an index, all set
 * by the constructor.
 */
package app.download;

import android.text.TextUtils;

import java.util.Objects;

public class FolderItem extends BaseItem {
    private String path;
    private String title;
    private int count;
    private int index;
    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        FolderItem that = (FolderItem) o;
        return count == that.count && index == that.index && Objects.equals(path, that.path) && Objects.equals(title, that.title);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, title, count, index);
    }

    /**
     * this.path keeps the path exactly as given, and the parameter is then reworked into the
     * title: "/Music" keeps path "/Music" and gets title "Music", while a null or empty path gets
     * title "".
     */
    public FolderItem(String path, int count, int index) {
        this.path = path;
        if (TextUtils.isEmpty(path)) {
            path = "";
        } else {
            // Only one leading slash is removed, so "//x" becomes "/x".
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
        }
        this.title = path;
        this.count = count;
        this.index = index;
    }
}
