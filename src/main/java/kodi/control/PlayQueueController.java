/*
 * Edits the play queue stored in the database and asks the player about its current item. Each
 * public method only schedules one private helper through ExecutorUtils.execute. The helper writes
 * through DaoS, mostly keyed by the player's queue id, then posts the caller's CallbackTask on the
 * main executor. The public names do not match the helpers they call; for example, removeFromQueue
 * adds an entry, and stopPlayback reads the current item. An exception escaping a helper skips its
 * callback, and insertSongInQueue catches every Throwable and returns silently.
 */
package kodi.control;

import android.content.Context;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.layout.business.api.IPlayQueueManager;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.media.MediaItem;
import app.media.SearchFilter;

import app.model.Song2;

import app.core.AppExecutors;

import app.download.ItemSection;

import app.context.AppContextProvider;

import app.util.ExecutorUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayQueueController implements IPlayQueueManager {

    /**
     * Clears the queue table with no queue id, while the other writes here pass the player's queue
     * id.
     */
    private static void clearQueueNow(CallbackTask callbackTask) {
        DB.getDaoS().clear();
        AppExecutors.getMainExecutor().execute(callbackTask);
    }

    /**
     * The arguments reach DaoS.move in order. seekToTime supplies its time argument as fromIndex
     * and fromPosition as toIndex.
     */
    private static void moveQueueItem(long fromIndex, long toIndex, CallbackTask callbackTask) {
        DB.getDaoS().move(fromIndex, toIndex, AppContextProvider.getPlayer().getQueueId());
        AppExecutors.getMainExecutor().execute(callbackTask);
    }

    /**
     * The player is refreshed before its current item is read. result becomes that item as a
     * Song2, or null when the item is null or any other MediaItem type.
     */
    private static void fetchCurrentItem(CallbackTask callbackTask) {
        AppContextProvider.getPlayer().refresh();
        var item = AppContextProvider.getPlayer().getCurrentItem();
        callbackTask.result = item instanceof Song2 ? (Song2 )item : null;
        AppExecutors.getMainExecutor().execute(callbackTask);
    }

    /**
     * position is used as the key for DaoAe.getSong, and the entry goes straight to the player;
     * moveItem feeds its ALBUM argument here.
     */
    private static void playItem(int position, CallbackTask callbackTask) {
        var entry = DB.getDaoAe().getSong(position);
        AppContextProvider.getPlayer().play(entry);
        AppExecutors.getMainExecutor().execute(callbackTask);
    }

    /**
     * Song ids from DaoU.getSongIds for the numeric query and the action string are appended in
     * one addAll; unlike addSongIds, no message is shown.
     */
    private static void addSongsByQuery(long query, String actionQuery, CallbackTask callbackTask) {
        List<Long> candidateIds = DB.getDaoU().getSongIds(query, actionQuery);
        DB.getDaoS().addAll(candidateIds, AppContextProvider.getPlayer().getQueueId());
        AppExecutors.getMainExecutor().execute(callbackTask);
    }

    // Queues only the song entries of the section
    private void addLibraryItems(ItemSection itemSection, CallbackTask callbackTask) {
        // Items with a null id are skipped as well; for a section holding song 5, an album 7 and a
        // song with no id, ids is [5]. The ids then go through setPlayQueue, which schedules
        // addSongIds as a second worker task that shows the message and posts the callback.
        List<Long> ids = new ArrayList<>();
        // Unchecked cast: every element of getItems must be a LibraryItem, or the loop throws
        // ClassCastException.
        List<LibraryItem> items = (List<LibraryItem>) itemSection.getItems();

        for (LibraryItem item : items) {
            if (item.isSong() && item.getId() != null) {
                ids.add(item.getId().longValue());
            }
        }
        setPlayQueue(callbackTask, ids);
    }
    /**
     * Appends index to the queue with DaoS.add, shows the added-songs message and posts the
     * callback; removeFromQueue routes here with its position argument.
     */
    private static void addSongToQueue(int index, CallbackTask callbackTask) {
        DB.getDaoS().add(index, AppContextProvider.getPlayer().getQueueId());
        AppExecutors.getInstance().showMessage(KodiApp.getLocaleContext().getString(R.string.message_added_songs_to_queue));
        AppExecutors.getMainExecutor().execute(callbackTask);
    }

    /**
     * If the current item is a Song2, position is inserted after that song's item id. Otherwise,
     * including when nothing is playing, position is appended with add.
     */
    private static void insertSongInQueue(int position, CallbackTask callbackTask) {
        try {
            MediaItem item = AppContextProvider.getPlayer().getCurrentItem();
            if (item instanceof Song2 song) {
                DB.getDaoS().insertAfter(song.getItemId().intValue(), position, AppContextProvider.getPlayer().getQueueId());
            } else {
                DB.getDaoS().add(position, AppContextProvider.getPlayer().getQueueId());
            }
        } catch (Throwable throwable) {
            // ignore
            return;
        }
        // The message and callback run only when the queue write above succeeded.
        AppExecutors.getInstance().showMessage(KodiApp.getLocaleContext().getString(R.string.message_added_songs_to_queue));
        AppExecutors.getMainExecutor().execute(callbackTask);
    }

    /**
     * Endpoint for setPlayQueue and, through addLibraryItems, playMedia. The whole list is written
     * in one addAll before the message is shown.
     */
    private static void addSongIds(List<Long> songIds, CallbackTask callbackTask) {
        Context context = KodiApp.getLocaleContext();
        DB.getDaoS().addAll(songIds, AppContextProvider.getPlayer().getQueueId());

        String addedSongs = context.getString(R.string.message_added_songs_to_queue);
        AppExecutors.getInstance().showMessage(addedSongs);
        AppExecutors.getMainExecutor().execute(callbackTask);
    }

    /**
     * Queues every song matching the filter, then shows a message. The message names the album,
     * artist or genre when the filter's song id resolves to a song.
     */
    private static void playMediaSelection(SearchFilter SearchFilter, String genreTag, CallbackTask callbackTask) {
        Context context = KodiApp.getLocaleContext();
        List<Song2> songs = DB.getDaoAe().findSongs(SearchFilter, genreTag);
        List<Long> songIds = new ArrayList<>();
        for (Song2 song : songs)
            songIds.add(song.getItemId().longValue());
        DB.getDaoS().addAll(songIds, AppContextProvider.getPlayer().getQueueId());

        String message = context.getString(R.string.message_added_songs_to_queue);
        // This looks up the filter's own song id, not the first matched song. If that lookup is
        // null, the generic message is kept.
        Song2 current = DB.getDaoAe().getSong(SearchFilter.id);
        if (current != null) {
            // The branches are tested in the order album, artist, genre, so a filter reporting
            // more than one kind uses the first. The artist case shows the song's album artist.
            // The text is the label, a space, the line separator, then the name, such as the album
            // label, newline, the album title.
            if (SearchFilter.isAlbum())
                message = context.getString(R.string.message_play_album) + " " + System.getProperty("line.separator") + current.getAlbum();
            else if (SearchFilter.isArtist())
                message = context.getString(R.string.message_play_artist) + " " + System.getProperty("line.separator") + current.getAlbumArtist();
            else if (SearchFilter.isGenre())
                message = context.getString(R.string.message_play_genre) + " " + System.getProperty("line.separator") + current.getGenre();
        }
        AppExecutors.getInstance().showMessage(message);
        AppExecutors.getMainExecutor().execute(callbackTask);
    }

    /**
     * The raw List is handed on as the song id list without checking its element type.
     */
    @Override
    public void setPlayQueue(CallbackTask callbackTask, List ids) {
        ExecutorUtils.execute(() -> addSongIds(ids, callbackTask));
    }
    @Override
    public void playMedia(CallbackTask callbackTask, ItemSection itemSection, String type) {
        ExecutorUtils.execute(() -> addLibraryItems(itemSection, callbackTask));
    }
    @Override
    public void skipToIndex(CallbackTask callbackTask, int queueItemId) {
        ExecutorUtils.execute(() -> insertSongInQueue(queueItemId, callbackTask));
    }
    @Override
    public void playById(CallbackTask callbackTask, long queueItemId, String query) {
        ExecutorUtils.execute(() -> addSongsByQuery(queueItemId, query, callbackTask));
    }
    @Override
    public void removeFromQueue(CallbackTask callbackTask, int positionToRemove) {
        ExecutorUtils.execute(() -> addSongToQueue(positionToRemove, callbackTask));
    }
    @Override
    public void addToQueue(CallbackTask callbackTask, SearchFilter genre, String query) {
        ExecutorUtils.execute(() -> playMediaSelection(genre, query, callbackTask));
    }
    @Override
    public void seekToTime(CallbackTask callbackTask, long time, long fromPosition) {
        // time becomes the source index and fromPosition the target index of the move.
        ExecutorUtils.execute(() -> moveQueueItem(time, fromPosition, callbackTask));
    }
    @Override
    public void stopPlayback(CallbackTask callbackTask) {
        ExecutorUtils.execute(() -> fetchCurrentItem(callbackTask));
    }
    @Override
    public void clearQueue(CallbackTask callbackTask) {
        ExecutorUtils.execute(() -> clearQueueNow(callbackTask));
    }
    @Override
    public void moveItem(CallbackTask playerCallback, int ALBUM) {
        ExecutorUtils.execute(() -> playItem(ALBUM, playerCallback));
    }
}
