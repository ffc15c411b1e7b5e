/*
 * Wraps a LibraryItem with its position in a list and a selection flag, all fixed at construction,
 * and takes its identifier from the wrapped item.
 */
package app.download;

import ch.lorrolio.xbmc.client.model.LibraryItem;

import java.util.Objects;

public class LibraryEntry extends BaseItem {
    private LibraryItem item;
    private boolean selected;
    private int position;
    public LibraryItem getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        LibraryEntry that = (LibraryEntry) o;
        // Position and selection are compared too, so the same library item at another position or
        // with another selection state is a different entry.
        return selected == that.selected && position == that.position && Objects.equals(item, that.item);
    }

    @Override
    public String getItemIdentifier() {
        // Throws NullPointerException when the entry was built with a null item.
        return item.getItemIdentifier();
    }

    @Override
    public int hashCode() {
        return Objects.hash(selected, position, item);
    }

    public LibraryEntry(LibraryItem item, int position, boolean selected) {
        this.selected = selected;
        this.item = item;
        this.position = position;
    }
}
