/*
 * Displays one play queue entry as a song row with its cover, title, artist, star rating, length
 * and random marker. Taps, the remove button and context menu choices go to the
 * LibraryActionListener or to AppContextProvider. The bound item is read back through getItem()
 * and cast to PlayQueueEntry for playing and browsing, while the listener calls that take a song
 * cast the same item to SongItem. Browsing by album or artist looks up a Song2 through the song
 * DAO by album id.
 */
package app.ui.holders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.model.Song2;

import app.core.ConnectionManager;

import app.actions.LibraryActionListener;

import app.context.AppContextProvider;
import i3.Callback;

import app.download.AlbumItem;
import app.download.ArtistItem;
import app.download.BaseItem;
import app.download.PlayQueueEntry;
import app.download.SongItem;

import app.image.model.KodiThumbnailModel;

import app.ui3.MenuActions;

import app.reorder.ContextActions;

import app.util.Settings2;
import app.util.ThemeUtils;
import app.util.ViewUtils;

import java.util.Locale;

public class SongViewHolder extends ItemViewHolder {

    /**
     * The star bitmaps are static, so all holders share them, and every constructor call decodes
     * and reassigns all five.
     */
    private static Bitmap star1Bitmap;
    private static Bitmap star2Bitmap;
    private static Bitmap star3Bitmap;
    private static Bitmap star4Bitmap;
    private static Bitmap star5Bitmap;
    private final TextView titleView;
    private final TextView artistView;
    private final TextView lengthView;
    private final ImageView ratingView;
    private final ImageView coverImage;
    /**
     * Used as the fallback image when the cover art cannot be loaded.
     */
    private final Drawable songMenuIcon;
    private final ImageView statusView;

    public SongViewHolder(View view, ContextActions contextActions) {
        super(view);

        Context context = view.getContext();

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        view.setOnCreateContextMenuListener(this);

        this.coverImage = view.findViewById(R.id.row_image);
        this.titleView = (TextView) view.findViewById(R.id.song_title);
        this.artistView = (TextView) view.findViewById(R.id.song_artist);
        View syncStatusView = view.findViewById(R.id.sync_status);
        this.ratingView = (ImageView) view.findViewById(R.id.rating);
        this.lengthView = (TextView) view.findViewById(R.id.song_length);
        ImageView queueButton = (ImageView) view.findViewById(R.id.song_queue_button);
        this.statusView = view.findViewById(R.id.song_status);

        this.songMenuIcon = ThemeUtils.getDrawable(R.drawable.menu_song, context);

        star1Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_1);
        star2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_2);
        star3Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_3);
        star4Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_4);
        star5Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_5);

        Bitmap playQueueIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_delete);

        queueButton.setImageBitmap(playQueueIcon);
        // The queue button removes this entry from the play queue through the listener.
        queueButton.setOnClickListener(v -> SongViewHolder.this.onQueueClick(v));
        setTouchHandler(contextActions, syncStatusView);

        // Replaces the listener set earlier in the constructor, so row taps reach onRowClick and
        // not this.onClick.
        view.setOnClickListener(v -> SongViewHolder.this.onRowClick(v));

    }

    private void onQueueClick(View view) {
        ((LibraryActionListener)getListener()).removeFromQueue((PlayQueueEntry) getItem());
    }


    private void onRowClick(View v) {
        // Nothing plays until a listener is attached, even though playback goes through
        // AppContextProvider and not the listener.
        if(getListener() != null){
            AppContextProvider.getInstance().playSong(((PlayQueueEntry) getItem()).getSongDetails());
        }
    }


    /**
     * Passed as a callback to MenuActions.onPlaylistMenuItem; it forwards the chosen tag and the
     * song item to showSongs.
     */
    private void onAddTagSelected(String tag) {
        ((LibraryActionListener)getListener()).showSongs(tag, (SongItem) getItem());
    }

    /**
     * Second callback for onPlaylistMenuItem; it forwards the tag and the song item to queueSongs.
     */
    private void onRemoveTagSelected(String tag) {
        ((LibraryActionListener)getListener()).queueSongs(tag, (SongItem) getItem());
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {

        Context context = itemView.getContext();

        // Playlist menu entries are tried first, with an empty string argument; if MenuActions
        // handles the item, no other branch runs.
        if (MenuActions.onPlaylistMenuItem(menuItem, "", ((LibraryActionListener)getListener()), this::onAddTagSelected, this::onRemoveTagSelected)) {
            return true;
        }

        if (menuItem.getItemId() == R.id.menu_play) {
            AppContextProvider.getInstance().playSong(((PlayQueueEntry) getItem()).getSongDetails());
            return true;
        }

        if (menuItem.getItemId() == R.id.menu_play_radio) {
            ((LibraryActionListener)getListener()).queueSong((SongItem) getItem());
            return true;
        }

        if (menuItem.getItemId() == R.id.menu_play_radio_popular) {
            ((LibraryActionListener)getListener()).playSongNow((SongItem) getItem());
            return true;
        }

        if (menuItem.getItemId() == R.id.menu_browse_album) {

            // Both the song details and the album id must be non-null, or the item is consumed
            // without opening anything.
            if(((PlayQueueEntry) getItem()).getSongDetails() != null && ((PlayQueueEntry) getItem()).getSongDetails().getAlbumId() != null){

                // Any one song of the album supplies the data for the AlbumItem that opens the
                // album list.
                Song2 song = DB.getSongDao().findByAlbumId(((PlayQueueEntry) getItem()).getSongDetails().getAlbumId());

                if(song != null){
                    AlbumItem albumItem = new AlbumItem(song, AlbumItem.AlbumViewMode.ALBUM_LIST);
                    ((LibraryActionListener)getListener()).openAlbumFilter(context, albumItem);
                }
            }

            // Returns true even when no song was found, so the selection is still treated as
            // handled.
            return true;
        }

        if (menuItem.getItemId() == R.id.menu_browse_artist) {

            ArtistItem artistItem = new ArtistItem();

            Long artistId = ((PlayQueueEntry) getItem()).getSongDetails().getArtistId();

            // Fall back to the artist of the album's song when the entry has no artist id
            if(artistId == null && ((PlayQueueEntry) getItem()).getSongDetails().getAlbumId() != null) {
                Song2 song = DB.getSongDao().findByAlbumId(((PlayQueueEntry) getItem()).getSongDetails().getAlbumId());
                if(song != null) {
                    artistId = song.getArtistId();
                }
            }

            // If neither source yields an artist id, nothing opens, but the item is still
            // consumed.
            if(artistId != null) {
                artistItem.setItemId(artistId);
                artistItem.setArtist(((PlayQueueEntry) getItem()).getSongDetails().getArtist());
                ((LibraryActionListener)getListener()).shareSearch(context, artistItem);
            }

            return true;
        }

        if (menuItem.getItemId() == R.id.menu_youtube_search) {
            ((LibraryActionListener)getListener()).searchYoutube((SongItem) getItem());
            return true;
        }




        // Unknown items return false so that other handlers can process them.
        return false;
    }

    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        bindSong(position, (PlayQueueEntry) item, callback);
    }

    public void bindSong(int position, PlayQueueEntry playQueueSong, Callback callback) {

        // The song details are used without a null check, so every bound entry must carry them.
        Song2 song = playQueueSong.getSongDetails();

        ViewUtils.setText2(titleView, song.getTitle());
        ViewUtils.setText2(artistView, song.getArtist());

        // The cover is center-cropped and falls back to the song menu icon.
        ConnectionManager.createRequestWithFallback(coverImage.getContext(), new KodiThumbnailModel(song.getArtWork()),
                songMenuIcon).centerCrop()
                .into( coverImage);


        // A null rating counts as 0; any value outside 1 to 5 clears the image, so a recycled row
        // shows no stale stars.
        switch (song.getRating() == null ? 0 : song.getRating().intValue()) {
            case 1:
                this.ratingView.setImageBitmap(star1Bitmap);
                break;
            case 2:
                this.ratingView.setImageBitmap(star2Bitmap);
                break;
            case 3:
                this.ratingView.setImageBitmap(star3Bitmap);
                break;
            case 4:
                this.ratingView.setImageBitmap(star4Bitmap);
                break;
            case 5:
                this.ratingView.setImageBitmap(star5Bitmap);
                break;
            default:
                this.ratingView.setImageBitmap(null);
                break;
        }

        // Duration is treated as milliseconds. For example, 245000 gives 4 minutes and 5 seconds,
        // shown as "4:05"; Locale.ENGLISH keeps the padded digits ASCII.
        int minutes = (int) (song.getDuration() / 1000 / 60);
        int seconds = (int) (song.getDuration() / 1000 % 60);
        String songLength = minutes + ":" + String.format(Locale.ENGLISH, "%02d", seconds);
        ViewUtils.setText2 ( lengthView, songLength);

        // The status marker is shown only for entries flagged as random.
        statusView.setVisibility ( playQueueSong.isRandom () ? View.VISIBLE : View.GONE );

    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View uselessView, ContextMenu.ContextMenuInfo menuInfo) {

        Context context = uselessView.getContext();
        MenuInflater inflater = new MenuInflater(context);

        // Clears any header title before the menu resource is inflated.
        menu.setHeaderTitle(null);
        inflater.inflate(R.menu.playqueue_song_context_menu, menu);


        // Adds the playlist and delete-playlist entries under the playqueue_context_menu item of
        // the inflated menu.
        MenuActions.addPlaylistContextMenu(context, menu, R.id.playqueue_context_menu);
        MenuActions.addDeletePlaylistMenu(context, menu, R.id.playqueue_context_menu);


        // The two radio entries are made visible only when hidden features are enabled; otherwise
        // they keep the visibility set by the menu resource.
        if (Settings2.isHiddenFeaturesEnabled()) {
            menu.findItem(R.id.menu_play_radio).setVisible(true);
            menu.findItem(R.id.menu_play_radio_popular).setVisible(true);
        }

        // Hands the finished menu to the base holder's attachMenuListeners.
        attachMenuListeners(menu);
    }
}
