package app.download;

/**
 * Does not represent any data and is never equal to another item
 */
public class EmptyItem extends BaseItem {
    @Override
    public boolean equals(Object obj) {
        return false;
    }

    /**
     * Every instance has the same hash, and equals rejects every object, this one included.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
