/*
 * Binds one album entry into a list or grid row. The title shows the album name, with the year
 * added in the list modes. The subtitle shows the artist, the year or the track count, depending
 * on the item's view mode. The thumbnail loads through ConnectionManager, with a cached
 * placeholder. Click, long-click and context-menu listeners are all registered on the row view in
 * the constructor. Menu choices go to the LibraryActionListener from the base holder. bindAlbum
 * keeps the bound item in currentItem, which onClick uses, while the menu handlers read getItem().
 */
package app.ui.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.actions.LibraryActionListener;
import app.core.ConnectionManager;
import app.download.AlbumItem;
import app.download.BaseItem;
import app.image.model.KodiThumbnailModel;
import app.model.Song2;
import app.ui3.MenuActions;
import app.util.ThemeUtils;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

public class AlbumHolder2 extends ItemViewHolder {
	private final ImageView thumbnailView;
	private final TextView titleView;
	private final TextView subtitleView;
    private final Drawable placeholderIcon;

    private final String songLabel;
    private final String songsLabel;

	/**
	 * Replaced on every bind. onClick reads it and may write a looked-up track number back into
	 * it, so that change stays on the album object until the next bind.
	 */
	private AlbumItem currentItem;

	public AlbumHolder2(View v) {
		super(v);
		thumbnailView = v.findViewById(R.id.row_image);
		titleView = v.findViewById(R.id.row_title);
		subtitleView = v.findViewById(R.id.row_subtitle);
		v.setOnClickListener(this);
		v.setOnLongClickListener(this);

		// Cache placeholder icon
		placeholderIcon = ThemeUtils.getDrawable(R.drawable.menu_album,v.getContext());

		// Cache labels
		songLabel = v.getContext().getString(R.string.adapter_row_song);
		// Both forms are kept because formatArtistText picks one by track count on each bind.
		songsLabel = v.getContext().getString(R.string.adapter_row_songs);

        v.setOnCreateContextMenuListener(this);
	}
	
	/**
	 * Given to MenuActions.onPlaylistMenuItem as its first callback; forwards the suffix and the
	 * bound album to showAlbumDetails.
	 */
	private void playWithSuffix(String suffix) {
		((LibraryActionListener) getActionListener()).showAlbumDetails(suffix, (AlbumItem)getItem());
	}
	
	/**
	 * Second playlist callback; forwards the suffix and the bound album to searchAlbums.
	 */
	private void enqueueWithSuffix(String suffix) {
		((LibraryActionListener) getActionListener()).searchAlbums(suffix, (AlbumItem)getItem());
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Context context = titleView.getContext();

		// Handle playlist menu items
        if (MenuActions.onPlaylistMenuItem(item,((AlbumItem)getItem()).getArtist()+" \u2022 "+((AlbumItem)getItem()).getAlbum() ,
                (LibraryActionListener) getActionListener(),
				this::playWithSuffix,
				this::enqueueWithSuffix)) {
			return true;
		}
		
		if (item.getItemId() == R.id.menu_play) {
			((LibraryActionListener) getActionListener()).playAlbum((AlbumItem)getItem());

			return true;
		}
		if (item.getItemId() == R.id.menu_enqueue) {
			((LibraryActionListener) getActionListener()).enqueueAlbum(context, (AlbumItem)getItem());

			return true;
		}
		if (item.getItemId() == R.id.menu_delete_album_from_disk) {
			((LibraryActionListener) getActionListener()).deleteAlbumFromDisk(context, (AlbumItem)getItem());

			return true;
		}

        if (item.getItemId() == R.id.menu_add_loved) {
            ((LibraryActionListener) getActionListener()).addAlbumToLoved((AlbumItem)getItem());

            return true;
        }
        if (item.getItemId() == R.id.menu_remove_loved) {
            ((LibraryActionListener) getActionListener()).removeAlbumFromLoved((AlbumItem)getItem());

            return true;
        }

		// Unmatched ids return false so the menu system can offer the item to other handlers.
		return false;
	}

    @Override
    public void bindItem(int position, BaseItem item, Callback thumbnailReadyCallback) {
        bindAlbum(position, (AlbumItem) item, thumbnailReadyCallback);
    }

    /**
	 * Format the artist and track count based on view mode
	 */
	public String formatArtistText(AlbumItem album) {
		String subtitleText = "";
		
		// A view mode with no case here leaves the subtitle empty.
		switch (album.getViewMode()) {
			case ALBUM_GRID:
				// Show the real artist name in the grid view
				subtitleText = album.getArtist();
				break;
			case ARTIST_ALBUM_GRID:
				// For albums in artist detail view
				subtitleText = "";
				// Only a positive year is shown, so year 0 gives an empty subtitle in the artist
				// detail grid.
				if (album.getYear() > 0)
					subtitleText += album.getYear();
				break;
			case ALBUM_LIST:
			case ARTIST_ALBUM:
				// Example: artist "A" with 12 tracks gives "A • 12 " plus songsLabel, and 1 track
				// uses songLabel. A count of 0 or less shows the artist alone.
				if (album.getTrackCount() > 0)
					subtitleText = album.getArtist() + " \u2022 " + album.getTrackCount() + " " + (album.getTrackCount() > 1 ? songsLabel : songLabel);
				else
					subtitleText = album.getArtist();
				break;
		}
		
		return subtitleText;
	}
	
	/**
	 * Format the album text with year
	 */
	public String formatAlbumText(AlbumItem album) {
		String titleText = "";
		if (!TextUtils.isEmpty(album.getAlbum()))
			titleText = album.getAlbum();

		// Add the year to the album title
		switch (album.getViewMode()) {
			case ALBUM_LIST:
			case ARTIST_ALBUM:
				// Example: album "Blue" with year 1971 gives "Blue • 1971", and an empty album
				// name gives just "1971". The case falls into default, which only breaks.
				if (album.getYear() > 0) {
					if (titleText.length() == 0)
						titleText = String.valueOf(album.getYear());
					else
						titleText += " \u2022 " + album.getYear();
				}
			default:
				break;
		}
		
		return titleText;
	}
	
	/**
	 * Bind the album data using the current view mode
	 */
	public void bindAlbum(int position, AlbumItem album, Callback thumbnailReadyCallback) {
		currentItem = album;
		
		ViewUtils.setText2(titleView, formatAlbumText(album));
		ViewUtils.setText2(subtitleView, formatArtistText(album));

		KodiThumbnailModel thumbnailModel = new KodiThumbnailModel(album.getThumbnail());
		// The placeholder stays in place until the request delivers the image into the view.
		ConnectionManager.createThumbnailRequest(thumbnailView.getContext(),thumbnailModel, placeholderIcon).into(thumbnailView);
	}
	
	@Override
	public void onClick(View v) {

	    // make sure we have a track number
        if(currentItem.getTrackNumber()<=0) {
            Song2 lookup = DB.getSongDao().findByAlbumId(currentItem.getAlbumId());
            if(lookup==null || lookup.getItemId()==null)
                return;
            currentItem.setTrackNumber(lookup.getItemId());
        }

		((LibraryActionListener) getActionListener()).openAlbumFilter(v.getContext(), currentItem);
	}
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v , ContextMenu.ContextMenuInfo menuInfo){
    	Context context = v.getContext();
        MenuInflater inflater = new MenuInflater(context);
        menu.setHeaderTitle(null);
        inflater.inflate(R.menu.album_context_menu, menu);
        
        // Add dynamic playlist menus
        MenuActions.addPlaylistContextMenu(context, menu, R.id.album_context_menu);

        // Remove menu item which is irrelevant for the current connection mode
		if(ConnectionManager.isKodiMode())
			menu.removeItem(R.id.menu_delete_album_from_disk);

		// For favourites the loved pair is swapped, hiding add and showing remove. Other albums
		// keep the visibility defined in the menu resource.
		if(((AlbumItem)this.getItem()).isFavorite()) {
            menu.findItem(R.id.menu_add_loved).setVisible(false);
            menu.findItem(R.id.menu_remove_loved).setVisible(true);
        }

		// Runs after all items are added and adjusted, so the dynamic playlist entries are covered
		// too.
		attachMenuListeners(menu);
    }

}
