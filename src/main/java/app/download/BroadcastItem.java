/*
 * Wraps a Broadcast with a selection flag for list display and identifies the row by the
 * broadcast's id.
 */
package app.download;

import ch.lorrolio.xbmc.client.model.Broadcast;

import java.util.Objects;

public class BroadcastItem extends BaseItem {
    private Broadcast broadcast;
    /**
     * Public and also part of equals and hashCode, so toggling it changes the item's hash; flip it
     * only while the item is outside hash-based collections.
     */
    public boolean selected = false;

    public Broadcast getBroadcast() {
        return broadcast;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        BroadcastItem that = (BroadcastItem) o;
        return selected == that.selected && Objects.equals(broadcast, that.broadcast);
    }

    @Override
    public String getItemIdentifier() {
        // Throws NullPointerException if the item was constructed with a null broadcast.
        return "Broadcast" + broadcast.getBroadcastid();
    }

    @Override
    public int hashCode() {
        return Objects.hash(selected, broadcast);
    }

    public BroadcastItem(Broadcast broadcast) {
        this.broadcast = broadcast;
    }
}
