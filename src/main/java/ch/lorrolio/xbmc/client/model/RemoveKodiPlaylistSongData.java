/*
 * Holds the playlist and file pair passed to the constructor, both replaceable through setters,
 * with no checks, so either may be null.
 */
package ch.lorrolio.xbmc.client.model;

public class RemoveKodiPlaylistSongData {

    private String playlist;
    private String file;

    public RemoveKodiPlaylistSongData(String playlist, String file) {
        this.playlist = playlist;
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public String getPlaylist() {
        return playlist;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setPlaylist(String playlist) {
        this.playlist = playlist;
    }
}
