/*
 * Holds track fields and orders tracks by title. The Server2 constructor copies that server's
 * values straight into the track fields: id into dateAdded, friendly name into title, IP address
 * into album, port into trackNumber, notification port into duration, its availability flag into
 * starred, online state into downloaded, MAC address into genre and username into username.
 * Equality and hashing use every field except username.
 */
package app.download;

import app.model.Server2;

import java.util.Objects;

public class AudioTrack extends BaseItem implements Comparable {
    private String album;
    private long dateAdded;
    private String title;
    private int trackNumber;
    private boolean starred;
    private boolean downloaded;
    private int duration;
    private String genre;
    private String username;

    public String getTitle() {
        return title;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public int getTrackNumber() {
        return trackNumber;
    }

    public boolean isStarred() {
        return starred;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
    public String getUsername() {
        return username;
    }

    public String getAlbum() {
        return album;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        AudioTrack that = (AudioTrack) o;
        return dateAdded == that.dateAdded && trackNumber == that.trackNumber && duration == that.duration && starred == that.starred && downloaded == that.downloaded && Objects.equals(title, that.title) && Objects.equals(album, that.album) && Objects.equals(genre, that.genre);
    }

    public AudioTrack(Server2 server) {
        this.dateAdded = server.getId();
        this.title = server.getFriendlyName();
        this.album = server.getIpAddress();
        this.trackNumber = server.getPort();
        this.duration = server.getNotificationPort();
        this.starred = server.isNotificationPortAvailable();
        this.downloaded = server.isOnline();
        this.genre = server.getMacAddress();
        this.username = server.getUsername();
    }

    public void setDateAdded(long value) {
        dateAdded = value;
    }

    public void setStarred(boolean value){
        starred = value;
    }

    public void setDownloaded(boolean value){ downloaded = value; }

    @Override
    public int hashCode() {
        return Objects.hash(dateAdded, title, album, trackNumber, duration, starred, downloaded, genre);
    }

    public int getDuration() {
        return duration;
    }

    public AudioTrack(){}

    /**
     * A null title on either side counts as the empty string, so untitled tracks sort ahead of
     * titled ones and a missing title never throws here, though another itself must not be null.
     */
    public int compareByTitle(AudioTrack another){
        String thisTitle  = this.title == null ? "" : this.title;
        String otherTitle  = another.title == null ? "" : another.title;
        return thisTitle.compareTo(otherTitle);
    }

    @Override
    public int compareTo(Object another) {
        // Raw Comparable: passing anything that is not an AudioTrack throws ClassCastException.
        // Because only the title is compared, two unequal tracks with the same title compare as 0.
        return compareByTitle((AudioTrack) another);
    }
}
