/*
 * Shows a saved server entry, carried in an AudioTrack, as a row. The title is the entry's title,
 * the subtitle is built from its album and track number, and a status icon is tinted from its
 * downloaded and starred flags. A click asks the listener to connect. The context menu appears
 * only for entries with a positive getDateAdded value and offers edit, remove, wake-on-LAN and
 * power options. Wake-on-LAN looks the server up in SettingsDB using that same value.
 */
package app.ui.holders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.lorrolio.xbmc.layout.business.api.IConnectionManager;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;

import ch.lorrolio.xbmcremotebeta.R;

import app.actions.LibraryActionListener;
import app.download.AudioTrack;
import app.download.BaseItem;
import app.util.WakeOnLan;

import kodi.control.ConnectionHub;

import i3.Callback;

import java.util.Locale;

public class ServerHolder extends ItemViewHolder {
	final TextView titleView;
	final TextView subtitleView;
	final ImageView statusIcon;

	public ServerHolder(View v) {
		super(v);
		v.setOnClickListener(this);
		v.setOnLongClickListener(this);

        titleView = v.findViewById(R.id.title);
        subtitleView = v.findViewById(ch.lorrolio.xbmcremotebeta.R.id.subtitle);
        statusIcon = v.findViewById(ch.lorrolio.xbmcremotebeta.R.id.icon_status);

        v.setOnCreateContextMenuListener(this);
	}

	/**
	 * Downloaded and starred gives green, downloaded only gives yellow, and anything else gives
	 * red, including starred but not downloaded.
	 */
	private int statusColor() {
		AudioTrack track = (AudioTrack)getItem();
		
		if (track.isDownloaded() && track.isStarred()) {
			return Color.GREEN;
		} else if (track.isDownloaded()){
			return Color.YELLOW;
		} else {
			return Color.RED;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == ch.lorrolio.xbmcremotebeta.R.id.edit) {
			((LibraryActionListener) getActionListener()).editServerById((AudioTrack)getItem());
			return true;
		}

		if (item.getItemId() == ch.lorrolio.xbmcremotebeta.R.id.remove) {
			((LibraryActionListener) getActionListener()).removeServer((AudioTrack)getItem());
			return true;
		}

        if (item.getItemId() == ch.lorrolio.xbmcremotebeta.R.id.menu_system_wakeup) {
			// getDateAdded is used as the key for the SettingsDB server lookup, and the stored
			// server is handed to WakeOnLan.
			WakeOnLan.wake(SettingsDB.getSettingsDao().getServer(((AudioTrack)getItem()).getDateAdded()));
            return true;
        }

        if (item.getItemId() == ch.lorrolio.xbmcremotebeta.R.id.menu_system_quit) {
            // Power options go to the ConnectionHub singleton, not to the bound entry, so they act
            // on whatever connection the hub holds.
            ConnectionHub.getInstance().executePowerOption(IConnectionManager.PowerOption.QUIT);
            return true;
        }

        if (item.getItemId() == ch.lorrolio.xbmcremotebeta.R.id.menu_system_hibernate) {
            ConnectionHub.getInstance().executePowerOption(IConnectionManager.PowerOption.HIBERNATE);
            return true;
        }

        if (item.getItemId() == ch.lorrolio.xbmcremotebeta.R.id.menu_system_reboot) {
            ConnectionHub.getInstance().executePowerOption(IConnectionManager.PowerOption.REBOOT);
            return true;
        }

        if (item.getItemId() == ch.lorrolio.xbmcremotebeta.R.id.menu_system_shutdown) {
            ConnectionHub.getInstance().executePowerOption(IConnectionManager.PowerOption.SHUTDOWN);
            return true;
        }

        if (item.getItemId() == ch.lorrolio.xbmcremotebeta.R.id.menu_system_suspend) {
            ConnectionHub.getInstance().executePowerOption(IConnectionManager.PowerOption.SUSPEND);
            return true;
        }

		return false;
	}

    @Override
    public void bindItem(int position, BaseItem item, Callback thumbnailReadyCallback) {
        bindServer(position, (AudioTrack)item, thumbnailReadyCallback);
    }

    public void bindServer(int position, AudioTrack item, Callback thumbnailReadyCallback) {
        if(titleView != null)
            this.titleView.setText(item.getTitle());

        if(subtitleView != null) {
            // Locale.ENGLISH keeps the number in ASCII digits. Example: album "media" and track
            // number 9090 give "media:9090".
            subtitleView.setText(String.format(Locale.ENGLISH, "%s:%d", item.getAlbum(), item.getTrackNumber()));
        }

        if (statusIcon != null)
            statusIcon.setColorFilter(statusColor(), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onClick(View v) {
        ((LibraryActionListener) getActionListener()).connectToServer((AudioTrack)getItem());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v , ContextMenu.ContextMenuInfo menuInfo){
		// Entries with getDateAdded of 0 or less get no menu items and no listeners, so a long
		// press shows nothing.
		if (((AudioTrack)getItem()).getDateAdded() > 0 ) {
			Context context = v.getContext();
			MenuInflater inflater = new MenuInflater(context);
			menu.setHeaderTitle(null);
			inflater.inflate(ch.lorrolio.xbmcremotebeta.R.menu.server_context_menu, menu);
			attachMenuListeners(menu);
		}
    }
}
