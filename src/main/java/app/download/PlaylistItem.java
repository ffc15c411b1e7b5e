/*
 * Describes a playlist by path, size, id and layout. It is built either from raw values or from a
 * Playlist2, and its display name is derived from the path.
 */
package app.download;

import app.model.Playlist2;

import java.util.Objects;

public class PlaylistItem extends BaseItem {
    public long getPlaylistId() {
        return playlistId;
    }
    private long playlistId;
    public enum PlaylistLayout {
        PLAYLIST_GRID,
        PLAYLIST_LIST
    }
    private String path;

    public String getName() {
        String message = path;
        try {
            int end = path.length();
            int start = path.lastIndexOf("/");
            if (start != -1 && start < end) {
                message = "" + path.substring(start + 1, end);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return message;
    }

    public int getSize() {
        return size;
    }

    public PlaylistItem.PlaylistLayout getLayout() {
        return layout;
    }

    public void setPlaylistId(long value) {
        playlistId = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PlaylistItem that = (PlaylistItem) o;
        return size == that.size && playlistId == that.playlistId && Objects.equals(path, that.path) && layout == that.layout;
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, size, playlistId, layout);
    }

    private int size;
    /**
     * The layout defaults to the list form, and only the Playlist2 constructor sets it.
     */
    private PlaylistLayout layout = PlaylistLayout.PLAYLIST_LIST;


    public PlaylistItem(String path, int length){
        this.path = path;
        this.size = length;
    }

    public PlaylistItem(){}

    public PlaylistItem(Playlist2 playlist2, PlaylistLayout layout) {
        this.path = playlist2.getUrl();
        // A null episode count on the Playlist2 becomes size 0.
        this.size = playlist2.getEpisode() != null ? playlist2.getEpisode() : 0;
        this.playlistId = playlist2.getId();
        this.layout = layout;
    }
}
