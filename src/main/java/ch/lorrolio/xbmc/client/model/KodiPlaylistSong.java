/*
 * Turns library items or Song2 objects into playlist entries that carry a file path, a "subtitle -
 * title" label and a duration. Both factory methods return a new list in input order, empty for
 * null input. Song2 durations are converted from milliseconds to seconds by integer division, so
 * 215900 ms becomes 215; LibraryItem durations are copied unchanged. Labels come from string
 * concatenation, so a null part prints as "null", e.g. "null - Intro".
 */
package ch.lorrolio.xbmc.client.model;

import app.model.Song2;

import java.util.ArrayList;
import java.util.List;

public class KodiPlaylistSong {

    private long duration;
    private String file;
    private String title;

    public long getDuration() {
        return duration;
    }

    public String getFile() {
        return file;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Private: instances come only from the two factory methods.
     */
    private KodiPlaylistSong(Song2 song) {
        file = song.getRemoteFilePath();
        title = song.getNotificationSubtitle() + " - " + song.getNotificationTitle();
        // song duration is in milliseconds, Kodi expects seconds
        duration = song.getDuration() / 1000L;
    }

    public static List<KodiPlaylistSong> fromLibraryItems(List<LibraryItem> items) {
        List<KodiPlaylistSong> kodiPlaylistSongs = new ArrayList<KodiPlaylistSong>();
        if (items != null) {
            for (LibraryItem item : items) {
                kodiPlaylistSongs.add(new KodiPlaylistSong(item));
            }
        }
        return kodiPlaylistSongs;
    }

    public static List<KodiPlaylistSong> fromSongs(List<Song2> songs) {
        List<KodiPlaylistSong> kodiPlaylistSongs = new ArrayList<KodiPlaylistSong>();
        if (songs != null) {
            for (Song2 song : songs) {
                kodiPlaylistSongs.add(new KodiPlaylistSong(song));
            }
        }
        return kodiPlaylistSongs;
    }


    /**
     * Unlike the Song2 constructor, the duration is taken as is, with no division.
     */
    private KodiPlaylistSong(LibraryItem item) {
        file = item.getFile();
        title = item.getNotificationSubtitle() + " - " + item.getNotificationTitle();
        duration = item.getDuration();
    }
}
