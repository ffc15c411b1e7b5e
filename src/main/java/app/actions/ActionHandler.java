/*
 * Turns list and context-menu events from library screens into app actions: it starts screens with
 * intents that carry ids and filters, hands playback, queueing and search work to helper classes,
 * and sends playlist and channel commands over the current connection. A subclass supplies the
 * host activity, the context-menu list and the data provider, and may override getCurrentFilter,
 * runAction and refresh. Many methods that change stored data call refresh() afterwards, which
 * does nothing unless a subclass overrides it. Several actions pass their work to ExecutorUtils
 * rather than running it on the calling thread. The PVR actions first check the licence and show
 * an upgrade dialog if it is missing.
 */
package app.actions;

import app.navigation.Activities;
import app.cache.ServerCacheHelper;
import app.context.AppContextProvider;
import app.core.ConnectionManager;
import app.dialogs.ChannelDialogs;
import o3.ConnectionException;
import o3.ResponseException;
import app.media.MovieFilter;
import app.media.SearchFilter;
import app.model.Contact;
import app.model.Product;
import app.model.Server2;
import app.model.Song2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.ui.EpisodeActions;
import app.ui.KodiPlaybackHelper;
import app.ui.MovieMenuHelper;
import app.ui3.ConfirmDialogFragment;
import app.ui3.MenuActions;
import app.ui3.PlaylistUpdater;
import app.util.ExecutorUtils;
import app.util.ImageUrls;
import app.util.IntentFactory;
import app.util.LibrarySearch;
import app.util.PlaylistActions;
import app.util.ReleaseNotes;
import app.util.ScopedDeleteLauncher;
import app.util.Settings2;

import ch.lorrolio.xbmc.activities.EditServerActivity;
import ch.lorrolio.xbmc.activities.UnlockerActivity;
import ch.lorrolio.xbmc.client.Player;
import ch.lorrolio.xbmc.client.Playlist;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.youtube.YoutubeAddonHelper;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;
import ch.lorrolio.xbmc.preferences.ApplicationSettings;
import ch.lorrolio.xbmc.widgets.ContextMenuRecyclerView;
import ch.lorrolio.xbmcremotebeta.R;

import app.download.ActionItem;
import app.download.AlbumItem;
import app.download.ArtistItem;
import app.download.AudioTrack;
import app.download.EpisodeItem;
import app.download.ExpandableItem;
import app.download.FolderItem;
import app.download.GenreItem;
import app.download.GenreSummaryItem;
import app.download.ItemHolder;
import app.download.ItemSection;
import app.download.MovieItem;
import app.download.PlayQueueEntry;
import app.download.PlaylistItem;
import app.download.SeasonItem;
import app.download.SeasonItem2;
import app.download.SongItem;
import app.download.SourceEntry;
import app.download.SourceLayoutItem;
import app.download.TvShowItem;
import app.download.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kodi.control.CallbackTask;
import kodi.control.ConnectionHub;

/**
 * Every method that needs the host calls getHostFragment() again at that moment and keeps no
 * reference to it, so the host must be non-null whenever those actions fire.
 */
public abstract class ActionHandler implements LibraryActionListener {
    /**
     * The activity that starts the new screens, shows dialogs through its support fragment
     * manager, and is finished after a server switch.
     */
    public abstract FragmentActivity getHostFragment();
    /**
     * The list whose adapter refreshItem notifies and on which openContextMenuFor opens a menu.
     */
    public abstract ContextMenuRecyclerView getContextMenuView();
    /**
     * Passed, together with the host activity, into each new PlaylistActions this class builds.
     */
    public abstract ScopedDeleteLauncher getDataProvider();

    /**
     * Gets the current filter string active on this screen.
     * Default returns empty string (no filter active).
     */
    public String getCurrentFilter() { return ""; }

    /**
     * Runs the given action directly.
     * Subclasses may override to run it elsewhere.
     */
    public void runAction(Callback action) {
        // The callback runs at once on the caller's thread, so queueSongAsync queues on that same
        // thread unless a subclass overrides this method.
        action.onComplete();
    }

    @Override
    public void resumeEpisode(Product product, int rating) {
        // getWidth() supplies the id that EpisodeActions receives, here and in
        // deleteEpisodeResumePoint, queueEpisode and playEpisode.
        EpisodeActions.playEpisode2(product.getWidth(), rating);
    }

    @Override
    public void addAlbumToLoved(AlbumItem item) {
        MenuActions.saveLibraryItem(item);
        // The list is refreshed after the save so it shows the item's new state, but only if the
        // subclass implements refresh.
        refresh();
    }

    @Override
    public void runAction(Context ctx, ActionItem item) {
        // Only items with an intent do anything; an item that has a runnable but no intent is
        // ignored.
        if (item.getIntent() != null) {
            ctx.startActivity(item.getIntent());
            // The screen is started first, and the optional follow-up runnable is handed to the
            // executor only after that start has been requested.
            Runnable action = item.getAction();
            if (action != null)
                ExecutorUtils.execute(action);
        }
    }

    @Override
    public boolean runPendingAction(ActionItem item) {
        // Returning true tells the caller that the item's context action handled the event; false
        // lets the caller handle it another way.
        if (item.hasContextAction()) {
            ExecutorUtils.execute(item.getContextAction());
            return true;
        }
        return false;
    }

    @Override
    public void downloadMovie(Contact item) {
        MovieMenuHelper.downloadMovie(getHostFragment(), item);
    }

    @Override
    public void setDirectoryRating(Contact item, int rating) {
        MovieMenuHelper.playMovieFromList(item.getMovieId(), rating);
    }

    @Override
    public void deleteEpisodeResumePoint(Product item) {
        EpisodeActions.deleteResumePoint(item.getWidth());
    }

    @Override
    public void playSong(SongItem item) {
        // A new CallbackTask is made for each call, so no completion state carries over between
        // plays.
        MenuActions.playAlbumIdThen(item.getSongDetails().getItemId(), new CallbackTask());
    }

    @Override
    public void queueSong(SongItem item) {
        // The same helper as playSongNow; the flag is false here and true there, and that flag
        // alone separates the two calls.
        MenuActions.playGeneratedPlaylist(item, false);
    }

    @Override
    public void showChannelGuide(VideoItem item) {
        // The thumbnail path is resolved against the current connection to build a full image URL
        // for the preview dialog.
        ChannelDialogs.showPreview(getHostFragment(),
                ImageUrls.buildUrl(item.getThumbnail(), AppContextProvider.getConnection()));
    }

    @Override
    public void openSongSource(SongItem item) {
        MenuActions.playAlbumById(item.getSongDetails().getItemId());
    }

    @Override
    public void playSongNow(SongItem item) {
        MenuActions.playGeneratedPlaylist(item, true);
    }

    @Override
    public void openDirectoryItem(Contact item) {
        MovieMenuHelper.openMovieItemAsync(getHostFragment(), item.getMovieId());
    }

    @Override
    public void queueSongs(String searchQuery, SongItem filterItem) {
        // With no item there is nothing to queue, so the call returns without building
        // PlaylistActions.
        if (filterItem == null) {
            return;
        }
        // A new PlaylistActions is built for each call from the data provider and host activity,
        // and no instance is kept between calls.
        new PlaylistActions(getDataProvider(), getHostFragment()).queueSingleSong(searchQuery, filterItem);
    }

    @Override
    public void showAlbumDetails(String query, AlbumItem filterItem) {
        LibrarySearch librarySearch = new LibrarySearch();
        librarySearch.openAlbumDetails(query, filterItem);
    }

    @Override
    public void showCustomSearch(String searchQuery, String filterItem) {
        new PlaylistActions(getDataProvider(), getHostFragment()).queueSearch(searchQuery, filterItem);
    }

    @Override
    public final void refreshItem(int position) {
        // Both checks let this run before the list is attached or while it has no adapter; only
        // the one row at that position is rebound.
        if (getContextMenuView() != null && getContextMenuView().getAdapter() != null) {
            getContextMenuView().getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void openContextMenuFor(int position) {
        // This call has no null guard, so the context-menu view must exist when it is called.
        getContextMenuView().openContextMenu(position);
    }

    @Override
    public void removeAlbumFromLoved(AlbumItem item) {
        MenuActions.removeLibraryItem(item);
        refresh();
    }

    @Override
    public void searchAlbums(String searchQuery, AlbumItem filterItem) {
        new PlaylistActions(getDataProvider(), getHostFragment()).queueArtist(searchQuery, filterItem);
    }

    @Override
    public void deleteSongFromDisk(Context ctx, SongItem item) {
        // The disk change happens only in local mode; in any other mode the call does nothing, not
        // even a refresh.
        if (ConnectionManager.isLocalMode()) {
            // The boxed song id is unboxed to long and wrapped in a one-element list, because the
            // updater takes a list of ids.
            PlaylistUpdater.removeSongs(ctx, Collections.singletonList(item.getSongDetails().getItemId().longValue()));
            refresh();
        }
    }

    @Override
    public void playTrailer(Contact item) {
        MovieMenuHelper.playTrailerInBackground(getHostFragment(), item.getMovieId());
    }

    @Override
    public void deleteMovieResumePoint(Contact item) {
        MovieMenuHelper.deleteResumePoint(item.getMovieId());
    }

    @Override
    public void deleteSongFromPlaylist(SongItem item, long diff) {
        if (ConnectionManager.isLocalMode()) {
            // The diff value and the song's id, as a one-element list, go to moveSongs, and the
            // list is refreshed only in local mode.
            PlaylistUpdater.moveSongs(getHostFragment(), diff, Collections.singletonList(item.getSongDetails().getItemId().longValue()));
            refresh();
        }
    }

    @Override
    public void playArtist(ArtistItem item) {
        // Artist filter, sorted by title without regard to case. This call passes an empty filter
        // string, while enqueueArtist passes the current filter.
        SearchFilter sf = new SearchFilter(1);
        // This is the same order string that enqueueArtist sets, so both calls see the artist's
        // titles in the same order.
        sf.order = "Title COLLATE NOCASE";
        // The filter id comes from MenuActions.getArtistAlbumId and not straight from a field of
        // the row.
        sf.id = MenuActions.getArtistAlbumId(item);
        MenuActions.playWithSearchFilter(sf, "");
    }

    /**
     * Album filter keyed by one of the album's songs (the row's track number holds its id), played
     * with the screen's current filter.
     */
    @Override
    public void playAlbum(AlbumItem item) {
        SearchFilter searchFilter = new SearchFilter(2);
        searchFilter.id = item.getTrackNumber();
        MenuActions.playWithSearchFilter(searchFilter, getCurrentFilter());
    }

    @Override
    public void enqueueAlbum(Context ctx, AlbumItem item) {
        SearchFilter searchFilter = new SearchFilter(2);
        searchFilter.id = item.getTrackNumber();
        // Builds the same filter as playAlbum, but passes it to searchFilterThen with an empty
        // task made from ctx instead of to playWithSearchFilter.
        MenuActions.searchFilterThen(searchFilter, getCurrentFilter(), MenuActions.createEmptyTask(ctx));
    }

    @Override
    public void removeFromQueue(PlayQueueEntry item) {
        // A null entry is ignored; otherwise the row is deleted from recents and the list is
        // refreshed.
        if (item != null) {
            // intValue() narrows the Long id to int, so an id above Integer.MAX_VALUE would wrap
            // before the delete.
            DB.recents().delete(item.getSongDetails().getItemId().intValue());
            refresh();
        }
    }

    @Override
    public void onFolderClicked(ItemHolder itemHolder) {
    }

    @Override
    public void markWatched(EpisodeItem item) {
        // The watched state of the wrapped episode is toggled, so calling this twice puts it back
        // as it was.
        EpisodeActions.toggleWatched(item.getEpisode());
    }

    @Override
    public void queueEpisode(Context ctx, Product item) {
        EpisodeActions.addEpisodeToQueue(ctx, item.getWidth());
    }

    @Override
    public void downloadEpisode(Product item) {
        EpisodeActions.downloadEpisode(getHostFragment(), item);
    }

    @Override
    public void shareSong(SongItem item) {
        MenuActions.queueAlbumThen(item.getSongDetails(), MenuActions.createEmptyTask(getHostFragment()));
    }

    @Override
    public void deleteSongFromKodiPlaylist(SongItem item, long diff) {
        LibrarySearch librarySearch = new LibrarySearch();
        librarySearch.showSongAtPosition(diff, item);
    }

    @Override
    public void playEpisode(Product item) {
        EpisodeActions.openEpisodeFile(getHostFragment(), item.getWidth());
    }

    @Override
    public void removePlaylistItem(int playlistid, int position) {
        // The connection is read once and used for the remove call.
        i3.Callback callback = AppContextProvider.getConnection();
        try {
            Playlist.Remove(callback, playlistid, position, true);
        } catch (ConnectionException | ResponseException e) {
            // A connection or response failure is only printed; refresh still runs, so the list
            // reloads whether or not the remove worked.
            e.printStackTrace();
        }
        refresh();
    }

    @Override
    public void clearPlaylist(int playlistid) {
        try {
            // The same pattern as removePlaylistItem: failures are printed and the refresh below
            // runs in every case.
            Playlist.Clear(AppContextProvider.getConnection(), playlistid, true);
        } catch (ConnectionException | ResponseException e) {
            e.printStackTrace();
        }
        refresh();
    }

    @Override
    public void saveSearchQuery(String search) {
        // The current filter is stored with the search text, so a screen with no filter records it
        // under the empty string.
        ConnectionHub.getHistory().addSearch(getCurrentFilter(), search);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void searchByTitle(String searchQuery, String filterItem) {
        LibrarySearch librarySearch = new LibrarySearch();
        librarySearch.searchTitle(searchQuery, filterItem);
    }

    @Override
    public void searchPlaylists(String searchQuery, PlaylistItem filterItem) {
        new PlaylistActions(getDataProvider(), getHostFragment()).queueGenre(searchQuery, filterItem);
    }

    @Override
    public void searchSongs(String searchQuery, ArtistItem filterItem) {
        new PlaylistActions(getDataProvider(), getHostFragment()).queueAlbum(searchQuery, filterItem);
    }

    @Override
    public void queueSongAsync(SongItem item) {
        // The lambda captures the item; where it runs depends on runAction, which by default runs
        // it at once.
        runAction(() -> queueItem(item));
    }

    @Override
    public void playRecordingAsync(VideoItem item) {
        // Without a licence, an upgrade dialog is shown under the fragment tag "dialog" and the
        // method returns before any playback starts.
        if (!Settings2.isLicensed()) {
            ConfirmDialogFragment.newInstance(6,
                R.string.dialog_stream_upgrade_title,
                R.string.dialog_pvr_upgrade_text,
                IntentFactory.createUpgradeIntent(getHostFragment()))
                .show(getHostFragment().getSupportFragmentManager(), "dialog");
            return;
        }
        // With a licence, starting the recording is handed to the executor.
        ExecutorUtils.execute(() -> playRecordingItem(item));
    }

    @Override
    public void onFolderOpened(FolderItem item) {
    }

    @Override
    public void onIdle(SeasonItem item) {
    }

    @Override
    public void showReleaseNotes() {
        ReleaseNotes.showReleaseNotes(getHostFragment(), true);
    }

    @Override
    public void onPlaybackEmpty() {
    }

    @Override
    public void showGenreAlbums() {
    }

    @Override
    public void showGenreSongs() {
    }

    @Override
    public void showAllSongs() {
    }

    @Override
    public void onTitleEmpty(String source) {
    }

    @Override
    public void playGenre(GenreItem item) {
        SearchFilter sf = new SearchFilter(4);
        // The genre row keeps one of its songs' ids in the album count (see GenreDao).
        sf.id = item.getAlbumCount();
        MenuActions.playWithSearchFilter(sf, getCurrentFilter());
    }

    @Override
    public void enqueueArtist(Context ctx, ArtistItem item) {
        // Matches playArtist in filter kind, order and id, but uses the screen's current filter
        // and finishes through an empty task made from ctx.
        SearchFilter sf = new SearchFilter(1);
        sf.order = "Title COLLATE NOCASE";
        sf.id = MenuActions.getArtistAlbumId(item);
        MenuActions.searchFilterThen(sf, getCurrentFilter(), MenuActions.createEmptyTask(ctx));
    }

    @Override
    public void enqueueGenre(GenreItem item) {
        SearchFilter sf = new SearchFilter(4);
        sf.id = item.getAlbumCount();
        // Unlike the other enqueue paths, this one finishes through a new CallbackTask and not
        // through createEmptyTask.
        MenuActions.searchFilterThen(sf, getCurrentFilter(), new CallbackTask());
    }

    @Override
    public void openSearchResults(Context ctx, GenreItem item) {
        Intent intent = new Intent(ctx, Activities.SEARCH_RESULTS);
        SearchFilter sf = new SearchFilter(4);
        sf.id = item.getAlbumCount();
        Bundle b = new Bundle();
        // The whole filter is serialized under the key "SearchFilter", the same key
        // openAlbumFilter uses; the target screen rebuilds the filter from that extra.
        b.putSerializable("SearchFilter", sf);
        intent.putExtras(b);
        ctx.startActivity(intent);
    }

    @Override
    public void showArtist() {
    }

    @Override
    public void clearRecent() {
        // Every recent entry is removed, not just the visible ones, and then the list is
        // refreshed.
        DB.recents().clear();
        refresh();
    }

    @Override
    public void showCast(String query) {
        LibrarySearch librarySearch = new LibrarySearch();
        librarySearch.searchCast(query, getCurrentFilter());
    }

    @Override
    public void playPlaylistNow(PlaylistItem item) {
        // playPlaylistNow and playPlaylistItems make exactly the same call with the playlist id
        // and current filter.
        MenuActions.addToPlaylistById(item.getPlaylistId(), getCurrentFilter());
    }

    @Override
    public void showSongMenu(String query, StringCallback callback) {
        // Opens the sort dialog tied to the song context-menu id; the chosen value is returned
        // through the callback, and showSearchMenu makes the same call.
        MenuActions.showSortDialog(getHostFragment(), R.id.dashboard_song_context_menu, callback, query);
    }

    @Override
    public void playPlaylistItems(PlaylistItem item) {
        MenuActions.addToPlaylistById(item.getPlaylistId(), getCurrentFilter());
    }

    @Override
    public void showSongs(String searchQuery, SongItem filterItem) {
        if (filterItem == null) {
            return;
        }
        LibrarySearch librarySearch = new LibrarySearch();
        librarySearch.listSongs(searchQuery, filterItem);
    }

    @Override
    public void connectToServer(AudioTrack entry) {
        // A null entry is ignored, so no server is stored or connected.
        if (entry == null)
            return;
        Server2 server;
        // A date-added value of 0 marks an entry that is not stored yet: a server is built from
        // its fields and inserted; any other value is used as a stored server id. For example, 0
        // leads to an insert that returns a new row id such as 7, while 7 leads to findById(7).
        if (entry.getDateAdded() == 0L) {
            server = new Server2();
            server.setFriendlyName(entry.getTitle());
            server.setIpAddress(entry.getAlbum());
            server.setPort(entry.getTrackNumber());
            server.setUsername(entry.getUsername());
            // The row id from the insert is written back to the object, so the connection below is
            // built from a server that has its id.
            long playerId = SettingsDB.servers().insert(server);
            server.setId(playerId);
        } else {
            server = SettingsDB.servers().findById(entry.getDateAdded());
        }
        i3.Callback contentCallback = i3.Callback.fromServer(server);
        // The connection is set before the unlock check, so it stays set even when the method
        // returns at the unlock prompt.
        AppContextProvider.setConnection(getHostFragment(), contentCallback);
        // The null check lets fromServer return no callback without failing here; in that case the
        // main screen is started directly.
        if (contentCallback != null && contentCallback.requiresUnlock()) {
            if (!Settings2.isLicensed()) {
                Settings2.showUnlockPrompt(getHostFragment());
                return;
            }
        }
        Intent intent = new Intent(getHostFragment(), Activities.MAIN);
        // CLEAR_TOP together with the "rootactivity" extra restarts the main screen for the new
        // connection, and the current activity is then finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("rootactivity", true);
        getHostFragment().startActivity(intent);
        getHostFragment().finish();
    }

    @Override
    public void enqueue(Context ctx, PlaylistItem item) {
        // Adds the playlist through addToPlaylistWhenSynced with the current filter and an empty
        // task made from ctx.
        MenuActions.addToPlaylistWhenSynced(item.getPlaylistId(), getCurrentFilter(), MenuActions.createEmptyTask(ctx));
    }

    @Override
    public void removePlaylist(Context ctx, PlaylistItem item) {
        if (ConnectionManager.isLocalMode()) {
            // The playlist is removed only in local mode; in other modes nothing changes and no
            // refresh happens.
            PlaylistUpdater.deletePlaylistSong(ctx, item.getPlaylistId());
            refresh();
        }
    }

    @Override
    public void showChannelList(Context ctx, ItemSection section) {
        MenuActions.addLibraryEntry(section, getCurrentFilter(), MenuActions.createEmptyTask(ctx));
    }

    @Override
    public void showMore(ExpandableItem item) {
    }

    @Override
    public void deleteArtistFromDisk(Context ctx, ArtistItem item) {
        // A null artist is ignored; otherwise all of that artist's songs are passed to the updater
        // by item id.
        if (item != null) {
            PlaylistUpdater.removeArtistSongs(ctx, item.getItemId());
            refresh();
        }
    }

    @Override
    public void switchPlayingChannel(SourceLayoutItem item) {
        // The same licence gate as playRecordingAsync and switchPvrChannel: without a licence the
        // upgrade dialog is shown and no channel is switched.
        if (!Settings2.isLicensed()) {
            ConfirmDialogFragment.newInstance(6,
                R.string.dialog_stream_upgrade_title,
                R.string.dialog_pvr_upgrade_text,
                IntentFactory.createUpgradeIntent(getHostFragment()))
                .show(getHostFragment().getSupportFragmentManager(), "dialog");
            return;
        }
        try {
            // The source's long id is narrowed to int, and the channel is opened on the calling
            // thread.
            Player.openChannel(AppContextProvider.getConnection(), (int) item.getSource().getId(), true);
        } catch (ConnectionException | ResponseException e) {
            // A failed switch is only logged; nothing is shown to the user and no refresh follows.
            Log.e("MusicPumpXBMC", "Failed to switch channel: " + e.getMessage());
        }
    }

    @Override
    public void removeServer(AudioTrack entry) {
        // As in connectToServer, the entry's date-added value is read as the stored server id; if
        // no server has that id, nothing happens.
        Server2 server = SettingsDB.servers().findById(entry.getDateAdded());
        if (server != null) {
            SettingsDB.servers().delete(server);
            // The cache for that server is cleared by its cache key after its row is deleted.
            ServerCacheHelper.clearCache(server.getCacheKey());
        }
    }

    @Override
    public void showGenreArtists() {
    }

    @Override
    public void onEmptyQuery(String query) {
    }

    @Override
    public void onSortOrderChanged() {
    }

    @Override
    public void onSearchText(String query) {
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void playItems(ItemSection item) {
        MenuActions.addToPlaylistByItem(item, getCurrentFilter());
    }

    @Override
    public void enqueueGenre(String id) {
        // The id is looked up as a file path in the local song table; if no song matches, nothing
        // is queued.
        Song2 s = DB.songs().findByFile(id);
        if (s != null) {
            SearchFilter sf = new SearchFilter(4);
            // The filter id is the matched song's item id, not the string that was passed in.
            sf.id = s.getItemId();
            MenuActions.searchFilterThen(sf, getCurrentFilter(), MenuActions.createEmptyTask(getHostFragment()));
        }
    }

    /**
     * The activity starts only for a song id above 0. Ids of 0 or below are silently ignored.
     */
    @Override
    public void openAlbumFilter(Context ctx, AlbumItem item) {
        Intent intent = new Intent(ctx, Activities.ALBUM_FILTER);
        SearchFilter sf = new SearchFilter(2);
        sf.id = item.getTrackNumber();
        if (sf.id > 0) {
            Bundle b = new Bundle();
            b.putSerializable("SearchFilter", sf);
            intent.putExtras(b);
            ctx.startActivity(intent);
        }
    }

    @Override
    public void searchYoutube(SongItem item) {
        // The stored song is looked up by the item id narrowed to int; if no row is found, no
        // music-video search starts.
        Song2 song2 = DB.songs().findById(item.getSongDetails().getItemId().intValue());
        if (song2 != null) {
            MenuActions.searchMusicVideos(getHostFragment(), song2);
        }
    }

    @Override
    public void showAlbumsFor(String searchQuery, ArtistItem filterItem) {
        LibrarySearch librarySearch = new LibrarySearch();
        librarySearch.listAlbumsByArtist(searchQuery, filterItem);
    }

    @Override
    public void showPlaylistSongs(String searchQuery, PlaylistItem filterItem) {
        LibrarySearch librarySearch = new LibrarySearch();
        librarySearch.listPlaylistSongs(searchQuery, filterItem);
    }

    @Override
    public void openTvShow(Context ctx, SeasonItem2 item) {
        // The list holds only this show's id, so the opened screen receives a one-element list.
        ArrayList<Integer> tvShowIds = new ArrayList<Integer>();
        tvShowIds.add(item.getTvShowId());
        openTvShowList(ctx, item, tvShowIds);
    }

    @Override
    public void editServerById(AudioTrack entry) {
        Intent intent = new Intent(getHostFragment(), EditServerActivity.class);
        // The server's stored id, read from the entry's date-added value, is passed under
        // "kodi_player_id" so the editor can load that server.
        intent.putExtra("kodi_player_id", entry.getDateAdded());
        getHostFragment().startActivity(intent);
    }

    @Override
    public void onRemoveSong(Song2 item) {
        // The song is removed from the download history, and then the list is refreshed.
        ConnectionHub.getHistory().removeDownload(item);
        refresh();
    }

    @Override
    public void showChannels() {
    }

    @Override
    public void switchPvrChannel(SourceEntry entry) {
        if (!Settings2.isLicensed()) {
            ConfirmDialogFragment.newInstance(6,
                R.string.dialog_stream_upgrade_title,
                R.string.dialog_pvr_upgrade_text,
                IntentFactory.createUpgradeIntent(getHostFragment()))
                .show(getHostFragment().getSupportFragmentManager(), "dialog");
            return;
        }
        try {
            // The same flow as switchPlayingChannel: the source id is narrowed to int, the channel
            // opens on the calling thread, and failures are only logged.
            Player.openChannel(AppContextProvider.getConnection(),
                (int) entry.getSource().getId(), true);
        } catch (ConnectionException | ResponseException e) {
            Log.e("MusicPumpXBMC", "Failed to switch channel: " + e.getMessage());
        }
    }

    @Override
    public void shareSearch(Context ctx, ArtistItem item) {
        MenuActions.openArtistSearch(ctx, item);
    }

    @Override
    public void openMovie(Context ctx, MovieItem item) {
        ArrayList<Integer> movieIds = new ArrayList<Integer>();
        movieIds.add(item.getMovieId());
        // Like openTvShow, the screen gets a one-element list with just this movie's id.
        openMovieList(ctx, item, movieIds);
    }

    /**
     * The Kodi ids of the whole season's episodes travel inside the intent, copied into an
     * ArrayList so the container is Serializable.
     */
    @Override
    public void openEpisodeList(Context ctx, EpisodeItem item) {
        int tvShowId = item.getEpisode().getTvShowId();
        Intent intent = new Intent(ctx, Activities.EPISODE_LIST);
        // The episode's getWidth() value, narrowed to int, is the id of the episode to show first.
        intent.putExtra("episodeid", item.getEpisode().getWidth().intValue());
        intent.putExtra("tvshowid", tvShowId);
        intent.putExtra("season", item.getEpisode().getSeason());
        // The ids for this show and season are read from the local episode table.
        List<?> episodes = DB.episodes().getEpisodeIds(tvShowId, item.getEpisode().getSeason().intValue());
        intent.putExtra("episodes", new ArrayList<>(episodes));
        ctx.startActivity(intent);
    }

    @Override
    public void openMovieSet(Context ctx, TvShowItem item) {
        // Filter kind 4 takes the show id as its value; openMoviesByGenre uses kind 6 with a genre
        // name instead, and both send it under "movie_filter".
        MovieFilter movieFilter = new MovieFilter(4);
        movieFilter.setValue(item.getTvShowId());
        Intent intent = new Intent(ctx, Activities.MOVIE_FILTER);
        intent.putExtra("movie_filter", movieFilter);
        ctx.startActivity(intent);
    }

    @Override
    public void openMoviesByGenre(Context ctx, GenreSummaryItem item) {
        MovieFilter movieFilter = new MovieFilter(6);
        movieFilter.setGenre(item.getGenre());
        Intent intent = new Intent(ctx, Activities.MOVIE_FILTER);
        intent.putExtra("movie_filter", movieFilter);
        ctx.startActivity(intent);
    }

    @Override
    public void openLibraryItem(Context ctx, LibraryItem item) {
        if (item == null) {
            return;
        }
        // A "directory" item opens a browsing screen with its file path and default source type,
        // and any other type is played through the executor.
        if ("directory".equals(item.getFiletype())) {
            Intent intent = new Intent(ctx, Activities.DIRECTORY);
            intent.putExtra("directory", item.getFile());
            intent.putExtra("media", item.getDefaultSourceType());
            ctx.startActivity(intent);
        } else {
            ExecutorUtils.execute(() -> playLibraryItem(item));
        }
    }

    @Override
    public void deleteAlbumFromDisk(Context ctx, AlbumItem item) {
        // The album id is passed to PlaylistUpdater.addAlbumSongs, and then the list is refreshed.
        PlaylistUpdater.addAlbumSongs(ctx, item.getAlbumId());
        refresh();
    }

    @Override
    public void openPlaylist(Context ctx, PlaylistItem item) {
        Intent intent = new Intent(ctx, Activities.PLAYLIST);
        Bundle bundle = new Bundle();
        // The id is stored as a long under "playlistId", so the reading screen must read it as a
        // long.
        bundle.putLong("playlistId", item.getPlaylistId());
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    public void openImdb(Context ctx, Contact item) {
        MovieMenuHelper.openImdbTitle(ctx, item.getImdbId());
    }

    @Override
    public void queueMovie(Context ctx, Contact item) {
        MovieMenuHelper.queueMovie(ctx, item.getMovieId());
    }

    @Override
    public void openSetupPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://kodiremote.example/setup_kodi.php"));
        // The page opens only if some installed activity can handle the view intent; otherwise a
        // long toast reports that no browser is installed.
        if (IntentFactory.canHandle(getHostFragment(), intent))
            getHostFragment().startActivity(intent);
        else
            Toast.makeText(getHostFragment(), R.string.error_no_browser_installed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void playPlaylistItem(int playlistid, int position) {
        i3.Callback callback = AppContextProvider.getConnection();
        try {
            // Starts playing the given playlist at the given position; a failure is only printed,
            // and the refresh still runs.
            Player.open(callback, playlistid, position, true);
        } catch (ConnectionException | ResponseException e) {
            e.printStackTrace();
        }
        refresh();
    }

    @Override
    public void showSearchMenu(String query, StringCallback callback) {
        MenuActions.showSortDialog(getHostFragment(), R.id.dashboard_song_context_menu, callback, query);
    }

    @Override
    public void openServerEditor() {
        Intent intent = new Intent(getHostFragment(), EditServerActivity.class);
        getHostFragment().startActivity(intent);
    }

    @Override
    public void openUnlocker() {
        Intent intent = new Intent(getHostFragment(), UnlockerActivity.class);
        getHostFragment().startActivity(intent);
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent(getHostFragment(), ApplicationSettings.class);
        getHostFragment().startActivity(intent);
    }

    /**
     * Not final, unlike openMovieList, so a subclass can change how the show list opens.
     */
    public void openTvShowList(Context ctx, SeasonItem2 item, ArrayList<Integer> tvShowIds) {
        Intent intent = new Intent(ctx, Activities.TV_SHOW_LIST);
        intent.putExtra("tvshowid", item.getTvShowId());
        intent.putExtra("tvshows", tvShowIds);
        ctx.startActivity(intent);
    }

    public final void openMovieList(Context ctx, MovieItem item, ArrayList<Integer> movieIds) {
        Bundle data = new Bundle();
        data.putInt("movieid", item.getMovieId());
        Intent intent = new Intent(ctx, Activities.MOVIE_DETAILS);
        intent.putExtra("movieid", item.getMovieId());
        // The movie id and the whole id list travel as intent extras, and the receiving screen
        // reads them under "movieid" and "movies".
        intent.putExtra("movies", movieIds);
        ctx.startActivity(intent);
    }

    private static void playLibraryItem(LibraryItem li) {
        // Items that are YouTube add-on URLs replace the playlist and then play; any other item is
        // played as a file. Both paths use the item's default player id.
        if (YoutubeAddonHelper.isYoutubeAddonUrl(li))
            KodiPlaybackHelper.replacePlaylistAndPlay(li, li.getDefaultPlayerId());
        else
            KodiPlaybackHelper.playFile(li, li.getDefaultPlayerId());
    }

    private static void playRecordingItem(VideoItem item) {
        // The recording's long id is narrowed to int before it goes to the PVR helper.
        AppContextProvider.getPvr().playRecording((int) item.getDetails().getId());
    }

    private static void queueItem(SongItem item) {
        // Each queued song gets a new CallbackTask, and its boxed item id is passed to the
        // player's queueSong.
        ConnectionHub.getPlayer().queueSong(new CallbackTask(), item.getSongDetails().getItemId());
    }
}
