/*
 * Wraps a Song2 together with the context it is listed in, and equality uses both. The LibraryItem
 * constructor first converts a library record into a new Song2.
 */
package app.download;

import ch.lorrolio.xbmc.client.model.LibraryItem;

import app.model.Song2;

import java.util.Objects;

public class SongItem extends BaseItem {


    private final Song2 details;
    private SongType type;

    public SongItem(Song2 details, SongType type) {
        this.details = details;
        this.type = type;
    }

    public boolean isSong() {
        // Only album, playlist and artist songs count; dashboard, genre, smart-playlist and top
        // songs return false.
        return type == SongType.ALBUM_SONG || type == SongType.PLAYLIST_SONG || type == SongType.ARTIST_SONG;
    }

    public Song2 getSongDetails() {
        return details;
    }

    public boolean isPinnedSong() {
        // Only PlaylistSongItem carries pinned status; a plain SongItem or any other subclass
        // reports false.
        return this instanceof PlaylistSongItem && ((PlaylistSongItem) this).isPinned();
    }

    public boolean isPlaylistSong() {
        return type == SongType.PLAYLIST_SONG;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SongItem songItem = (SongItem) o;
        return Objects.equals(details, songItem.details) && type == songItem.type;
    }

    @Override
    public String getItemIdentifier() {
        // Keyed by item id alone, so the same song listed under two types gets one identifier; a
        // null id yields "AlbumSongnull".
        return "AlbumSong" + details.getItemId();
    }

    @Override
    public int hashCode() {
        return Objects.hash(details, type);
    }

    public enum SongType {
        DASHBOARD_SONG,
        ARTIST_SONG,
        ALBUM_SONG,
        GENRE_SONG,
        PLAYLIST_SONG,
        SMART_PLAYLIST_SONG,
        TOP_SONG
    }

    public SongItem(LibraryItem details, SongType type) {

        Song2 result = new Song2();
        result.setTitle(details.getTitle());
        result.setAlbum(details.getAlbum());
        result.setAlbumArtist(details.getArtist());
        // The library artist fills both the artist and the album artist.
        result.setArtist(details.getArtist());

        result.setItemId(details.getId() != null ? Integer.valueOf(details.getId().intValue()) : null);
        result.setFilePath(details.getFile());
        result.setArtWork(details.getThumbnail());
        result.setGenre(details.getGenre());
        result.setTrack(0);
        // Duration must be non-null here, since doubleValue is called on it. track is fixed at 0,
        // and a null id stays null.
        result.setDurationMillis(details.getDuration().doubleValue());

        this.details = result;
        this.type = type;
    }
}
