/*
 * Models one artist row: a name, a thumbnail, a numeric id, a sort value and a grid-or-list view
 * mode. It is filled either from a library item through the two-argument constructor or field by
 * field through the setters. The song-count, artist-id and type setters write the same fields as
 * setSortOrder, setItemId and setViewMode. Equality and hashing cover all five fields, while the
 * list identifier uses the name alone.
 */
package app.download;

import ch.lorrolio.xbmc.client.model.LibraryItem;

import java.util.Objects;

public class ArtistItem extends BaseItem {
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public enum ArtistViewMode {
        ARTIST_GRID,
        ARTIST_LIST
    }

    /**
     * -1 marks an artist with no known id, and the library constructor also uses it when the
     * item's id is null.
     */
    private long itemId = -1;

    private int sortOrder;
    private ArtistViewMode viewMode;
    private String artist;
    private String thumbnail;

    public long getItemId() {
        return itemId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public ArtistViewMode getViewMode() {
        return viewMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ArtistItem that = (ArtistItem) o;
        return sortOrder == that.sortOrder && itemId == that.itemId && Objects.equals(artist, that.artist) && Objects.equals(thumbnail, that.thumbnail) && viewMode == that.viewMode;
    }

    public void setViewMode(ArtistViewMode value) {
        viewMode = value;
    }

    public String getArtist() {
        return artist;
    }

    @Override
    public String getItemIdentifier() {
        // Built from the name only, so two artists with the same name but different ids share an
        // identifier, and a null name yields "Artistnull".
        return "Artist" + artist;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public int hashCode() {
        return Objects.hash(artist, thumbnail, sortOrder, itemId, viewMode);
    }

    public void setArtist(String value) {
        artist = value;
    }

    public void setThumbnail(String value) {
        thumbnail = value;
    }

    // The names the artist queries fill: the song count is kept as sortOrder, the Kodi artist id
    // as itemId and the view mode as viewMode.
    public void setSongCount(int songCount) {
        this.sortOrder = songCount;
    }

    public void setArtistId(long artistId) {
        this.itemId = artistId;
    }

    public void setType(ArtistViewMode type) {
        this.viewMode = type;
    }

    public ArtistItem(LibraryItem libraryItem, ArtistViewMode mode) {
        this.artist = libraryItem.getArtist();
        this.thumbnail = libraryItem.getThumbnail();
        this.sortOrder = 0;
        this.viewMode = mode;
        this.itemId = libraryItem.getId() != null ? libraryItem.getId().longValue() : -1;
    }

    public ArtistItem() {
    }
}
