/*
 * Binds the header above a playlist's songs. It shows the short title, a song count view that the
 * constructor hides, and an optional toolbar whose menu is rebuilt on every bind. Toolbar taps
 * first check the enqueue entry. Anything else goes to MenuActions.onPlaylistMenuItem, which
 * receives the short title, the listener and two callbacks. Those callbacks forward a filter type
 * with the bound playlist to showPlaylistSongs or searchPlaylists. Every action reads the
 * currently bound PlaylistHolder through getItem, so menu handling relies on a prior bind.
 */
package app.ui.holders;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.download.BaseItem;
import app.download.PlaylistHolder;

import app.ui3.MenuActions;

import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.actions.LibraryActionListener;

/**
 * View holder for the playlist details header, with a toolbar of playlist actions.
 */
public class PlaylistDetailsViewHolder extends ItemViewHolder {

    final TextView titleView;
    final TextView countView;
    final View toolbarView;

    public PlaylistDetailsViewHolder(View v) {
        super(v);
        titleView = (TextView) v.findViewById(R.id.textPlaylist);
        countView = (TextView) v.findViewById(R.id.textNumSongs);
        // Hidden at construction. bindPlaylist still writes the count into it, so the count stays
        // invisible unless something else shows the view.
        countView.setVisibility(View.GONE);
        // Kept as a plain View; setupToolbarMenu uses it only when it is a Toolbar.
        toolbarView = v.findViewById(R.id.buttonBox);
    }

    /**
     * Given to MenuActions as a callback that receives only the filter type. The playlist comes
     * from the bound item.
     */
    private void playSelected(String filterByType) {
        LibraryActionListener listener = (LibraryActionListener) getListener();
        listener.showPlaylistSongs(filterByType, ((PlaylistHolder) getItem()).getPlaylist());
    }

    /**
     * The queue counterpart of playSelected: it sends the filter type and the bound playlist to
     * searchPlaylists.
     */
    private void queueSelected(String filterByType) {
        LibraryActionListener listener = (LibraryActionListener) getListener();
        listener.searchPlaylists(filterByType, ((PlaylistHolder) getItem()).getPlaylist());
    }

    private boolean onMenuItemClicked(Toolbar toolbar, MenuItem item) {
        Context context = toolbar.getContext();
        if (item.getItemId() == R.id.menu_enqueue_playlist) {
            LibraryActionListener listener = (LibraryActionListener) getListener();
            listener.enqueue(context, ((PlaylistHolder) getItem()).getPlaylist());
            return true;
        }
        return MenuActions.onPlaylistMenuItem(item,
                ((PlaylistHolder) getItem()).getShortTitle(),
                (LibraryActionListener) getListener(),
                this::playSelected,
                this::queueSelected);
    }

    private void setupToolbarMenu() {
        // instanceof is already false for null. A layout without a Toolbar under this id gets no
        // menu and no click listener.
        if (toolbarView != null && toolbarView instanceof Toolbar) {
            final Toolbar toolbar = (Toolbar) toolbarView;
            Menu menu = toolbar.getMenu();
            // Cleared first because this runs on every bind. Without it, rebinding a recycled
            // holder would inflate the entries again and duplicate them.
            menu.clear();
            MenuInflater inflater = new MenuInflater(toolbarView.getContext());
            inflater.inflate(R.menu.playlist_details_options_menu, menu);
            MenuActions.addPlaylistMenu(toolbarView.getContext(), menu, R.id.artist_context_menu);
            ThemeUtils.applyMenuTheme(toolbarView.getContext(), menu, true);
            // Replaces any earlier listener. The lambda captures the same toolbar for the holder's
            // whole life.
            toolbar.setOnMenuItemClickListener((item) -> onMenuItemClicked(toolbar, item));
        }
    }

    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        bindPlaylist(position, (PlaylistHolder) item, callback);
    }

    public void bindPlaylist(int position, PlaylistHolder playlist, Callback callback) {
        ViewUtils.setText2(titleView, playlist.getShortTitle());
        ViewUtils.setText2(countView,
                playlist.getSize() > 0 ? String.valueOf(playlist.getSize()) : "");
        setupToolbarMenu();
    }
}
