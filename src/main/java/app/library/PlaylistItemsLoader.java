/*
 * Shows the items of one media center playlist, chosen by numeric id, under a selector item that
 * switches playlists. Each build fetches the playlist over JSON-RPC, stores the result in a per-id
 * cache, applies the name filter, and wraps each item as an entry. An entry is marked when its
 * unique id equals the state's playlist MediaItem. The setters update the state and start a
 * rebuild.
 */
package app.library;

import android.text.TextUtils;

import ch.lorrolio.xbmc.client.Playlist;
import ch.lorrolio.xbmc.client.model.LibraryItem;

import app.media.MediaItem;

import app.download.BaseItem;
import app.download.LibraryEntry;
import app.download.ValueItem;

import app.context.AppContextProvider;
import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistItemsLoader extends BaseListLoader {

    public static class PlaylistItemsState extends ListArgs {
        private int playlistId;
        private MediaItem playlist;

        public int getPlaylistId() { return playlistId; }
        public MediaItem getPlaylist() { return playlist; }

        public void setPlaylistId(int playlistId) { this.playlistId = playlistId; }
        public void setPlaylist(MediaItem playlist) { this.playlist = playlist; }
    }

    /**
     * Keyed by playlist id; holds the last list stored for that id.
     */
    private Map itemCache = new HashMap();

    public PlaylistItemsLoader() {
        super(new PlaylistItemsState());
    }

    @Override
    public PlaylistItemsState getState() {
        return (PlaylistItemsState) super.getState();
    }

    public void setPlaylistId(int id) {
        ((PlaylistItemsState) getState()).setPlaylistId(id);
        invalidateLibrary();
    }

    public void setPlaylist(MediaItem playlist) {
        ((PlaylistItemsState) getState()).setPlaylist(playlist);
        invalidateLibrary();
    }

    @Override
    public List<? extends BaseItem> buildItems(int version) {
        PlaylistItemsState state = ((PlaylistItemsState) getState());
        String playlistFile = state.getPlaylist() != null ? state.getPlaylist().getUniqueId() : null;
        List<LibraryItem> playlist = fetchItems(state.getPlaylistId());
        // Stored even after a failed fetch, so an error with nothing cached stores an empty list
        // for that id.
        itemCache.put(state.getPlaylistId(), playlist);

        // Picking a playlist in the selector calls setPlaylistId, which rebuilds the page for the
        // new id.
        ValueItem playlistSelector = new ValueItem(state.getPlaylistId(), this::setPlaylistId);
        List<BaseItem> items = new ArrayList<>();
        items.add(playlistSelector);

        List<LibraryItem> listItems =
                playlist;
        // With an empty name, the unfiltered playlist is listed.
        if (!TextUtils.isEmpty(getState().getName())) {
            // Only apply when Name is set
            listItems = LibraryItem.filter(playlist, getState().getName());
        }
        for(LibraryItem item : listItems) {
            // The null-safe equals also matches null with null, so when no MediaItem is set, items
            // without a unique id are marked.
            items.add(new app.download.LibraryEntry(item, state.getPlaylistId(), androidx.core.util.ObjectsCompat.equals(item.getUniqueId(), playlistFile)));
        }

        return items;
    }

    public List<LibraryItem> fetchItems(int playlistId) {
        Callback callback = AppContextProvider.getCallback();
        // On a connection or response error the result falls back to the cached items for that id,
        // or stays empty when none are cached, and the page then shows only the selector.
        List<LibraryItem> items = new ArrayList<>();
        try {
            items =
                    Playlist.getItems(callback, playlistId);
        } catch (ConnectionException | ResponseException e) {
            e.printStackTrace();
            List<LibraryItem> cached = (List<LibraryItem>) itemCache.get(playlistId);
            if (cached != null) {
                items = cached;
            }
        }
        return items;
    }

    /**
     * Returns the stored list itself when present, or a new empty list when nothing is cached for
     * the current id.
     */
    public List<LibraryItem> getCachedItems() {
        List<LibraryItem> items = (List<LibraryItem>) itemCache.get(((PlaylistItemsState) getState()).getPlaylistId());
        return (items == null) ? new ArrayList<>() : items;
    }
}
