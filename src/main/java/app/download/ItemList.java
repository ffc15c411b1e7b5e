package app.download;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Groups ActionItems under a media type; items are appended with addItem and read back by index.
 * The type is MUSIC until setMediaType changes it.
 */
public class ItemList extends BaseItem {
    public enum MediaType {
        MUSIC,
        VIDEO,
        FILES
    }

    private MediaType mediaType = MediaType.MUSIC;
    private ArrayList<ActionItem> items = new ArrayList<>();

    public void addItem(ActionItem item){
        items.add(item);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ItemList itemList = (ItemList) o;
        // The lists are compared element by element in order, so the same actions added in a
        // different order make two lists unequal.
        return mediaType == itemList.mediaType && Objects.equals(items, itemList.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mediaType, items);
    }

    public ActionItem getItem(int index){
        // An out-of-range index, negative or past the end, returns null instead of throwing.
        if (index < 0 || index >= items.size()) return null;
        return items.get(index);
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
