/*
 * Pairs a playlist name with its list of songs; the constructor and setSongs store the given list
 * reference as is, so later changes to that list show here.
 */
package ch.lorrolio.xbmc.client.model;

import java.util.List;

public class KodiPlaylistData {
    private String playlist;
    private List<KodiPlaylistSong> songs;
    public KodiPlaylistData(String playlist, List<KodiPlaylistSong> songs){
        this.playlist=playlist;
        this.songs=songs;
    }
    public String getPlaylist() {
        return playlist;
    }

    public List<KodiPlaylistSong> getSongs() {
        return songs;
    }

    public void setPlaylist(String playlist) {
        this.playlist = playlist;
    }

    public void setSongs(List<KodiPlaylistSong> songs) {
        this.songs = songs;
    }
}
