/*
 * Holds one album row for a list or grid. It is built from a LibraryItem or from a Song2, and its
 * fields can be changed later through setters. getItemIdentifier keys the row by album id alone,
 * while equals and hashCode compare all nine fields. So two rows for the same album in different
 * view modes share an identifier but are not equal.
 */
package app.download;

import ch.lorrolio.xbmc.client.model.LibraryItem;

import app.model.Song2;

import java.util.Objects;

public class AlbumItem extends BaseItem {

    public long getAlbumId() {
        return albumId;
    }

    private long albumId;

    private int trackNumber;

    public int getTrackNumber() {
        return trackNumber;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public AlbumViewMode getViewMode() {
        return viewMode;
    }

    public int getYear() {
        return year;
    }

    /**
     * The chosen layout is part of equality, so changing the mode makes the item compare unequal
     * to its former state.
     */
    public enum AlbumViewMode {
        ALBUM_GRID, ALBUM_LIST, ARTIST_ALBUM, ARTIST_ALBUM_GRID
    }

    private int trackCount;
    private AlbumViewMode viewMode;
    private int year;
    private String album;
    private String artist;
    private String thumbnail;
    private boolean favorite = false;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AlbumItem albumItem = (AlbumItem) o;
        // getClass is used rather than instanceof, so a subclass instance never equals a plain
        // AlbumItem; strings are compared null-safely.
        return albumId == albumItem.albumId && trackNumber == albumItem.trackNumber && trackCount == albumItem.trackCount && year == albumItem.year && favorite == albumItem.favorite && Objects.equals(artist, albumItem.artist) && Objects.equals(album, albumItem.album) && Objects.equals(thumbnail, albumItem.thumbnail) && viewMode == albumItem.viewMode;
    }

    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public String getItemIdentifier() {
        // Built from the album id only, so id 42 gives "Album42" and every item built without an
        // id shares "Album0".
        return "Album" + albumId;
    }


    /**
     * A missing year or id becomes 0. trackNumber is set to -1, whereas the no-argument
     * constructor leaves it at 0; trackCount and favorite keep their defaults.
     */
    public AlbumItem(LibraryItem details, AlbumViewMode viewMode) {
        this.viewMode = viewMode;
        this.album = details.getLabel();
        this.year = details.getYear() != null ? details.getYear().intValue() : 0;
        this.artist = details.getArtist();
        this.thumbnail = details.getThumbnail();
        this.albumId = details.getId() != null ? details.getId().intValue() : 0L;
        this.trackNumber = -1;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so the two stay consistent. Any setter
        // changes the hash, so don't mutate an item while it is a key in a hash-based set or map.
        return Objects.hash(artist, album, albumId, trackNumber, thumbnail, trackCount, year, favorite, viewMode);
    }

    public AlbumItem(Song2 details, AlbumViewMode viewMode) {
        this.viewMode = viewMode;
        this.album = details.getAlbum();
        this.year = details.getYear();
        this.artist = details.getAlbumArtist();
        this.thumbnail = details.getArtWork();
        // trackNumber is filled from the song's item id, falling back to 0 when that is null.
        this.trackNumber = details.getItemId() != null ? details.getItemId() : 0;
        this.albumId = details.getAlbumId() != null ? details.getAlbumId() : 0;

    }

    public AlbumItem() {
        this.viewMode = AlbumViewMode.ALBUM_LIST;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public void setViewMode(AlbumViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
