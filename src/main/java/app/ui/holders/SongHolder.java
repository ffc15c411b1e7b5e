/*
 * Binds a library entry as a song row with title, subtitle, length as m:ss, a queue button and a
 * star image chosen from the rating. Tapping the row plays the song and the button queues it. Both
 * build a Song2 that carries only the entry id. The context menu is filled only for entries
 * flagged as songs. It offers playlist entries, play and queue variants, and album or artist
 * browsing after looking the song up in DB. The five star bitmaps are static, so every constructor
 * reassigns them for all instances.
 */
package app.ui.holders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.actions.LibraryActionListener;
import app.core.ConnectionManager;
import app.download.AlbumItem;
import app.download.ArtistItem;
import app.download.BaseItem;
import app.download.LibraryEntry2;
import app.download.SongItem;
import app.model.Song2;
import app.ui3.MenuActions;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import java.util.Locale;

public class SongHolder extends ItemViewHolder {
    private final TextView titleView;
    private final TextView artistView;
	private final TextView lengthView;
    private final TextView numberView;

	private final ImageView queueButton;
	private final ImageView ratingView;

	private final Bitmap queueIcon;

	// Star Rating
	private static Bitmap starBitmap1;
	private static Bitmap starBitmap2;
	private static Bitmap starBitmap3;
	private static Bitmap starBitmap4;
	private static Bitmap starBitmap5;
	
	public SongHolder(View v) {
		super(v);
		final Context context = v.getContext();

        lengthView = v.findViewById(R.id.song_length);
		queueButton = v.findViewById(R.id.song_queue_button);

        artistView = v.findViewById(R.id.song_artist);
        titleView = v.findViewById(R.id.song_title);
        numberView = v.findViewById(R.id.song_number);
        // The number view is optional; when present it is hidden, and bindSong also clears its
        // text.
        if (numberView != null) {
            // Hide song number
            numberView.setVisibility(View.GONE);
        }

		ratingView = v.findViewById(R.id.rating);

		// Set queue button click listener
		queueButton.setOnClickListener(this::onQueueButtonClick);
		
		// Set row click listener for play action
		v.setOnClickListener(this::onRowClick);
		v.setOnLongClickListener(this);

		// Decoded once per holder and reapplied on every bind.
		queueIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_queue_1);

		starBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_1);
		starBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_2);
		starBitmap3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_3);
		starBitmap4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_4);
		starBitmap5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_5);

        v.setOnCreateContextMenuListener(this);
	}
	
	/**
	 * Handle queue button click - clicking on it always means add to queue
	 */
	private void onQueueButtonClick(View v) {
		// Ignored when no listener is attached or the entry is not a song.
		if (this.getActionListener() == null || !((LibraryEntry2)this.getItem()).isSong())
			return;
		
		// Only the item id is set; the song is tagged SMART_PLAYLIST_SONG here and in onRowClick.
		Song2 song = new Song2();
		song.setItemId(((LibraryEntry2)this.getItem()).getId());
		((LibraryActionListener) getActionListener()).queueSongAsync(new SongItem(song, SongItem.SongType.SMART_PLAYLIST_SONG));
	}
	
	/**
	 * Handle click on the song row itself - clicking on it always means play
	 */
	private void onRowClick(View v) {
		if (this.getActionListener() == null || !((LibraryEntry2)this.getItem()).isSong())
			return;
		
		Song2 song = new Song2();
		song.setItemId(((LibraryEntry2)this.getItem()).getId());
		((LibraryActionListener) getActionListener()).playSong(new SongItem(song, SongItem.SongType.SMART_PLAYLIST_SONG));
	}
	
	/**
	 * Context-menu playlist callback; passes the suffix and song to showSongs.
	 */
	private void runSongAction(SongItem item, String suffix) {
		((LibraryActionListener) getActionListener()).showSongs(suffix, item);
	}
	
	/**
	 * Second playlist callback; passes the suffix and song to queueSongs.
	 */
	private void runSongAltAction(SongItem item, String suffix) {
		((LibraryActionListener) getActionListener()).queueSongs(suffix, item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Non-song entries skip every branch and return false.
		if (((LibraryEntry2)this.getItem()).isSong()) {
			Song2 song = new Song2();
			song.setItemId(((LibraryEntry2)this.getItem()).getId());
			// Menu actions tag the song PLAYLIST_SONG, unlike the tap handlers.
			SongItem songs = new SongItem(song, SongItem.SongType.PLAYLIST_SONG);

            Context context = titleView.getContext();
			
			// Handle playlist menu items
			if (MenuActions.onPlaylistMenuItem(item, "",
					(LibraryActionListener) this.getActionListener(),
					(suffix) -> runSongAction(songs, suffix),
					(suffix) -> runSongAltAction(songs, suffix))) {
				return true;
			}
		
			if (item.getItemId() == R.id.menu_play) {
				((LibraryActionListener) this.getActionListener()).playSong(songs);

				return true;
			}
			
			if (item.getItemId() == R.id.menu_play_from_here) {
				((LibraryActionListener) this.getActionListener()).openSongSource(songs);

				return true;
			}
			
			if (item.getItemId() == R.id.menu_play_radio) {
				((LibraryActionListener) getActionListener()).queueSong(songs);
				return true;
			}
			
			if (item.getItemId() == R.id.menu_play_radio_popular) {
				((LibraryActionListener) getActionListener()).playSongNow(songs);
				return true;
			}
			
			if (item.getItemId() == R.id.menu_enqueue) {
				((LibraryActionListener) this.getActionListener()).queueSongAsync(songs);

				return true;
			}
			
			// The enqueue-next entry is routed to shareSong.
			if (item.getItemId() == R.id.menu_enqueue_next) {
				((LibraryActionListener) this.getActionListener()).shareSong(songs);

				return true;
			}

            if (item.getItemId() == R.id.menu_browse_album) {


                // The full song is fetched by id (narrowed to int), since the entry holds only the
                // id. If nothing is found nothing opens, but the item still counts as handled.
                Song2 dbSong = DB.getSongDao().findById(((LibraryEntry2)this.getItem()).getId().intValue());
                if (dbSong != null) {

					AlbumItem albumItem = new AlbumItem(dbSong, AlbumItem.AlbumViewMode.ALBUM_LIST);
					((LibraryActionListener) this.getActionListener()).openAlbumFilter(context, albumItem);

				}


                return true;
            }

            if (item.getItemId() == R.id.menu_browse_artist) {


                Song2 dbSong = DB.getSongDao().findById(((LibraryEntry2)this.getItem()).getId().intValue());
                if (dbSong != null) {

                    ArtistItem artistItem = new ArtistItem();
                    Long artistId = dbSong.getArtistId();
                    // Browsing needs the artist id; without it nothing opens, yet true is
                    // returned.
                    if(artistId!=null) {

                        artistItem.setItemId(artistId);
                        artistItem.setArtist(dbSong.getAlbumArtist());

                        ((LibraryActionListener) this.getActionListener()).shareSearch(context, artistItem);
                    }

                }


                return true;
            }
		}

		return false;
	}

    @Override
    public void bindItem(int position, BaseItem item, Callback thumbnailReadyCallback) {
        bindSong(position, (LibraryEntry2) item, thumbnailReadyCallback);
    }

    public void bindSong(int position, LibraryEntry2 itemEntry, Callback thumbnailReadyCallback) {
        ViewUtils.setText2(numberView, "");
        ViewUtils.setText2(titleView, itemEntry.getTitle());
        ViewUtils.setText2(artistView,itemEntry.getSubtitle());

        queueButton.setImageBitmap(queueIcon);

            // Length is read as milliseconds. Example: 245000 gives 245 s, shown as "4:05".
            // Minutes are unpadded and uncapped, so 3725000 gives "62:05".
            int seconds = itemEntry.getLength() / 1000;
            int min = seconds / 60;
            seconds = seconds % 60;
            int sec = seconds;

            // Explicitly specify Locale.ENGLISH to ensure proper decimal formatting
            String time = min + ":" + String.format(Locale.ENGLISH, "%02d", sec);
            ViewUtils.setText2(lengthView, time);

        int rating = itemEntry.getRating();
        // ratings of 10 and above are scaled down by 20 to the star range
        if (rating >= 10) {
            rating/= 20;
        }
        switch (rating) {
            case 1:
                ratingView.setImageBitmap(starBitmap1);
                break;
            case 2:
                ratingView.setImageBitmap(starBitmap2);
                break;
            case 3:
                ratingView.setImageBitmap(starBitmap3);
                break;
            case 4:
                ratingView.setImageBitmap(starBitmap4);
                break;
            case 5:
                ratingView.setImageBitmap(starBitmap5);
                break;
            default:
                // Null clears the image so a recycled row does not keep a previous rating.
                ratingView.setImageBitmap(null);
                break;


        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v , ContextMenu.ContextMenuInfo menuInfo){
        Context context = v.getContext();
        MenuInflater inflater = new MenuInflater(context);
        menu.setHeaderTitle(null);
        // Non-song entries get no inflated items, so their menu stays empty.
        if(((LibraryEntry2)getItem()).isSong()) {
            inflater.inflate(R.menu.dashboard_song_context_menu, menu);

            // Add dynamic playlist menus
            MenuActions.addPlaylistContextMenu(context, menu, R.id.dashboard_song_context_menu);

            // Play-from-here is forced visible for songs.
            menu.findItem(R.id.menu_play_from_here).setVisible(true);
        }

        // Show menu item which is relevant for the current connection mode
		if(ConnectionManager.isLocalMode() && ((LibraryEntry2)getItem()).isSong())
			menu.findItem(R.id.menu_delete_song_from_disk).setVisible(true);

        attachMenuListeners(menu);
    }

}
