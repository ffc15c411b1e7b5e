/*
 * Shows a SongItem as a dashboard row with track number, title, artist or album, duration and star
 * rating, and sends user actions to the LibraryActionListener. Tapping the row plays the song, and
 * the queue button queues it asynchronously; both act on the item saved by bindSong. A long press
 * builds a context menu from a resource, makes extra items visible depending on the song kind, the
 * hidden-features setting and the connection mode, and onContextItemSelected sends each chosen
 * item to a listener call. The star bitmaps are static, so every instance shares one set, and each
 * new holder decodes that set again.
 */
package app.ui.holders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.model.Song2;

import java.util.Locale;

import app.core.ConnectionManager;

import app.ui3.MenuActions;

import app.download.AlbumItem;
import app.download.ArtistItem;
import app.download.BaseItem;
import app.download.PlaylistSongItem;
import app.download.SongItem;
import app.download.TopSongItem;

import app.util.Settings2;
import app.util.ViewUtils;

import app.actions.LibraryActionListener;

import i3.Callback;

public class DashboardSongHolder extends ItemViewHolder {
  final TextView lengthView;
  final TextView artistView;
  final TextView titleView;
  final TextView numberView;
  final ImageView queueButton;
  final ImageView ratingView;

  /**
   * Static and shared across all holders; each constructor call replaces them with freshly decoded
   * bitmaps.
   */
  private static Bitmap ratingStar1;
  private static Bitmap ratingStar2;
  private static Bitmap ratingStar3;
  private static Bitmap ratingStar4;
  private static Bitmap ratingStar5;
  private final Bitmap queueIcon;

  /**
   * Set by bindSong; the two click listeners read this field rather than getItem().
   */
  SongItem currentItem;

  final View.OnClickListener queueClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // Clicks are ignored while no action listener is attached.
      if (getActionListener() != null) {
        ((LibraryActionListener) getActionListener()).queueSongAsync(currentItem);
      }
    }
  };

  final View.OnClickListener rowClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (getActionListener() != null) {
        ((LibraryActionListener) getActionListener()).playSong(currentItem);
      }
    }
  };

  public DashboardSongHolder(View view) {
    super(view);

    Context context = view.getContext();
    lengthView = view.findViewById(R.id.song_length);
    queueButton = view.findViewById(R.id.song_queue_button);
    artistView = view.findViewById(R.id.song_artist);
    titleView = view.findViewById(R.id.song_title);
    numberView = view.findViewById(R.id.song_number);
    // Only touched when the layout has this view; bindSong later decides its visibility per item
    // type.
    if (numberView != null) {
      numberView.setVisibility(View.VISIBLE);
    }
    ratingView = view.findViewById(R.id.rating);
    queueButton.setOnClickListener(queueClickListener);
    view.setOnClickListener(rowClickListener);
    view.setOnLongClickListener(this);
    queueIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_queue_1);
    ratingStar1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_1);
    ratingStar2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_2);
    ratingStar3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_3);
    ratingStar4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_4);
    ratingStar5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_5);
    view.setOnCreateContextMenuListener(this);
  }

  /**
   * Passed to MenuActions as the first playlist callback; the playlist name comes from the menu
   * item chosen.
   */
  private void addToPlaylist(String playlist) {
    ((LibraryActionListener) getActionListener()).showSongs(playlist, (SongItem) getItem());
  }

  private void addToNewPlaylist(String playlist) {
    ((LibraryActionListener) getActionListener()).queueSongs(playlist, (SongItem) getItem());
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    Context context = titleView.getContext();
    // Playlist items are checked first, with an empty artist string, before the fixed menu ids
    // below.
    if (MenuActions.onPlaylistMenuItem(item, "", (LibraryActionListener) getActionListener(), this::addToPlaylist, this::addToNewPlaylist)) {
      return true;
    }
    if (item.getItemId() == R.id.menu_play) {
      ((LibraryActionListener) getActionListener()).playSong((SongItem) getItem());
      return true;
    }
    if (item.getItemId() == R.id.menu_play_from_here) {
      ((LibraryActionListener) getActionListener()).openSongSource((SongItem) getItem());
      return true;
    }
    if (item.getItemId() == R.id.menu_play_radio) {
      ((LibraryActionListener) getActionListener()).queueSong((SongItem) getItem());
      return true;
    }
    if (item.getItemId() == R.id.menu_play_radio_popular) {
      ((LibraryActionListener) getActionListener()).playSongNow((SongItem) getItem());
      return true;
    }
    if (item.getItemId() == R.id.menu_enqueue) {
      ((LibraryActionListener) getActionListener()).queueSongAsync((SongItem) getItem());
      return true;
    }
    if (item.getItemId() == R.id.menu_enqueue_next) {
      ((LibraryActionListener) getActionListener()).shareSong((SongItem) getItem());
      return true;
    }
    if (item.getItemId() == R.id.menu_browse_album) {
      // Needs both song details and an item id; the song is then reloaded from the database to
      // build the album filter.
      if (((SongItem) getItem()).getSongDetails() != null &&
              ((SongItem) getItem()).getSongDetails().getItemId() != null) {
        Song2 song = DB.getDaoAe().getSongById(
                ((SongItem) getItem()).getSongDetails().getItemId());
        if (song != null) {
          AlbumItem album = new AlbumItem(song, AlbumItem.AlbumViewMode.ALBUM_LIST);
          ((LibraryActionListener) getActionListener()).openAlbumFilter(context, album);
        }
      }
      // The click is consumed even when no details, id or database row was found and nothing
      // opened.
      return true;
    }
    if (item.getItemId() == R.id.menu_browse_artist) {
      ArtistItem artistItem = new ArtistItem();
      // Prefers the artist id on the song details and falls back to the database row for the song
      // when it is null.
      Long artistId = ((SongItem) getItem()).getSongDetails().getArtistId();
      if (artistId == null) {
        Song2 song = DB.getDaoAe().getSongById(
                ((SongItem) getItem()).getSongDetails().getItemId());
        if (song != null) {
          artistId = song.getArtistId();
        }
        else {
          artistId = null;
        }
      }
      // Nothing opens when neither source gave an artist id, but the click is still consumed.
      if (artistId != null) {
        artistItem.setItemId(artistId);
        artistItem.setArtist(((SongItem) getItem()).getSongDetails().getAlbumArtist());
        ((LibraryActionListener) getActionListener()).shareSearch(context, artistItem);
      }
      return true;
    }
    if (item.getItemId() == R.id.menu_youtube_search) {
      ((LibraryActionListener) getActionListener()).searchYoutube((SongItem) getItem());
      return true;
    }
    if (item.getItemId() == R.id.menu_delete_song_from_disk) {
      ((LibraryActionListener) getActionListener()).deleteSongFromDisk(context, (SongItem) getItem());
      return true;
    }
    if (item.getItemId() == R.id.menu_delete_song_from_playlist) {
      // Only a PlaylistSongItem carries a playlist position; for other items the click is consumed
      // with no effect.
      if (getItem() instanceof PlaylistSongItem) {
        ((LibraryActionListener) getActionListener()).deleteSongFromPlaylist((SongItem) getItem(),
            ((PlaylistSongItem) getItem()).getPosition());
        }
      return true;
    }
    if (item.getItemId() == R.id.menu_delete_song_from_kodi_playlist) {
      if (getItem() instanceof PlaylistSongItem) {
        ((LibraryActionListener) getActionListener()).deleteSongFromKodiPlaylist((SongItem) getItem(),
            ((PlaylistSongItem) getItem()).getPosition());
      }
      return true;
    }
    // Unknown ids return false so other menu handlers can still process them.
    return false;
  }

  @Override
  public void bindItem(int position, BaseItem item, Callback fontCallback) {
    bindSong(position, (SongItem) item, fontCallback);
  }

  public void bindSong(int position, SongItem item, Callback fontCallback) {
    currentItem = item;
    Song2 song = item.getSongDetails();
    // A null or zero track number shows as empty text; for example track 7 shows "7".
    numberView.setText(song.getTrackNumber() != null && song.getTrackNumber() != 0 ?
            String.valueOf(song.getTrackNumber()) : "");
    titleView.setText(song.getTitle());
    // Top songs hide the track number and show the album name, falling back to the artist when the
    // album is empty.
    if (item instanceof TopSongItem) {
      numberView.setVisibility(View.GONE);
      String albumName = song.getAlbum();
      if (TextUtils.isEmpty(albumName)) {
        albumName = song.getArtist();
      }
      ViewUtils.setText2(artistView, albumName);
    }
    else if (item instanceof PlaylistSongItem) {
      numberView.setVisibility(View.GONE);
      // The artist string is parsed as HTML, so markup in it is rendered rather than shown
      // literally.
      artistView.setText(Html.fromHtml(song.getArtist()));
    }
    else {
      numberView.setVisibility(View.VISIBLE);
      artistView.setText(Html.fromHtml(song.getArtist()));
    }
    queueButton.setImageBitmap(queueIcon);
    // Milliseconds become whole seconds, then minutes and zero-padded seconds; for example 185000
    // ms gives 185 s and "3:05".
    int length = (int) (song.getDurationMillis() / 1000);
    int lengthMin = length / 60;
    int seconds = length % 60;

    String lengthText = lengthMin + ":" +
            String.format(Locale.ENGLISH, "%02d", seconds);
    lengthView.setText(lengthText);
    // A missing rating becomes -1, which reaches the default branch and clears the stars.
    int rating = song.getRating() != null ? song.getRating().intValue() : -1;
    // Ratings beyond the star range are scaled down to 1-5 stars
    if (rating >= 10) {
      // Integer division maps the larger scale to stars, e.g. 100 gives 5 and 60 gives 3, while 10
      // to 19 give 0 and show no stars; values 6 to 9 are left as they are and also show none.
      rating = rating / 20;
    }
    switch (rating) {
      case 1:
        ratingView.setImageBitmap(ratingStar1);
        break;
      case 2:
        ratingView.setImageBitmap(ratingStar2);
        break;
      case 3:
        ratingView.setImageBitmap(ratingStar3);
        break;
      case 4:
        ratingView.setImageBitmap(ratingStar4);
        break;
      case 5:
        ratingView.setImageBitmap(ratingStar5);
        break;
      default:
        ratingView.setImageBitmap(null);
    }
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    Context context = v.getContext();
    android.view.MenuInflater menuInflater = new android.view.MenuInflater(context);
    menu.setHeaderTitle(null);
    menuInflater.inflate(R.menu.dashboard_song_context_menu, menu);
    // These items are only made visible here, when the item is a plain song, the hidden-features
    // setting is on, or the conditions below hold.
    if (((SongItem) getItem()).isSong()) {
      menu.findItem(R.id.menu_play_from_here).setVisible(true);
    }
    if (Settings2.isHiddenFeaturesEnabled()) {
      menu.findItem(R.id.menu_play_radio).setVisible(true);
      menu.findItem(R.id.menu_play_radio_popular).setVisible(true);
    }
    // For playlist songs, local mode offers deleting from disk and from the playlist; otherwise a
    // pinned song with remote active offers removal from the Kodi playlist.
    if (((SongItem) getItem()).isPlaylistSong()) {
      if (ConnectionManager.isLocalMode()) {
        menu.findItem(R.id.menu_delete_song_from_disk).setVisible(true);
        menu.findItem(R.id.menu_delete_song_from_playlist).setVisible(true);
      }
      else if (Settings2.isRemoteActive() && ((SongItem) getItem()).isPinnedSong()) {
        menu.findItem(R.id.menu_delete_song_from_kodi_playlist).setVisible(true);
      }
    }
    MenuActions.addPlaylistContextMenu(context, menu, R.id.dashboard_song_context_menu);
    MenuActions.addYoutubeSearchMenu(context, menu, R.id.dashboard_song_context_menu);
    // Called last, after the playlist and YouTube search items have been added to the menu.
    attachMenuListeners(menu);
  }
}
