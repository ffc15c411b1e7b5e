/*
 * Builds a song row from a Server. It copies the server's name, region, path, token and owner id
 * into artist, album, thumbnail, fanart and duration, and takes the watched, starred and
 * downloaded flags as arguments.
 */
package app.download;

import app.model.Server;

import java.util.Objects;

public class SongEntry extends BaseItem {
    private String artist;
    private String album;
    private String thumbnail;
    private String fanart;
    /**
     * Starts false and is the only field with a setter, setPlaying.
     */
    private boolean playing = false;
    private long duration;
    private boolean watched;
    private boolean starred;
    private boolean downloaded;

    public long getDuration() {
        return duration;
    }

    public String getFanart() {
        return fanart;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isStarred() {
        return starred;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SongEntry songEntry = (SongEntry) o;
        // The playing flag is part of equality and the hash, so marking an entry as playing makes
        // it differ from an earlier copy; change it only while the entry is outside hash-based
        // collections.
        return playing == songEntry.playing && duration == songEntry.duration && watched == songEntry.watched && starred == songEntry.starred && downloaded == songEntry.downloaded && Objects.equals(artist, songEntry.artist) && Objects.equals(album, songEntry.album) && Objects.equals(thumbnail, songEntry.thumbnail) && Objects.equals(fanart, songEntry.fanart);
    }

    public boolean isWatched() {
        return watched;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public String getArtist() {
        return artist;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public int hashCode() {
        return Objects.hash(artist, album, thumbnail, fanart, playing, duration, watched, starred, downloaded);
    }

    public SongEntry(Server server, boolean watched, boolean starred, boolean downloaded) {
        this.starred = watched;
        this.watched = starred;
        this.artist = server.getName();
        this.album = server.getRegion();
        this.thumbnail = server.getPath();
        this.fanart = server.getToken();
        this.duration = server.getOwnerId();
        this.downloaded = downloaded;
    }
}
