/*
 * Shows a LibraryEntry as a queue or file row: a title and subtitle chosen from the item type, a
 * length, a thumbnail with a placeholder icon based on type, a star rating for songs and a
 * selection marker. Row taps and the delete-icon button call the LibraryActionListener with the
 * entry's position and the adapter position minus one. The context menu is built only for songs;
 * album and artist browsing reload the song from the local database by id, and YouTube search
 * wraps the item in a SongItem. The star bitmaps are static and shared, and each new holder
 * decodes them again.
 */
package app.ui.holders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.model.Song2;

import java.util.Locale;

import app.core.ConnectionManager;

import app.ui3.MenuActions;

import app.download.AlbumItem;
import app.download.ArtistItem;
import app.download.BaseItem;
import app.download.LibraryEntry;
import app.download.SongItem;

import app.util.Settings2;
import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.actions.LibraryActionListener;

import app.image.model.KodiThumbnailModel;

import i3.Callback;

import app.reorder.ContextActions;

public class SongRowHolder extends ItemViewHolder {
  private final ImageView rowImage;
  private final TextView titleView;
  private final TextView artistView;
  private final ImageView ratingView;
  private final TextView lengthView;
  private final ImageView statusView;

  /**
   * Static and shared by all holders; each constructor call replaces them with newly decoded
   * bitmaps.
   */
  private static Bitmap ratingStar1;
  private static Bitmap ratingStar2;
  private static Bitmap ratingStar3;
  private static Bitmap ratingStar4;
  private static Bitmap ratingStar5;

  private final Drawable folderIcon;
  private final Drawable fileIcon;
  private final Drawable songIcon;
  private final Drawable albumIcon;
  private final Drawable movieIcon;

  public SongRowHolder(View view, ContextActions contextActions) {
    super(view);
    Context context = view.getContext();
    view.setOnClickListener(this);
    view.setOnLongClickListener(this);
    view.setOnCreateContextMenuListener(this);
    rowImage = view.findViewById(R.id.row_image);
    titleView = view.findViewById(R.id.song_title);
    artistView = view.findViewById(R.id.song_artist);
    // Not stored; used only as the touch handle passed to setTouchHandler with the context
    // actions.
    View syncStatusView = view.findViewById(R.id.sync_status);
    ratingView = view.findViewById(R.id.rating);
    lengthView = view.findViewById(R.id.song_length);
    ImageView queueButton = view.findViewById(R.id.song_queue_button);
    statusView = view.findViewById(R.id.song_status);
    ratingStar1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_1);
    ratingStar2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_2);
    ratingStar3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_3);
    ratingStar4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_4);
    ratingStar5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_5);
    // The queue button shows a delete icon, and its click removes the entry rather than queueing
    // it.
    Bitmap queueIcon  = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_delete);

    folderIcon = ThemeUtils.getThemedDrawable(R.drawable.menu_folder, context);
    fileIcon = ThemeUtils.getThemedDrawable(R.drawable.menu_file, context);
    songIcon = ThemeUtils.getThemedDrawable(R.drawable.menu_song, context);
    albumIcon = ThemeUtils.getThemedDrawable(R.drawable.menu_album, context);
    movieIcon = ThemeUtils.getThemedDrawable(R.drawable.menu_movie, context);

    queueButton.setImageBitmap(queueIcon);
    queueButton.setOnClickListener(this::onQueueButtonClick);

    setTouchHandler(contextActions, syncStatusView);
    // Replaces the listener set at the top of the constructor, so a row tap runs onRowClick and
    // not the inherited onClick.
    view.setOnClickListener(this::onRowClick);
  }

  /**
   * Returns null when there is no item, the item is not a song, or its id is missing or not
   * positive; otherwise the id is narrowed to int for the database lookup.
   */
  private Song2 loadSong() {
    LibraryItem libraryItem = getItem() != null ? ((LibraryEntry) getItem()).getItem() : null;
    if (libraryItem != null && libraryItem.isSong()) {
      int songId = libraryItem.getId() != null ? libraryItem.getId().intValue() : 0;
      if (songId > 0) {
        return DB.getDaoAe().getSongById(songId);
      }
    }
    return null;
  }

  private void onQueueButtonClick(View view) {
    // The index is one less than the adapter position, e.g. adapter position 3 is sent as 2, along
    // with the entry's own position.
    int index = getAdapterPosition() - 1;
    ((LibraryActionListener) getActionListener()).removePlaylistItem(((LibraryEntry) getItem()).getPosition(), index);
  }

  private void onRowClick(View view) {
    int index = getAdapterPosition() - 1;

    ((LibraryActionListener) getActionListener()).playPlaylistItem(((LibraryEntry) getItem()).getPosition(), index);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    LibraryItem libraryItem = getItem() != null ? ((LibraryEntry) getItem()).getItem() : null;
    // Without an underlying library item the menu click is not handled.
    if (libraryItem == null) return false;
    Context context = itemView.getContext();
    if (item.getItemId() == R.id.menu_browse_album) {
      Song2 song = loadSong();
      // When the song is not in the database the branch falls through to return false.
      if (song != null) {
        AlbumItem album = new AlbumItem(song, AlbumItem.AlbumViewMode.ALBUM_LIST);
        ((LibraryActionListener) getActionListener()).openAlbumFilter(context, album);
        return true;
      }
    } else if (item.getItemId() == R.id.menu_browse_artist) {
      Song2 song = loadSong();
      if (song != null) {
        ArtistItem artistItem = new ArtistItem();
        artistItem.setItemId(song.getArtistId());
        artistItem.setArtist(song.getArtist());
        ((LibraryActionListener) getActionListener()).shareSearch(context, artistItem);
        return true;
      }
    } else if (item.getItemId() == R.id.menu_youtube_search) {
      ((LibraryActionListener) getActionListener()).searchYoutube(new SongItem(libraryItem, SongItem.SongType.ALBUM_SONG));
      return true;
    }
    return false;
  }

  @Override
  public void bindItem(int index, BaseItem item, Callback callback) {
    bindSongRow(index, (LibraryEntry) item, callback);
  }

  public void bindSongRow(int position, LibraryEntry libraryEntry, Callback callback) {
    LibraryItem libraryItem = libraryEntry.getItem();
    String text;
    String artist = null;

    // In metadata mode the title and subtitle come from type-specific fields; otherwise only the
    // label is shown and the subtitle is empty.
    if (Settings2.isFileModeMetadata()) {
      if ("album".equals(libraryItem.getType())) {
        text = libraryItem.getAlbum();
        artist = libraryItem.getArtist();
      }
      else if ("song".equals(libraryItem.getType()) || "musicvideo".equals(libraryItem.getType())) {
        text = libraryItem.getTitle();
        artist = libraryItem.getArtist();
      }
      else if ("episode".equals(libraryItem.getType())) {
        String episode = null;
        try {
          if (libraryItem.getSeason() != null && libraryItem.getEpisode() != null) {
            // For example season 2, episode 5 gives "S02E05" plus the label, while season 0,
            // episode 0 gives an empty string so the label fallback below is used.
            episode = String.format(Locale.ENGLISH, "S%02dE%02d", libraryItem.getSeason(), libraryItem.getEpisode());
            if (!"S00E00".equals(episode)) {
              episode += " " + libraryItem.getLabel();
            }
            else {
              episode = "";
            }
          }
          else {
            episode = "";
          }
          text = episode;
          artist = libraryItem.getShowtitle();
        } catch (Throwable ignored) {
          // If formatting throws, the title keeps whatever episode text was built so far and the
          // subtitle is left for the empty-string default below.
          text = episode;
        }
      }
      else {
        // Other types have no metadata title and use the label fallback.
        text = null;
      }
      // Concatenating with "" never gives null, so the file-name fallback below only applies when
      // the label is an empty string.
      if (TextUtils.isEmpty(text)) text = "" + libraryItem.getLabel();
      if (TextUtils.isEmpty(artist)) artist = "";
    }
    else {
      text = "" + libraryItem.getLabel();
      artist = "";
    }
    if (TextUtils.isEmpty(text)) text = "" + libraryItem.getFile();

    ViewUtils.setText2(titleView, text);
    ViewUtils.setText2(artistView, artist);
    // The length is treated as seconds, e.g. 245 shows as "4:05".
    int length = libraryItem.getLength();
    int lengthMin = length / 60;
    int seconds = length % 60;

    String lengthText = lengthMin + ":" +
            String.format(Locale.ENGLISH, "%02d", seconds);
    ViewUtils.setText2(lengthView, lengthText);

    final Drawable serverIcon;
    // Placeholder icon: directories show album, song or folder by type; files show song, a movie
    // icon for music videos, movies and episodes, or a generic file icon; any other file type gets
    // the folder icon.
    if ("directory".equals(libraryItem.getFiletype())) {
      if ("album".equals(libraryItem.getType())) {
        serverIcon = albumIcon;
      }
      else if ("song".equals(libraryItem.getType())) {
        serverIcon = songIcon;
      }
      else {
        serverIcon = folderIcon;
      }
    }
    else if ("file".equals(libraryItem.getFiletype())) {
      if ("song".equals(libraryItem.getType())) {
        serverIcon = songIcon;
      }
      else if ("musicvideo".equals(libraryItem.getType())) {
        serverIcon = movieIcon;
      }
      else if ("movie".equals(libraryItem.getType())) {
        serverIcon = movieIcon;
      }
      else if ("episode".equals(libraryItem.getType())) {
        serverIcon = movieIcon;
      }
      else {
        serverIcon = fileIcon;
      }
    }
    else {
      serverIcon = folderIcon;
    }

    // The chosen icon is passed to the thumbnail request along with the item's thumbnail, and the
    // image is center-cropped into the row.
    ConnectionManager.createThumbnailRequest(
            rowImage.getContext(),
            new KodiThumbnailModel(libraryItem.getThumbnail()),
            serverIcon)
            .centerCrop()
            .into(rowImage);

    if (libraryItem.isSong()) {
      // Unlike the dashboard rows, the rating is not scaled, so only values 1 to 5 show stars and
      // a missing rating counts as 0.
      int rating = libraryItem.getRating() != null ? libraryItem.getRating().intValue() : 0;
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
    else {
      ratingView.setImageBitmap(null);
    }
    // The status marker is visible only for entries flagged as selected.
    statusView.setVisibility(libraryEntry.isSelected() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    LibraryItem libraryItem = ((LibraryEntry) getItem()).getItem();
    // Non-song items get no menu entries, so a long press on them shows nothing.
    if (libraryItem.isSong()) {
      Context context = v.getContext();
      android.view.MenuInflater menuInflater = new android.view.MenuInflater(context);
      menu.setHeaderTitle(null);
      menuInflater.inflate(R.menu.playqueue_song_context_menu, menu);
      MenuActions.addYoutubeSearchMenu(context, menu, R.id.playqueue_context_menu);
      attachMenuListeners(menu);
    }
  }
}
