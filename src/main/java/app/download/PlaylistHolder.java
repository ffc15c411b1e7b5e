/*
 * Wraps a PlaylistItem built from a path, a length and a playlist id, and exposes that item's
 * title and size.
 */
package app.download;

import java.util.Objects;

public class PlaylistHolder extends BaseItem {
    private PlaylistItem playlist;
    public PlaylistItem getPlaylist() {
        if (playlist == null) playlist = new PlaylistItem();
        return playlist;
    }

    public String getShortTitle(){
        // The title is the playlist's name, the part of its path after the last slash; a null
        // title gives "".
        return this.getTitle() != null ? this.getTitle().replace("special://profile/playlists/music/", "") : "";
    }

    public int getSize(){
        return getPlaylist().getSize();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PlaylistHolder that = (PlaylistHolder) o;
        // Delegates to the playlist, whose equality covers path, size, playlistId and layout.
        return Objects.equals(playlist, that.playlist);
    }

    public String getTitle() {
        return getPlaylist().getName();
    }

    @Override
    public int hashCode() {
        return Objects.hash(playlist);
    }

    /**
     * The path and length go to the playlist's constructor, and the id is set afterwards through
     * setPlaylistId.
     */
    public PlaylistHolder(String path, int length, long playlistId){
        playlist = new PlaylistItem(path, length);
        playlist.setPlaylistId(playlistId);
    }
}
