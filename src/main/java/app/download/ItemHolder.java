/*
 * Wraps one Slot so it can sit among other items; equality and hash defer entirely to the Slot, so
 * two holders match exactly when their slots do.
 */
package app.download;

import app.model.Slot;

import java.util.Objects;

public class ItemHolder  extends BaseItem {


    public ItemHolder(Slot details) {
        this.details = details;
    }

    public Slot getDetails() {
        return details;
    }

    private Slot details;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemHolder that = (ItemHolder) o;
        return Objects.equals(details, that.details);
    }

    @Override
    public int hashCode() {
        return Objects.hash(details);
    }
}
