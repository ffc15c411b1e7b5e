/*
 * Shows a genre name and its song count in a text-only row. Row clicks and context-menu choices
 * for that genre go to the LibraryActionListener. The context menu combines a fixed menu resource
 * with dynamic playlist entries from MenuActions. Playlist entries are tried first, then play and
 * enqueue. No image is shown, so the thumbnail callback passed to bindItem is ignored.
 */
package app.ui.holders;

import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.download.GenreItem;
import app.ui3.MenuActions;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

public class GenreHolder2 extends ItemViewHolder {
    final TextView titleView;
    final TextView subtitleView;

    final String songLabel;
    final String songsLabel;

    public GenreHolder2(View v) {
        super(v);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        titleView = v.findViewById(R.id.row_title);
        subtitleView = v.findViewById(R.id.row_subtitle);

        v.setOnCreateContextMenuListener(this);

        // Cache labels
        songLabel = KodiApp.getLocaleContext().getString(R.string.adapter_row_song);
        songsLabel = KodiApp.getLocaleContext().getString(R.string.adapter_row_songs);
    }
    
    /**
     * Playlist callback; sends the suffix and the genre name to searchByTitle.
     */
    private void playGenre(String suffix) {
        ((LibraryActionListener) getActionListener()).searchByTitle(suffix, ((GenreItem)getItem()).getGenre());
    }
    
    /**
     * Second playlist callback; sends the suffix and the genre name to showCustomSearch.
     */
    private void enqueueGenre(String suffix) {
        ((LibraryActionListener) getActionListener()).showCustomSearch(suffix, ((GenreItem)getItem()).getGenre());
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handle playlist menu items
        if (MenuActions.onPlaylistMenuItem(item, ((GenreItem)getItem()).getGenre(),
                (LibraryActionListener) getActionListener(),
                this::playGenre,
                this::enqueueGenre)) {
            return true;
        }
        
        if (item.getItemId() == R.id.menu_play) {
            ((LibraryActionListener) getActionListener()).playGenre((GenreItem)getItem());

            return true;
        }
        if (item.getItemId() == R.id.menu_enqueue) {
            ((LibraryActionListener) getActionListener()).enqueueGenre((GenreItem)getItem());

            return true;
        }

        // Any other id is left unhandled.
        return false;
    }

    @Override
    public void bindItem(int position, BaseItem item, Callback thumbnailReadyCallback) {
        bindGenre(position, (GenreItem) item, thumbnailReadyCallback);
    }

    @Override
    public void onClick(View v) {
        ((LibraryActionListener) getActionListener()).openSearchResults(v.getContext(), (GenreItem)getItem());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v , ContextMenu.ContextMenuInfo menuInfo){
        Context context = v.getContext();
        menu.setHeaderTitle(null);
        MenuInflater inflater = new MenuInflater(context);
        inflater.inflate(R.menu.genre_context_menu, menu);
        
        // Add dynamic playlist menus
        MenuActions.addPlaylistContextMenu(context, menu, R.id.genre_context_menu);

        attachMenuListeners(menu);
    }

    public void bindGenre(int position, GenreItem genre, Callback thumbnailReadyCallback) {
        this.titleView.setText(genre.getGenre());

        String textSongCount = "";
        // Only a count of exactly 1 uses the singular label. Example: 1 gives "1 " plus songLabel,
        // while 0 gives "0 " plus songsLabel.
        if (genre.getSongCount() == 1) {
            textSongCount = genre.getSongCount() + " " + songLabel;
        } else {
            textSongCount = genre.getSongCount() + " " + songsLabel;
        }

        this.subtitleView.setText(textSongCount);
    }
}
