/*
 * Static helpers that add playlist, party-mode and YouTube-search entries to Android menus, handle
 * the items the user picks, and turn library actions into tasks on the shared ConnectionHub. Most
 * play and queue methods post a CallbackTask to ConnectionHub and pass the shared task from
 * getStopSinkTask() as the next task. Blocking work is pushed to ExecutorUtils: the music-video
 * search, the party-mode restart and the delayed messages. The video chooser dialog is then shown
 * through the main executor. An album's library membership is kept as an Assignment row, and each
 * add or remove reloads LibraryCache.
 */
package app.ui3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.actions.LibraryActionListener;
import app.core.AppExecutors;
import app.core.ConnectionManager;
import app.dashboard.LibraryCache;
import app.download.AlbumItem;
import app.download.ArtistItem;
import app.download.ItemSection;
import app.download.SongItem;
import app.model.Assignment;
import app.model.Playlist2;
import app.model.Server;
import app.model.Song2;
import app.playback.sink.AudioOutputSwitcher;
import app.ui.KodiPlaybackHelper;
import app.util.DialogBuilders;
import app.util.ExecutorUtils;
import app.util.IntentFactory;
import app.util.PlaylistMenus;
import app.util.Settings2;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.imvdb.GetMusicVideos;
import ch.lorrolio.xbmc.client.imvdb.GetMusicVideos.Results;
import ch.lorrolio.xbmc.client.imvdb.GetVideoDetails;
import ch.lorrolio.xbmc.client.imvdb.GetVideoDetails.Source;
import ch.lorrolio.xbmc.client.imvdb.IMVDBAPI;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.playlistgenerator.PlaylistGenerator;
import ch.lorrolio.xbmc.client.youtube.YoutubeAddonHelper;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.media.MediaItem;
import app.media.SearchFilter;

import app.context.AppContextProvider;

import kodi.control.CallbackTask;
import kodi.control.ConnectionHub;

import app.navigation.Activities;
import app.service.ServiceLocator;

import rpc.KodiRpcClient;

import java.util.List;

public abstract class MenuActions {


    /**
     * Sends a stop button to the default RPC client, waits two seconds, then starts party mode on
     * the given playlist URL. It sleeps on the calling thread, so onPartyModeMenuItem runs it
     * through ExecutorUtils instead of on the UI thread.
     */
    private static void restartPartyMode(Context context, String urlStr) {
        ((KodiRpcClient) ServiceLocator.getServices().get("DEFAULT"))
                .sendButton(context, "R1", "stop", false, true, true);
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        ((KodiRpcClient) ServiceLocator.getServices().get("DEFAULT"))
                .sendCommand(context, "PlayerControl(Partymode(" + urlStr + "))");
    }

    /**
     * Fetches details for the music-video id and takes the first source labelled youtube. It turns
     * that source's data into a play URL and replaces the playlist with one LibraryItem holding
     * that file. If the details are null or no source is youtube, nothing plays. It does network
     * work, so it is only reached through playMusicVideoAsync.
     */
    private static void playMusicVideo(final Number mvId) {
        GetVideoDetails details = IMVDBAPI.GetMusicVideoDetails("" + mvId);
        if (details != null) {
            for (Source source : details.getSources()) {
                if ("youtube".equals(source.getSource())) {
                    String url = YoutubeAddonHelper.getPlayYoutubeVideoUrl(source.getSource_data());
                    LibraryItem item = new LibraryItem();
                    item.setFile(url);

                    KodiPlaybackHelper.replacePlaylistAndPlay(item, 1);
                    break;
                }
            }
        }

    }

    /**
     * Shared task handed to ConnectionHub as the next task by the play and queue helpers. Unless
     * the current sink is the Chromecast or local one, it stops the app's player and waits half a
     * second. In every case it then runs a fresh CallbackTask on the hub.
     */
    private static final CallbackTask stopSinkTask = new CallbackTask() {
        @Override
        public void run() {
            if (!AudioOutputSwitcher.getCurrentSink().equals("SINK_CHROMECAST")
                    && !AudioOutputSwitcher.getCurrentSink().equals("SINK_LOCAL")) {
                AppContextProvider.getPlayer().stop();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
            ConnectionHub.getInstance().runTask(new CallbackTask());

        }
    };

    /**
     * Waits 500 ms before showing the message, so callers run it off the UI thread. If the sleep
     * is interrupted, the message is not shown.
     */
    private static void sendDelayedEvent(final String msg) {
        try {
            Thread.sleep(500);
            AppExecutors.getInstance().showMessage(msg);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Same 500 ms delay as sendDelayedEvent, but the text is the shuffle string from resources.
     */
    private static void showShuffleEvent(Context parent) {
        try {
            Thread.sleep(500);
            AppExecutors.getInstance().showMessage(parent.getString(R.string.event_shuffle_songs));
        } catch (InterruptedException e) {
        }
    }

    /**
     * Receives a stored playlist path; onPlaylistMenuItem feeds it from the library-side branches
     * (ids 2 and 4).
     */
    public interface PathConsumer {
        void accept(String t);
    }

    /**
     * Click handler for showMusicVideoChooser. The adapter holds one row per result plus one extra
     * search row at the end, so which == results.size() means that last row. For example, with 3
     * results, rows 0 to 2 play a video and row 3 opens a YouTube search for artist and title.
     */
    private static void onMusicVideoPicked(List<Results> results, FragmentActivity context, Song2 song,
                                           DialogInterface dialog, int which) {
        // the last entry is the YouTube search fallback
        if (which == results.size()) {
            context.startActivity(IntentFactory.createYoutubeSearchIntent(context, song.getArtist() + " " + song.getTitle()));
        } else {
            Results selected = results.get(which);
            playMusicVideoAsync(selected.getId());
        }
    }

    /**
     * Null inputs return silently. Otherwise the search runs on a background executor, because
     * searchMusicVideoOrYoutube calls a network API before it touches the UI.
     */
    public static void searchMusicVideos(FragmentActivity context, Song2 song) {
        if (context == null || song == null) {
            return;
        }
        ExecutorUtils.execute(() -> searchMusicVideoOrYoutube(song, context));
    }

    /**
     * Routes the playlist submenu ids. Ids 3 and 4 open song or search pickers through
     * libraryActions, id 1 resolves a saved playlist URL for pathConsumer, and id 2 looks up a
     * stored path for libraryConsumer. It returns true when the id was handled and false for any
     * other id.
     */
    public static boolean onPlaylistMenuItem(MenuItem item, String alpha, LibraryActionListener libraryActions, UrlConsumer pathConsumer, PathConsumer libraryConsumer) {

        if (item.getItemId() == 3) {
            libraryActions.showSongMenu(alpha, pathConsumer::accept);
            return true;
        } else if (item.getItemId() == 4) {
            // The chosen search playlist name is turned into an .m3u path by addPlaylistPath
            // before it reaches libraryConsumer.
            libraryActions.showSearchMenu(alpha, playlist -> addPlaylistPath(libraryConsumer, playlist));
            return true;
        }
        else if (item.getItemId() == 1) {
            // The id arrives as a long extra named playlist and is narrowed to int; a missing
            // extra gives -1.
            int playlistId = (int) item.getIntent().getLongExtra("playlist", -1);
            pathConsumer.accept(PlaylistMenus.getPlaylistUrl(KodiApp.getAppContext(), playlistId));
            return true;
        }
        else if (item.getItemId() == 2) {
            int pathId = (int) item.getIntent().getLongExtra("playlist", -1);
            libraryConsumer.accept(DB.getPlaylistDao().findPlaylist(pathId).getPath());
            return true;
        }

        return false;
    }

    /**
     * Reacts only to id 1234, the item that addPartyModeMenu adds. With a local playlist present
     * it returns true even when the context or URL is missing, so the click is consumed but
     * nothing restarts. The restart runs off the UI thread because it sleeps.
     */
    public static boolean onPartyModeMenuItem(MenuItem item, Context context, Playlist2 localPlaylist) {

        if (item != null && item.getItemId() == 1234 && localPlaylist != null) {
            String alpha = localPlaylist.getUrl();
            if (context != null && !TextUtils.isEmpty(alpha)) {
                ExecutorUtils.execute(() -> restartPartyMode(context, alpha));
            }
            return true;
        }
        return false;
    }

    /**
     * Posts a hub task that adds the item, first waiting for sync if the id is not yet stored,
     * with the stop-sink task as the next task.
     */
    public static void addToPlaylistById(final long itemId, final String service) {
        ConnectionHub.getInstance().postTask(new CallbackTask() {
            @Override
            public void run() {
                addToPlaylistWhenSynced(itemId, service, getStopSinkTask());
            }
        });
    }

    /**
     * Same pattern as addToPlaylistById, but it adds a whole ItemSection through addLibraryEntry.
     */
    public static void addToPlaylistByItem(final ItemSection item, final String service) {
        ConnectionHub.getInstance().postTask(new CallbackTask() {
            @Override
            public void run() {
                addLibraryEntry(item, service, getStopSinkTask());
            }
        });
    }

    /**
     * Wraps the album id in a bare Song2 so that playAlbum's null checks apply.
     */
    public static void playAlbumById(int albumId) {
        Song2 song2 = new Song2();
        song2.setItemId(albumId);
        playAlbum(song2);
    }

    /**
     * Runs the hub's album step and passes, as its next task, a request to play the same album id.
     * If the song or its id is null, playAlbumThen returns early and nothing runs.
     */
    public static void playAlbum(Song2 song) {
        playAlbumThen(song, new CallbackTask() {
            @Override
            public void run() {
                ConnectionHub.getInstance().playAlbum(new CallbackTask(), song.getItemId());
            }
        });
    }

    /**
     * The hub task moves playlist generation to ExecutorUtils. The ids generated from the song's
     * item id are then added with the stop-sink task as the next task.
     */
    public static void playGeneratedPlaylist(SongItem songItem, boolean shuffle) {
        ConnectionHub.getInstance().postTask(new CallbackTask() {
            private static void generateAndAdd(SongItem songItem, boolean shuffle) {
                List<Long> ids = PlaylistGenerator.generatePlaylist(AppContextProvider.getContext(), songItem.getSongDetails().getItemId(),
                        shuffle);
                ConnectionHub.getInstance().addSongIds(getStopSinkTask(), ids);
            }

            @Override
            public void run() {
                ExecutorUtils.execute(() -> generateAndAdd(songItem, shuffle));
            }
        });
    }

    /**
     * Posts the filter search as a hub task with the stop-sink task as the next task; msg is
     * passed through unchanged.
     */
    public static void playWithSearchFilter(final SearchFilter filter, final String msg) {
        ConnectionHub.getInstance().postTask(new CallbackTask() {
            @Override
            public void run() {
                searchFilterThen(filter, msg, getStopSinkTask());
            }
        });
    }

    /**
     * Counts rows for the id in the playlist DAO. On zero it registers with the sync hub, so the
     * add runs for that id later; otherwise it adds at once. Both paths hand next to
     * addToPlaylist.
     */
    public static void addToPlaylistWhenSynced(final long itemId, final String service, final CallbackTask next) {
        boolean inDb = DB.getPlaylistDao().countById(itemId) != 0L;
        if (!inDb) {
            // wait until the item has been synced before adding it
            ConnectionHub.getSyncHub().waitForSync(new CallbackTask() {
                @Override
                public void run() {
                    ConnectionHub.getInstance().addToPlaylist(next, itemId, service);
                }
            }, itemId);
        } else {
            ConnectionHub.getInstance().addToPlaylist(next, itemId, service);
        }
    }

    /**
     * Receives a playlist URL; onPlaylistMenuItem feeds it from the saved-playlist branch (id 1)
     * and the song-menu branch (id 3).
     */
    public interface UrlConsumer {
        void accept(String t);
    }

    public static void addLibraryEntry(final ItemSection item, final String localPlaylist, final CallbackTask next) {
        ConnectionHub.getInstance().addSection(next, item, localPlaylist);
    }

    /**
     * Same wrapping as playAlbumById, but the caller supplies the next task.
     */
    public static void playAlbumIdThen(int albumId, CallbackTask next) {
        Song2 song = new Song2();
        song.setItemId(albumId);
        playAlbumThen(song, next);
    }

    /**
     * A null song or a null id is a no-op, so next never runs in that case.
     */
    public static void playAlbumThen(final Song2 song, CallbackTask next) {
        if (song == null || song.getItemId() == null) {
            return;
        }
        ConnectionHub.getInstance().runForAlbum(next, song.getItemId());
    }

    /**
     * Same guard as playAlbumThen, but it asks the hub to queue the album instead.
     */
    public static void queueAlbumThen(final Song2 song, CallbackTask next) {
        if (song == null || song.getItemId() == null) {
            return;
        }
        ConnectionHub.getInstance().queueAlbum(next, song.getItemId());
    }

    public static void searchFilterThen(final SearchFilter filter, final String msg, CallbackTask next) {
        ConnectionHub.getInstance().searchFilter(next, filter, msg);
    }

    /**
     * Handles the YouTube search item only when both its id and group match, so the same id added
     * under other groups is left for them to handle. A LibraryItem is copied into a Song2 with
     * only artist and title, and a Song2 is used directly. A null item or any other media type
     * returns false, so the click is not consumed.
     */
    public static boolean onYoutubeSearchItem(MenuItem item, FragmentActivity activity, MediaItem mediaItem, int groupId) {
        if (item != null && item.getItemId() == R.id.menu_youtube_search && item.getGroupId() == groupId) {

            if (mediaItem == null) {
                return false;
            }
            if (mediaItem instanceof LibraryItem) {
                Song2 song = new Song2();
                song.setArtist(((LibraryItem) mediaItem).getArtist());
                song.setTitle(((LibraryItem) mediaItem).getTitle());
                searchMusicVideos(activity, song);
            } else if (mediaItem instanceof Song2) {
                searchMusicVideos(activity, (Song2) mediaItem);
            } else {
                return false;
            }
            return true;
        }
        return false;

    }

    private static void playMusicVideoAsync(Number id) {
        ExecutorUtils.execute(() -> playMusicVideo(id));
    }

    /**
     * Picks a random album from the song DAO; if there is none, nothing happens. Otherwise it
     * starts the player if idle and plays a type-2 SearchFilter keyed by the album's item id.
     * After the 500 ms delay it shows a two-line message built with the system line separator:
     * "Play random album", then "<album> by <album artist>".
     */
    public static void playRandomAlbum() {
        Song2 song2 = DB.getSongDao().getRandomAlbum();
        if (song2 != null) {
            String msg = "Play random album " + System.getProperty("line.separator")
                    + song2.getAlbum() + " by " + song2.getAlbumArtist();
            SearchFilter filter = new SearchFilter(2);
            filter.id = song2.getItemId();
            if (!AppContextProvider.getPlayer().isPlaying()) {
                AppContextProvider.getPlayer().play();
            }
            playWithSearchFilter(filter, null);
            ExecutorUtils.execute(() -> sendDelayedEvent(msg));
        }
    }

    /**
     * There are three cases. With the music-queue setting on and the Kodi sink, the party-mode
     * builtin is sent directly. Otherwise the player is started if idle, the remote is told to
     * stop when the setting is off but the sink is Kodi, and a type-0 SearchFilter is played
     * through the hub. The shuffle message follows in every case.
     */
    public static void togglePartyMode() {

        Context context = KodiApp.getLocaleContext();

        if (Settings2.isUseXbmcMusicQueue(context) && "SINK_KODI".equals(AudioOutputSwitcher.getCurrentSink())) {

            ((KodiRpcClient) ServiceLocator.getServices().get("DEFAULT")).sendCommand(KodiApp.getAppContext(), "PlayerControl(PartyMode(music))");
        } else {

            if (!AppContextProvider.getPlayer().isPlaying()) {
                AppContextProvider.getPlayer().play();
            }

            if (!Settings2.isUseXbmcMusicQueue(context) && "SINK_KODI".equals(AudioOutputSwitcher.getCurrentSink())) {
                ((KodiRpcClient) ServiceLocator.getServices().get("DEFAULT")).sendCommand(KodiApp.getAppContext(), "PlayerControl(Stop)");
            }

            playWithSearchFilter(new SearchFilter(0), "");
        }

        ExecutorUtils.execute(() -> showShuffleEvent(context));
    }

    /**
     * Deletes the Assignment row only for a positive album id, but the library cache is reloaded
     * even when nothing was deleted.
     */
    public static void removeLibraryItem(AlbumItem albumItem) {
        if (albumItem != null && albumItem.getAlbumId() > 0L) {
            DB.getAssignmentDao().deleteById(albumItem.getAlbumId());
        }
        LibraryCache.getInstance().loadLibrary(true);
    }

    /**
     * Shows CreatePlaylistDialogFragment with the fixed code 1000 and the given target, under the
     * fragment tag "dialog".
     */
    public static void showSortDialog(FragmentActivity parent, int target, LibraryActionListener.StringCallback callback, String other) {
        CreatePlaylistDialogFragment.newInstance(
                        1000, target,
                        callback,
                        other)
                .show(parent.getSupportFragmentManager(), "dialog");
    }

    /**
     * Each row is the first artist (empty if none), a bullet, and the title with parenthesised and
     * bracketed parts removed. For example, "Song (Official Video) [HD]" becomes "Song" plus
     * trailing spaces. The patterns are greedy, so "A (x) B (y)" becomes "A ". The search row is
     * appended last to match the index check in onMusicVideoPicked. The caller runs on a
     * background thread, so show() is posted to the main executor.
     */
    private static void showMusicVideoChooser(FragmentActivity context, List<Results> results,
                                              final Song2 song) {
        AlertDialog.Builder builder = DialogBuilders.newBuilder(context);
        builder.setTitle(R.string.menu_music_videos);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.video_dialog_item);
        for (Results result : results) {
            String artist = result.getArtists().size() > 0 ? result.getArtists().get(0).getName() : "";
            String title = result.getSong_title().replaceAll("\\(.*\\)", "").replaceAll("\\[.*]", "");
            arrayAdapter.add(artist + " \u2022 " + title);
        }
        arrayAdapter.add(context.getString(R.string.menu_youtube_search));
        builder.setAdapter(arrayAdapter, (dialog, which) -> onMusicVideoPicked(results, context, song, dialog, which));
        AppExecutors.getMainExecutor().execute(() -> builder.show());
    }

    /**
     * Accessor for the single shared stopSinkTask instance.
     */
    static CallbackTask getStopSinkTask() {
        return stopSinkTask;
    }

    /**
     * Adds the delete item only for licensed users in local mode.
     */
    public static void addDeletePlaylistMenu(Context context, ContextMenu menu, int menuGroupId) {
        if (!Settings2.isLicensed()) {
            return;
        }
        if (ConnectionManager.isLocalMode()) {
            menu.add(menuGroupId, R.id.delete_playlist_context_menu, 0, context.getString(R.string.menu_delete_playlist));
        }
    }

    /**
     * Unlicensed users get no submenus. Outside local mode, a remote-playlist submenu is added
     * only when the remote is active, followed by the local-playlist submenu. In local mode only
     * the local-playlist submenu is added, under a different title. Every submenu uses id 0 in the
     * target group, and icons are set only when icons is true.
     */
    private static void addPlaylistSubMenus(Context context, Menu menu, int targetMenuGroup, boolean icons) {
        if (!Settings2.isLicensed()) {
            return;
        }
        if (!ConnectionManager.isLocalMode()) {
            if (Settings2.isRemoteActive()) {
                SubMenu kodiMenu = menu.addSubMenu(targetMenuGroup, 0, 0, R.string.menu_add_to_kodi_playlist);
                if (icons) {
                    kodiMenu.setIcon(R.drawable.top_menu_queue);
                }
                PlaylistMenus.addKodiPlaylistMenu(targetMenuGroup, context, kodiMenu);
            }
            SubMenu localPlaylistMenu = menu.addSubMenu(targetMenuGroup, 0, 0, R.string.menu_add_to_playlist);
            if (icons) {
                localPlaylistMenu.setIcon(R.drawable.ic_action_download);
            }
            PlaylistMenus.addLocalPlaylistMenu(targetMenuGroup, context, localPlaylistMenu);

        } else {
            SubMenu localPlaylistMenu = menu.addSubMenu(targetMenuGroup, 0, 0, R.string.menu_add_to_local_playlist);
            if (icons) {
                localPlaylistMenu.setIcon(R.drawable.ic_action_download);
            }
            PlaylistMenus.addLocalPlaylistMenu(targetMenuGroup, context, localPlaylistMenu);
        }
    }

    /**
     * Context menus pass false, so their submenus get no icons.
     */
    public static void addPlaylistContextMenu(Context context, ContextMenu menu, int targetMenuGroup) {

        addPlaylistSubMenus(context, menu, targetMenuGroup, false);
    }

    /**
     * Options menus pass true, so their submenus get icons.
     */
    public static void addPlaylistMenu(Context context, Menu menu, int targetMenuGroup) {

        addPlaylistSubMenus(context, menu, targetMenuGroup, true);
    }

    /**
     * Only the album id is carried over; saveLibraryItem does the rest.
     */
    public static void addAlbumToLibrary(Song2 song2) {

        AlbumItem item = new AlbumItem();
        item.setAlbumId(song2.getAlbumId());
        saveLibraryItem(item);
    }

    /**
     * Inserts an Assignment owned by the album id unless one already exists, so repeated calls
     * create no duplicates. Null items and ids of zero or below are skipped, but the cache is
     * still reloaded.
     */
    public static void saveLibraryItem(AlbumItem albumItem) {
        if (albumItem != null && albumItem.getAlbumId() > 0L) {
            if (DB.getAssignmentDao().findByAlbumId(albumItem.getAlbumId()) == null) {
                Assignment assignment = new Assignment();
                assignment.setOwnerId(albumItem.getAlbumId());
                DB.getAssignmentDao().insert(assignment);
            }
        }
        LibraryCache.getInstance().loadLibrary(true);
    }

    /**
     * Id 1234 must stay in step with the check in onPartyModeMenuItem.
     */
    public static void addPartyModeMenu(Context context, ContextMenu menu, int targetMenuGroup) {
        if (!ConnectionManager.isLocalMode()) {
            menu.add(targetMenuGroup, 1234, 0, context.getString(R.string.start_party_mode));
        }
    }

    public static void addYoutubeSearchMenu(Context context, ContextMenu menu, int targetMenuGroup) {
        if (!ConnectionManager.isLocalMode()) {
            menu.add(targetMenuGroup, R.id.menu_youtube_search, 0, context.getString(R.string.menu_youtube_search));
        }
    }

    /**
     * Opens the album search screen with a type-2 SearchFilter for the song's item id, passed as a
     * Serializable under the key SearchFilter.
     */
    public static void openAlbumSearch(Context context, Song2 item) {
        if (item == null || context == null) {
            return;
        }

        Intent intent = new Intent(context, Activities.albumSearchActivity);
        SearchFilter filter = new SearchFilter(2);
        filter.id = item.getItemId();
        Bundle extras = new Bundle();
        extras.putSerializable("SearchFilter", filter);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public static void openAlbumSearchById(Context context, Song2 savedState) {
        if (savedState == null || context == null) {
            return;
        }

        openSearchFilter(context, savedState.getItemId());
    }

    /**
     * A null id, -1 or a null context stops here. -1 is what getArtistAlbumId returns when no
     * album is found, so openArtistSearch stops in that case too. Otherwise it opens the filter
     * screen with a type-1 SearchFilter under the same extra key.
     */
    public static void openSearchFilter(Context context, Integer albumId) {
        if (albumId == null || albumId == -1 || context == null) {
            return;
        }
        Intent intent = new Intent(context, Activities.filterSearchActivity);
        SearchFilter filter = new SearchFilter(1);
        filter.id = albumId;
        Bundle extras = new Bundle();
        extras.putSerializable("SearchFilter", filter);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public static void openArtistSearch(Context context, ArtistItem item) {
        if (item == null || context == null) {
            return;
        }

        Integer albumId = getArtistAlbumId(item);

        openSearchFilter(context, albumId);
    }

    /**
     * Returns null for a null id or when the DAO finds no album; otherwise it wraps the album in
     * the album-list view mode.
     */
    public static AlbumItem getAlbumItem(Integer albumId) {
        if (albumId == null) {
            return null;
        }

        Song2 album = DB.getSongDao().findAlbumItem(albumId);
        if (album != null) {
            return new AlbumItem(album, AlbumItem.AlbumViewMode.ALBUM_LIST);
        }
        return null;
    }

    /**
     * Reads a Server row by id and copies its name into the artist and its host into the
     * thumbnail. Returns null when the id is null or no row exists.
     */
    public static ArtistItem getArtistItem(Long artistId) {
        if (artistId == null) {
            return null;
        }
        ArtistItem saved = null;

        Server artist = DB.getServerDao().findServer(artistId);
        if (artist != null) {
            saved = new ArtistItem();
            saved.setItemId(artistId);
            saved.setArtist(artist.getName());
            saved.setThumbnail(artist.getHost());
        }
        return saved;
    }

    /**
     * Returns -1 for a null item or when the DAO finds no album for the artist; otherwise the
     * found song's item id.
     */
    public static int getArtistAlbumId(ArtistItem artistItem) {
        if (artistItem == null) {
            return -1;
        }
        int albumId = -1;
        Song2 firstSong = DB.getSongDao().findAlbumForArtist(artistItem.getItemId());
        if (firstSong != null) {
            albumId = firstSong.getItemId();
        }
        return albumId;
    }

    /**
     * Returns null for a null context; otherwise a task whose run does nothing.
     */
    public static CallbackTask createEmptyTask(Context context) {
        if (context == null) {
            return null;
        }
        return new CallbackTask() {
            @Override
            public void run() {
            }
        };
    }

    /**
     * Searches by "artist title". With at least one result it shows the chooser and returns. A
     * null response, a null list or an empty list falls through to a YouTube search for the same
     * text.
     */
    private static void searchMusicVideoOrYoutube(final Song2 song, FragmentActivity context) {
        GetMusicVideos musicVideo = IMVDBAPI.SearchMusicVideo(song.getArtist() + " " + song.getTitle());
        if (musicVideo != null && musicVideo.getResults() != null) {
            List<Results> results = musicVideo.getResults();
            if (results != null && results.size() > 0) {
                showMusicVideoChooser(context, results, song);
                return;
            }
        }
        context.startActivity(IntentFactory.createYoutubeSearchIntent(context, song.getArtist() + " " + song.getTitle()));

    }

    private static void addPlaylistPath(PathConsumer libraryConsumer, String playlist) {
        libraryConsumer.accept("special://profile/playlists/music/" + playlist + ".m3u");
    }
}
