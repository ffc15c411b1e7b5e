/*
 * Binds the play-queue header row: a fixed localized title that ignores the bound item, and a
 * toolbar menu built from the play-queue resource plus playlist entries. The clear entry is
 * handled directly; other clicks go through MenuActions with an empty label and two callbacks that
 * forward to the listener cast to LibraryActionListener.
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
import app.download.EmptyItem;

import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.actions.LibraryActionListener;

public class PlaylistHolder extends ItemViewHolder {
    final TextView playlistNameView;
    final View buttonBox;
    public PlaylistHolder(View v) {
        super(v);
        playlistNameView = v.findViewById(R.id.textPlaylist);
        buttonBox = v.findViewById(R.id.buttonBox);
    }

    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        // Any item other than an EmptyItem fails this cast with ClassCastException.
        EmptyItem adapterItem = (EmptyItem) item;
        bindPlayQueueItem(position, adapterItem, callback);
    }

    /**
     * Position, item and callback are unused; the title comes from resources.
     */
    public void bindPlayQueueItem(int position, EmptyItem item, Callback callback) {
        Context context = itemView.getContext();
        ViewUtils.setText2(playlistNameView, context.getString(R.string.title_play_queue));
        setupToolbarMenu();
    }

    /**
     * Callback for MenuActions, which supplies the name.
     */
    private void onSavePlaylist(String name) {
        ((LibraryActionListener) getListener()).showCast(name);
    }

    private void onRenamePlaylist(String name) {
        ((LibraryActionListener) getListener()).saveSearchQuery(name);
    }

    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_clear_playlist) {
            ((LibraryActionListener) getListener()).clearRecent();
            // After clearRecent the method returns false, so the toolbar is told the click was not
            // consumed.
            return false;
        }
        return MenuActions.onPlaylistMenuItem(item, "", (LibraryActionListener) getListener(),
                this::onSavePlaylist, this::onRenamePlaylist);
    }

    private void setupToolbarMenu() {
        if (buttonBox != null && buttonBox instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) buttonBox;
            Menu menu = toolbar.getMenu();
            // Cleared first so each bind starts from an empty menu instead of appending.
            menu.clear();
            MenuInflater inflater = new MenuInflater(buttonBox.getContext());
            inflater.inflate(R.menu.playqueue_v2_options_menu, menu);
            MenuActions.addPlaylistMenu(buttonBox.getContext(), menu, R.id.artist_context_menu);
            ThemeUtils.tintMenu(buttonBox.getContext(), menu, true);
            toolbar.setOnMenuItemClickListener(item -> {
                return onMenuItemSelected(item);
            });
        }
    }
}
