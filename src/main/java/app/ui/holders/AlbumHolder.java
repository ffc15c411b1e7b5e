/*
 * Binds one album row: title, an artist and track subtitle, a description that expands when
 * selected, a thumbnail, and a toolbar menu whose actions go to the listener cast to
 * LibraryActionListener. bindAlbum keeps the item and adapter position in fields for onClick,
 * while the menu handlers read the item back through getItem(). Every bind rebuilds the menu.
 */
package app.ui.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.core.ConnectionManager;

import app.ui3.MenuActions;

import app.download.AlbumItem;
import app.download.ArtistItem;
import app.download.BaseItem;
import app.download.SongItem2;

import app.image.model.KodiThumbnailModel;

import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.actions.LibraryActionListener;

public class AlbumHolder extends ItemViewHolder {
	final private Drawable placeholder;
	final TextView albumView;
	final TextView yearView;
	final TextView descriptionView;
	final ImageView thumbnailView;
	final View buttonBox;
	/**
	 * albumItem and position are set by bindAlbum and read by onClick; position stays -1 until the
	 * first bind.
	 */
	SongItem2 albumItem;
	int position=-1;
	public AlbumHolder(View v) {
		super(v);
		v.setOnClickListener(this);
		albumView = v.findViewById(R.id.textAlbum);
		yearView = v.findViewById(R.id.textYear);
		descriptionView = v.findViewById(R.id.textDescription);
		buttonBox = v.findViewById(R.id.buttonBox);
		thumbnailView = v.findViewById(R.id.row_image);
		placeholder = ThemeUtils.getDrawable(R.drawable.menu_album, v.getContext());
		// The subtitle has its own handler, so a tap on it shares an artist search instead of
		// reaching the row's onClick.
		yearView.setOnClickListener(this::onInfoClicked);
	}
	
	/**
	 * Builds a new ArtistItem from the bound item's artist and thumbnail, with its total time
	 * stored as the item id, and passes it to shareSearch.
	 */
	private void onInfoClicked(View v) {
		ArtistItem artistItem=new ArtistItem();
		artistItem.setArtist(((SongItem2) getItem()).getArtist());
		artistItem.setItemId(((SongItem2) getItem()).getTotalTime());
		artistItem.setThumbnail(((SongItem2) getItem()).getThumbnail());
		((LibraryActionListener) getListener()).shareSearch(v.getContext(), artistItem);
	}
	
	/**
	 * Menu callback: skipped when the item's genre is empty; otherwise forwards the menu's name
	 * with the album found by the item's position.
	 */
	private void onGenreClicked(String name) {
		if (!TextUtils.isEmpty(((SongItem2) getItem()).getGenre())) {
			AlbumItem albumItem = MenuActions.getAlbumItem(((SongItem2) getItem()).getPosition());
			((LibraryActionListener) getListener()).showAlbumDetails(name, albumItem);
		}
	}
	
	private void onArtistClicked(String name) {
		// Positions of 0 or below are ignored.
		if (((SongItem2)getItem()).getPosition() > 0) {
			AlbumItem albumItem = MenuActions.getAlbumItem(((SongItem2) getItem()).getPosition());
			((LibraryActionListener) getListener()).searchAlbums(name, albumItem);
		}
	}
	
	private boolean onMenuItemSelected(Toolbar toolbar, MenuItem item) {
		Context activity = toolbar.getContext();
		if (item.getItemId()==R.id.menu_enqueue) {
			AlbumItem albumItem = MenuActions.getAlbumItem(((SongItem2)getItem()).getPosition());
			((LibraryActionListener) getListener()).enqueueAlbum(activity, albumItem);
			return true;
		}
		// Other ids go to the shared playlist handling, labelled "artist - album", e.g. "Queen -
		// Jazz", with the two callbacks above.
		return MenuActions.onPlaylistMenuItem(item, ((SongItem2)getItem()).getArtist() + " - " + ((SongItem2)getItem()).getAlbum(), (LibraryActionListener) getListener(), this::onGenreClicked, this::onArtistClicked);
	}
	
	private void setupToolbarMenu() {
		if (buttonBox != null && buttonBox instanceof Toolbar) {
			Toolbar toolbar=(Toolbar) buttonBox;
			Menu menu = toolbar.getMenu();
			// The holder is rebound on reuse, so old entries are cleared first; otherwise each
			// bind would append another copy of the menu.
			menu.clear();
			MenuInflater inflater = new MenuInflater(buttonBox.getContext());
			inflater.inflate(R.menu.album_details_options_menu, menu);
			MenuActions.addPlaylistMenu(buttonBox.getContext(), menu, R.id.artist_context_menu);
			ThemeUtils.tintMenu(buttonBox.getContext(), menu, true);
			toolbar.setOnMenuItemClickListener((item) -> {
				return onMenuItemSelected(toolbar, item);
			});
		}
	}

	@Override
	public void bindItem(int position, BaseItem item, Callback callback) {
		bindAlbum(position, (SongItem2) item, callback);
	}

	public void bindAlbum(int position, SongItem2 item, Callback callback) {
		this.albumItem = item;
		this.position = position;
		ViewUtils.setText2(albumView, item.getAlbum());
		String subtitle;
		// E.g. artist "Queen" and track "3" give "Queen • 3"; an empty track leaves only the
		// artist.
		if (TextUtils.isEmpty(item.getTrack())) {
			subtitle = item.getArtist();
		} else {
			subtitle = item.getArtist() + " • " + item.getTrack();
		}
		ViewUtils.setText2(yearView, subtitle);
		yearView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);

		// Selected items show up to 100 lines, others 3 with an ending ellipsis; onClick flips the
		// flag, which takes effect on the next bind.
		descriptionView.setMaxLines(item.isSelected() ? 100 : 3);
		descriptionView.setEllipsize(TextUtils.TruncateAt.END);
		ViewUtils.setText2(descriptionView, item.getSubtitle());
		descriptionView.setVisibility(TextUtils.isEmpty(item.getSubtitle()) ? View.GONE : View.VISIBLE);
		if (thumbnailView != null) {
			ConnectionManager.createThumbnailRequest(thumbnailView.getContext(), new KodiThumbnailModel(item.getThumbnail()), placeholder)
					.into(thumbnailView);
		}
		setupToolbarMenu();
	}

	@Override
	public void onClick(View v) {
		// Toggle between the short and the full description
		albumItem.setSelected(!albumItem.isSelected());
		((LibraryActionListener) getListener()).openContextMenuFor(position);
	}
}
