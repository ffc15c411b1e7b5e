/*
 * Header row for the play queue. It shows a fixed title and sets up two optional toolbars. The
 * main toolbar carries options and dynamic playlist entries. The queue toolbar switches between
 * music (value 0) and video (value 1). The bound ValueItem holds the current queue number and a
 * listener that receives the switch. Each bind rebuilds both menus before updateQueueIcons looks
 * their items up and tints them. No click or long-click listener is set on the row itself.
 */
package app.ui.holders;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.download.ValueItem;
import app.ui3.MenuActions;
import app.util.ThemeUtils;
import app.util.ViewUtils;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

public class PlayQueueHolder extends ItemViewHolder {
	final TextView titleView;

    final View mainToolbarView;
    final View queueToolbarView;

	public PlayQueueHolder(View v) {
		super(v);

		titleView = v.findViewById(R.id.textPlaylist);

        mainToolbarView = v.findViewById(R.id.buttonBox);
        queueToolbarView = v.findViewById(R.id.buttonBoxLeft);
	}
	
	/**
	 * Playlist callback; forwards the suffix to onEmptyQuery.
	 */
	private void playEntry(String suffix) {
        ((LibraryActionListener) getActionListener()).onEmptyQuery(suffix);
	}
	
	/**
	 * Second playlist callback; forwards the suffix to onSearchText.
	 */
	private void queueEntry(String suffix) {
		((LibraryActionListener) getActionListener()).onSearchText(suffix);
	}

    private boolean handleMainMenu(MenuItem item) {
        // Clearing passes the current queue number to clearPlaylist, yet returns false so the
        // click is reported as unhandled.
        if (item.getItemId() == R.id.menu_clear_playlist) {
            ((LibraryActionListener) getActionListener()).clearPlaylist(((ValueItem)getItem()).getValue());
            return false; // let it slide through
        } else {
            // Handle playlist menu items
            if (MenuActions.onPlaylistMenuItem(item, "",
                    (LibraryActionListener) getActionListener(),
                    this::playEntry,
                    this::queueEntry)) {
                return true;
            }
        }
        return false;
    }

    private boolean handleQueueMenu(MenuItem item) {
        // Music sends 0 and video sends 1 to the item's listener. Any other id is ignored but
        // still reported as handled.
        if(item.getItemId() == R.id.menu_queue_music) {
            ((ValueItem)getItem()).getListener().onValueChanged(0);
        } else if(item.getItemId() == R.id.menu_queue_video) {
            ((ValueItem)getItem()).getListener().onValueChanged(1);
        }
        return true;
    }

    private void setupToolbars() {
        // Only a Toolbar gets a menu, so layouts using another view type skip this block.
        if(mainToolbarView!=null && mainToolbarView instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) mainToolbarView;

            // add the menu
            Menu menu = toolbar.getMenu();
            // Cleared first because every bind inflates again; otherwise items would pile up each
            // time the holder is rebound.
            menu.clear();

            MenuInflater inflater = new MenuInflater(mainToolbarView.getContext());
            inflater.inflate(R.menu.playqueue_v2_options_menu, menu);

            // Add playlist menu items to main menu
            MenuActions.addPlaylistMenu(mainToolbarView.getContext(), menu, R.id.artist_context_menu);

            // Apply toolbar styling
            ThemeUtils.styleMenu(mainToolbarView.getContext(), menu,true);

            // Main-menu clicks go to handleMainMenu, which handles clearing and the dynamic
            // playlist entries.
            toolbar.setOnMenuItemClickListener(this::handleMainMenu);
        }

        if(queueToolbarView!=null && queueToolbarView instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) queueToolbarView;

            // add the menu
            Menu menu = toolbar.getMenu();
            // Same clearing as above, for the same rebind reason.
            menu.clear();

            // generate menu
            MenuInflater inflater = new MenuInflater(queueToolbarView.getContext());
            inflater.inflate(R.menu.playqueue_kodi_queues_menu, menu);

            // Apply toolbar styling
            ThemeUtils.styleMenu(queueToolbarView.getContext(), menu,true);

            toolbar.setOnMenuItemClickListener(this::handleQueueMenu);
        }
    }

    @Override
    public void bindItem(int position, BaseItem item, Callback thumbnailReadyCallback) {
        bindPlayQueue(position, (ValueItem)item, thumbnailReadyCallback);
    }

    public void updateQueueIcons() {
        // 0 means the music queue and 1 means the video queue, matching what handleQueueMenu
        // sends.
        int queue = ((ValueItem)getItem()).getValue();

        // update queue icons - set their icon or colors
        if(queueToolbarView!=null && queueToolbarView instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) queueToolbarView;
            Menu menu = toolbar.getMenu();

            MenuItem queueMusicItem = menu.findItem(R.id.menu_queue_music);
            MenuItem queueVideoItem = menu.findItem(R.id.menu_queue_video);

            // Icons are reset before tinting, and either item may be missing from the menu.
            if(queueMusicItem!=null)
                queueMusicItem.setIcon(R.drawable.menu_song_inverted);

            if(queueVideoItem!=null)
                queueVideoItem.setIcon(R.drawable.menu_movie_inverted);

            int colorAccent = ThemeUtils.getThemeColor(queueToolbarView.getContext(), R.attr.colorSecondary);
            int colorInactive = ThemeUtils.getThemeColor(queueToolbarView.getContext(), R.attr.colorSecondaryContainer);

            // The active queue gets the accent colour and the other gets the inactive colour. Any
            // value besides 0 or 1 leaves both tints unchanged.
            if(queue == 0) {
                ThemeUtils.tintMenuItem(queueMusicItem,colorAccent);
                ThemeUtils.tintMenuItem(queueVideoItem,colorInactive);
            } else if(queue == 1) {
                ThemeUtils.tintMenuItem(queueVideoItem,colorAccent);
                ThemeUtils.tintMenuItem(queueMusicItem,colorInactive);
            }
        }
    }

    public void bindPlayQueue(int position, ValueItem item, Callback thumbnailReadyCallback) {
        Context context = this.itemView.getContext();

        ViewUtils.setText2(titleView, context.getString(R.string.title_play_queue));

        // The toolbars must be built before updateQueueIcons, which finds its items in the freshly
        // inflated queue menu.
        setupToolbars();

        updateQueueIcons();
    }


}
