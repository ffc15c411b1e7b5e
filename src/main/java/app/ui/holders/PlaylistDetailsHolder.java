/*
 * Binds a playlist header row: the playlist name, a count view hidden at construction, and a
 * toolbar menu rebuilt on every bind. Menu clicks are forwarded to the listener cast to
 * LibraryActionListener, either directly for the enqueue entry or through MenuActions with the
 * playlist name and two callbacks.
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

import app.ui3.MenuActions;

import app.download.BaseItem;
import app.download.ItemSection;
import app.download.PlaylistItem2;

import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.actions.LibraryActionListener;

public class PlaylistDetailsHolder extends ItemViewHolder {
    final private TextView titleView;
    final private TextView subtitleView;
    final private View buttonBox;

    public PlaylistDetailsHolder(View v) {
        super(v);
        titleView = v.findViewById(R.id.textPlaylist);
        subtitleView = v.findViewById(R.id.textNumSongs);
        // Hidden once here; bindPlaylist fills the text but does not set visibility itself.
        subtitleView.setVisibility(View.GONE);
        buttonBox = v.findViewById(R.id.buttonBox);
    }

    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        PlaylistItem2 adapterItem = (PlaylistItem2) item;
        bindPlaylist(position, adapterItem, callback);
    }

    public void bindPlaylist(int position, PlaylistItem2 item, Callback callback) {
        ViewUtils.setText2(titleView, item.getPlaylistName());
        // A position of 12 gives "12"; 0 or a negative position gives an empty string.
        ViewUtils.setText2(subtitleView, item.getPosition() > 0 ? String.valueOf(item.getPosition()) : "");
        setupToolbarMenu();
    }

    private void onPlaylistName(String name) {
        ((LibraryActionListener) getListener()).onSearchText(name);
    }

    /**
     * The name passed by MenuActions is not used.
     */
    private void onPlayAll(String name) {
        ((LibraryActionListener) getListener()).onPlaybackEmpty();
    }

    private boolean onMenuItemSelected(Toolbar toolbar, MenuItem item) {
        Context context = toolbar.getContext();
        // Enqueue wraps the item's label in a new ItemSection for showChannelList and reports the
        // click as handled.
        if (item.getItemId() == R.id.menu_enqueue_playlist) {
            ItemSection section = new ItemSection(((PlaylistItem2) getItem()).getLabel());
            ((LibraryActionListener) getListener()).showChannelList(context, section);
            return true;
        }
        return MenuActions.onPlaylistMenuItem(item, ((PlaylistItem2) getItem()).getPlaylistName(),
                (LibraryActionListener) getListener(), this::onPlaylistName, this::onPlayAll);
    }

    private void setupToolbarMenu() {
        // instanceof is false for null, so a missing button box skips setup.
        if (buttonBox instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) buttonBox;
            Menu menu = toolbar.getMenu();
            // Cleared before inflating so repeated binds do not append duplicate entries.
            menu.clear();
            MenuInflater inflater = new MenuInflater(buttonBox.getContext());
            inflater.inflate(R.menu.playlist_details_options_menu, menu);
            MenuActions.addPlaylistMenu(buttonBox.getContext(), menu, R.id.artist_context_menu);
            ThemeUtils.tintMenu(buttonBox.getContext(), menu, true);
            toolbar.setOnMenuItemClickListener(item -> {
                return onMenuItemSelected(toolbar, item);
            });
        }
    }
}
