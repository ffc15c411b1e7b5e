/*
 * Binds a playlist row that shows the item's name, with an optional play button, a row tap that
 * opens the playlist and a long-press context menu. The menu is inflated from a resource, then
 * MenuActions adds playlist, delete and party-mode entries, and attachMenuListeners sends
 * selections back to onContextItemSelected. Every handler reads the bound PlaylistItem through
 * getItem and forwards it to a LibraryActionListener method. The filter callbacks given to
 * MenuActions do the same through showPlaylistSongs and searchPlaylists.
 */
package app.ui.holders;

import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.model.Playlist2;

import app.download.BaseItem;
import app.download.PlaylistItem;

import app.ui3.MenuActions;

import app.actions.LibraryActionListener;

/**
 * View holder for a playlist row with a play button and a context menu.
 */
public class PlaylistViewHolder extends ItemViewHolder {

    final TextView titleView;
    final ImageView playButton;

    public PlaylistViewHolder(View v) {
        super(v);

        v.setOnClickListener(this);
        v.setOnLongClickListener(this);

        titleView = (TextView) v.findViewById(R.id.row_title);
        playButton = (ImageView) v.findViewById(R.id.row_play);
        // The play button is optional in the layout, so onPlayClicked is wired only when it
        // exists.
        if (playButton != null) {
            playButton.setOnClickListener(this::onPlayClicked);
        }

        v.setOnCreateContextMenuListener(this);
    }

    private void onPlayClicked(View view) {
        LibraryActionListener theListener = (LibraryActionListener) getListener();
        theListener.playPlaylistNow((PlaylistItem) getItem());
    }

    /**
     * A MenuActions callback: it takes a filter type and shows the bound playlist's songs filtered
     * by it.
     */
    private void onPlaylistAction(String filterByType) {
        LibraryActionListener listener = (LibraryActionListener) getListener();
        listener.showPlaylistSongs(filterByType, (PlaylistItem) getItem());
    }

    /**
     * The queue counterpart: it sends the filter type and the bound playlist to searchPlaylists.
     */
    private void onQueueAction(String filterByType) {
        LibraryActionListener listener = (LibraryActionListener) getListener();
        listener.searchPlaylists(filterByType, (PlaylistItem) getItem());
    }

    /**
     * Shared MenuActions handling is checked first, then play, enqueue, party mode and delete, in
     * that order. The DB lookup uses getPlaylistId as the id. With no match, an empty file name
     * is passed and party mode receives null.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The context comes from the title view, because the holder keeps no Context field.
        Context context = titleView.getContext();
        // This lookup runs before any item id is checked, so every selection, including play and
        // delete, queries the database. The result reflects the data at tap time, not at bind
        // time.
        Playlist2 playlist2 = DB.getPlaylistDao().findById(((PlaylistItem) getItem()).getPlaylistId());

        if (MenuActions.onPlaylistMenuItem(
                item,
                playlist2 != null ? playlist2.getFileName() : "",
                (LibraryActionListener) getListener(),
                this::onPlaylistAction,
                this::onQueueAction)) {
            return true;
        }

        // Reached only when MenuActions did not handle the item. It does the same as the row's
        // play button.
        if (item.getItemId() == R.id.menu_play) {
            LibraryActionListener listener = (LibraryActionListener) getListener();
            listener.playPlaylistNow((PlaylistItem) getItem());
            return true;
        }
        if (item.getItemId() == R.id.menu_enqueue) {
            LibraryActionListener listener = (LibraryActionListener) getListener();
            listener.enqueue(context, (PlaylistItem) getItem());
            return true;
        }

        // Party mode receives the looked-up Playlist2, not the list item.
        if (MenuActions.onPartyModeMenuItem(item, context, playlist2)) {
            return true;
        }
        if (item.getItemId() == R.id.delete_playlist_context_menu) {
            LibraryActionListener listener = (LibraryActionListener) getListener();
            listener.removePlaylist(context, (PlaylistItem) getItem());
            return true;
        }
        // No branch matched the selected entry.
        return false;
    }

    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        bindPlaylist(position, (PlaylistItem) item, callback);
    }

    public void bindPlaylist(int position, PlaylistItem playlist, Callback callback) {
        titleView.setText(playlist.getName());
    }

    @Override
    public void onClick(View v) {

        LibraryActionListener theListener = (LibraryActionListener) getListener();
        theListener.openPlaylist(v.getContext(), (PlaylistItem) getItem());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        Context context = v.getContext();

        // Sets a null header title, so the menu has no title text.
        menu.setHeaderTitle(null);

        MenuInflater inflater = new MenuInflater(context);
        inflater.inflate(R.menu.playlistmenu, menu);

        // All three add calls receive the same playlists_context_menu id.
        MenuActions.addPlaylistContextMenu(context, menu, R.id.playlists_context_menu);
        MenuActions.addDeletePlaylistMenu(context, menu, R.id.playlists_context_menu);
        MenuActions.addPartyModeMenu(context, menu, R.id.playlists_context_menu);

        // Called after every entry has been added, so it sees the complete menu.
        attachMenuListeners(menu);
    }
}
