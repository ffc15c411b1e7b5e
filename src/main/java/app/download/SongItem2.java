/*
 * Holds the fields of a song row, filled by one of two constructors: one combines a MediaItem with
 * a Song2, the other reads a Song2 alone. The text fields other than thumbnail and fanart are
 * final, as is position. selected is a public flag, also set through setSelected. Every field,
 * selected included, takes part in equality and hashing.
 */
package app.download;

import app.model.MediaItem;
import app.model.Song2;

import java.util.Objects;

public class SongItem2 extends BaseItem {
    private final String artist;
    private final String album;
    private final String track;
    private final String subtitle;
    private final String genre;
    private String thumbnail;
    private String fanart;
    private final int position;
    private long lastPlayed;
    private long totalTime;
    public boolean selected = false;
    public long getTotalTime() {
        return totalTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getPosition() {
        return position;
    }

    public String getTrack() {
        return track;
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
        SongItem2 songItem2 = (SongItem2) o;
        return position == songItem2.position && lastPlayed == songItem2.lastPlayed && totalTime == songItem2.totalTime && selected == songItem2.selected && Objects.equals(artist, songItem2.artist) && Objects.equals(album, songItem2.album) && Objects.equals(track, songItem2.track) && Objects.equals(subtitle, songItem2.subtitle) && Objects.equals(genre, songItem2.genre) && Objects.equals(thumbnail, songItem2.thumbnail) && Objects.equals(fanart, songItem2.fanart);
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getGenre() {
        return genre;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public int hashCode() {
        return Objects.hash(artist, album, track, subtitle, genre, thumbnail, fanart, position, lastPlayed, totalTime, selected);
    }

    /**
     * Takes the album artist, album id and artist id from the Song2 and every other field from the
     * MediaItem: its title as album, genre as subtitle, logo as genre, album as thumbnail, artist
     * as fanart and media id as lastPlayed.
     */
    public SongItem2(MediaItem song, Song2 song2) {
        this.artist = song2.getAlbumArtist();
        this.album = song.getTitle();
        // The year becomes text only when it is present and non-zero: 1999 gives "1999", while
        // null or 0 gives "".
        this.track = song.getYear() != null && song.getYear() != 0 ? String.valueOf(song.getYear()) : "";
        this.subtitle = song.getGenre();
        this.genre = song.getLogo();
        this.thumbnail = song.getAlbum();
        this.fanart = song.getArtist();
        // intValue keeps only the low 32 bits, so an album id beyond the int range wraps around; a
        // null id becomes 0.
        this.position = song2.getAlbumId() != null ? song2.getAlbumId().intValue() : 0;
        this.lastPlayed = song.getMediaId() != null ? song.getMediaId() : 0;
        this.totalTime = song2.getArtistId() != null ? song2.getArtistId() : 0;
    }

    /**
     * This constructor never sets thumbnail or fanart, so both stay null, and the subtitle is
     * empty.
     */
    public SongItem2(Song2 song2) {
        this.artist = song2.getAlbumArtist();
        this.album = song2.getAlbum();
        this.track = song2.getYear() != null && song2.getYear() != 0 ? String.valueOf(song2.getYear()) : "";
        this.subtitle = "";
        this.genre = song2.getGenre();
        this.position = song2.getAlbumId() != null ? song2.getAlbumId().intValue() : 0;
        this.lastPlayed = song2.getAlbumId() != null ? song2.getAlbumId() : 0;
        this.totalTime = song2.getArtistId() != null ? song2.getArtistId() : 0;
    }
}
