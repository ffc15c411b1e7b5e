/*
 * Builds the item list for the music dashboard, or music search results when a filter name is set.
 * The dashboard path loads the LibraryCache, forcing a reload when the song table is empty or a
 * refresh was requested. It then adds a fixed menu row and up to five album sections, each capped
 * at two grid rows unless expanded, followed by any playlists. Expansion and refresh flags live in
 * the MusicDashboardSettings state object; each setter or toggle changes a flag and calls
 * invalidateLibrary so the list is rebuilt with the new layout.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.lorrolio.xbmc.activities.ArtistsActivity;
import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.media.MediaLibrary;

import app.context.AppContextProvider;

import app.model.Song2;

import java.util.ArrayList;
import java.util.List;

import app.navigation.Activities;

import app.ui3.MenuActions;

import app.download.ActionItem;
import app.download.AlbumItem;
import app.download.ArtistItem;
import app.download.BaseItem;
import app.download.ExpandableItem;
import app.download.ExpandableHeaderItem;
import app.download.ItemList;
import app.download.PlaylistSongItem;
import app.download.ProfileItem;
import app.download.SongItem;

import app.core.ConnectionManager;

import app.library.BaseListLoader;
import app.library.ListArgs;

import app.util.Settings2;
import app.util.ViewUtils;

public class MusicDashboardViewModel extends BaseListLoader {

    /**
     * Supplies the state object that every method here casts from getState(); those casts rely on
     * this being a MusicDashboardSettings.
     */
    public MusicDashboardViewModel() {
        super(new MusicDashboardSettings());
    }

    /**
     * Adds one ItemList row holding five ActionItems in fixed order: all songs, albums, artists,
     * genres, playlists. Each one opens its activity through an Intent. All songs also gets a
     * context action that toggles party mode. Albums also gets an action,
     * refreshRecentAlbumsAsync, and a context action that plays a random album.
     */
    private void addMenuItems(List<BaseItem> items) {
        Context ctx = KodiApp.getContext();
        Intent intent_albums = new Intent(ctx, Activities.albumsActivity);

        ActionItem mAllSongs = new ActionItem(ctx.getString(R.string.menu_all_songs), new Intent(ctx, Activities.songsActivity));
        mAllSongs.setContextAction(MenuActions::togglePartyMode);

        ActionItem mAlbums = new ActionItem(ctx.getString(R.string.menu_albums), intent_albums);
        mAlbums.setAction(MediaLibrary::refreshRecentAlbumsAsync);

        mAlbums.setContextAction(MenuActions::playRandomAlbum);

        ActionItem mArtists = new ActionItem(ctx.getString(R.string.menu_artist), new Intent(ctx, ArtistsActivity.class));
        ActionItem mGenres = new ActionItem(ctx.getString(R.string.menu_genre), new Intent(ctx, Activities.genresActivity));

        ActionItem mPlaylists = new ActionItem(ctx.getString(R.string.menu_playlists), new Intent(ctx, Activities.playlistsActivity));

        ItemList mMenu = new ItemList();
        mMenu.addItem(mAllSongs);
        mMenu.addItem(mAlbums);
        mMenu.addItem(mArtists);
        mMenu.addItem(mGenres);
        mMenu.addItem(mPlaylists);

        items.add(mMenu);
    }

    /**
     * Column count of the grid times two, so a collapsed section shows two rows. Example: a phone
     * gives 3*2 = 6, a portrait tablet (3+1)*2 = 8, and a landscape tablet (3+2)*2 = 10. The 3/4/5
     * columns match the fragments' getSpanCount.
     */
    private int getColumnCount() {
        Context ctx = KodiApp.getInstance();
        int cnt = 3;
        if (Settings2.isTabletDevice(ctx))
            cnt += ViewUtils.isPortrait(ctx.getResources()) ? 1 : 2;

        return cnt * 2;
    }

    public List<BaseItem> buildMusicDashboard(int ver) {

        LibraryCache cache = LibraryCache.getInstance();
        MusicDashboardSettings state = (MusicDashboardSettings) getState();
        List<BaseItem> items = new ArrayList<>();

        Context ctx = KodiApp.getContext();

        // Reload the library if the music database is empty or a refresh was requested
        boolean needsRefresh = state.getRefreshing();
        // Forces loadLibrary(true) when the song table has zero rows or a refresh was requested,
        // and false otherwise.
        boolean emptyDb = DB.getSongDao().getCount() == 0;
        emptyDb |= needsRefresh;
        cache.loadLibrary(emptyDb);
        // Cleared right after loading, so later rebuilds (for example a section toggle) do not
        // force another full reload.
        state.setRefreshing(false);

        ProfileItem xbmcProfile = new ProfileItem();
        // Uses the cached song count when it is positive and falls back to the cache's library
        // version otherwise.
        xbmcProfile.setProfileId(cache.getSongCount() > 0 ? cache.getSongCount() : cache.getLibraryVersion());

        // Show if not active, only needed from xbmc mode
        if (!xbmcProfile.isActive() && ConnectionManager.isKodiMode()) {
            items.add(xbmcProfile);
        }

        addMenuItems(items);

        // The swipe-to-refresh hint row appears only outside limited mode, when the cached album
        // list exists and is empty and the artist list is empty too.
        if (!AppContextProvider.getInstance().isLimitedMode() && cache.getAlbums() != null && cache.getAlbums().size() == 0 && cache.getArtists().size() == 0) {
            items.add(new ExpandableItem(ctx.getString(R.string.swipe_refresh), ExpandableItem.HomeSection.NONE, false));
        }

        // Loved albums section, shown when its setting is on (default true) and cache.getSongs()
        // has entries; that list supplies the AlbumItems below.
        if (Settings2.getBooleanValue("settings_show_pinned_albums", true) && cache.getSongs() != null && cache.getSongs().size() > 0) {
            String mTitle = ctx.getString(R.string.dashboard_music_loved_albums);
            ExpandableItem loved = new ExpandableItem(mTitle, ExpandableItem.HomeSection.LOVED_ALBUMS, state.getLovedAlbums());
            loved.setExpanded(state.getLovedAlbums());
            items.add(loved);

            // Collapsed: iIndex is incremented before the check, so the loop stops after exactly
            // iCount albums, for example 6 on a phone. Expanded: every album is added.
            int iCount = getColumnCount();
            int iIndex = 0;
            for (AlbumItem album : cache.getSongs()) {
                iIndex++;
                items.add(album);

                if (!state.getLovedAlbums() && iIndex >= iCount)
                    break;
            }

            // The show-more header is added only while collapsed and only when albums were left
            // out. Example: 7 albums with iCount 6 gets a header; exactly 6 does not.
            if (!state.getLovedAlbums() && cache.getSongs().size() > iCount) {
                ExpandableItem header = new ExpandableHeaderItem(ExpandableItem.HomeSection.LOVED_ALBUMS);
                header.setExpanded(state.getLovedAlbums());
                items.add(header);
            }
        }


        // Recently played section, fed by cache.getArtists() and skipped in limited mode; it uses
        // the same capping rules as the loved section.
        if (Settings2.getBooleanValue("settings_show_recent_albums", true) && !AppContextProvider.getInstance().isLimitedMode() && cache.getArtists() != null && cache.getArtists().size() > 0) {
            String mTitle = ctx.getString(R.string.dashboard_music_recently_played);
            ExpandableItem played = new ExpandableItem(mTitle, ExpandableItem.HomeSection.RECENTLY_PLAYED_ALBUMS, state.getRecentlyPlayed());
            played.setExpanded(state.getRecentlyPlayed());
            items.add(played);

            int iCount = getColumnCount();
            int iIndex = 0;
            for (AlbumItem album : cache.getArtists()) {
                iIndex++;
                items.add(album);

                if (!state.getRecentlyPlayed() && iIndex >= iCount)
                    break;
            }

            if (!state.getRecentlyPlayed() && cache.getArtists().size() > iCount) {

                ExpandableItem recent = new ExpandableHeaderItem(ExpandableItem.HomeSection.RECENTLY_PLAYED_ALBUMS);
                recent.setExpanded(state.getRecentlyPlayed());
                items.add(recent);
            }
        }


        // New albums section, fed by cache.getAlbums() and skipped in limited mode.
        if (Settings2.getBooleanValue("settings_show_new_albums", true) && !AppContextProvider.getInstance().isLimitedMode() && cache.getAlbums() != null && cache.getAlbums().size() > 0) {
            String mTitle = ctx.getString(R.string.dashboard_music_new_albums);
            ExpandableItem addedAlbums = new ExpandableItem(mTitle, ExpandableItem.HomeSection.RECENTLY_ADDED_ALBUMS, state.getNewAlbums());
            addedAlbums.setExpanded(state.getNewAlbums());
            items.add(addedAlbums);

            int iCount = getColumnCount();
            int iIndex = 0;
            for (AlbumItem album : cache.getAlbums()) {

                // Albums with one track or none are skipped and not counted, so they take no grid
                // slot.
                if (album.getTrackCount() <= 1)
                    continue;

                // When collapsed, the loop runs until the (iCount+1)th eligible album. That album
                // is not added, but its presence pushes iIndex past iCount and proves more exist.
                iIndex++;
                if (state.getNewAlbums() || iIndex <= iCount)
                    items.add(album);

                if (!state.getNewAlbums() && iIndex > iCount)
                    break;
            }

            // Decided by iIndex rather than size(), because size() also counts the skipped
            // single-track albums. Example: with iCount 6, 7 eligible albums leave iIndex at 7 and
            // add the header; 6 eligible leave it at 6 and add none.
            if (!state.getNewAlbums() && iIndex > iCount)   {
                ExpandableItem newAlbums = new ExpandableHeaderItem(ExpandableItem.HomeSection.RECENTLY_ADDED_ALBUMS);
                newAlbums.setExpanded(state.getNewAlbums());
                items.add(newAlbums);
            }
        }


        // Discover section, fed by cache.getRandomAlbums(); unlike the two sections above, it is
        // also shown in limited mode.
        if (Settings2.getBooleanValue("settings_show_discover_albums", true) && cache.getRandomAlbums() != null && cache.getRandomAlbums().size() > 0) {
            String mTitle = ctx.getString(R.string.dashboard_music_discover_albums);
            ExpandableItem random = new ExpandableItem(mTitle, ExpandableItem.HomeSection.DISCOVER_ALBUMS, state.getDiscoverAlbums());
            random.setExpanded(state.getDiscoverAlbums());
            items.add(random);

            int iCount = getColumnCount();
            int iIndex = 0;
            for (AlbumItem album : cache.getRandomAlbums()) {
                iIndex++;
                items.add(album);

                if (!state.getDiscoverAlbums() && iIndex >= iCount)
                    break;
            }

            if (!state.getDiscoverAlbums() && cache.getRandomAlbums().size() > iCount) {

                ExpandableItem recent = new ExpandableHeaderItem(ExpandableItem.HomeSection.DISCOVER_ALBUMS);
                recent.setExpanded(state.getDiscoverAlbums());
                items.add(recent);
            }
        }


        // Random section, fed by cache.getRecentlyAdded(); it caps the same way as discover.
        if (Settings2.getBooleanValue("settings_show_random_albums", true) && cache.getRecentlyAdded() != null && cache.getRecentlyAdded().size() > 0) {
            String mTitle = ctx.getString(R.string.dashboard_music_random_albums);
            ExpandableItem random = new ExpandableItem(mTitle, ExpandableItem.HomeSection.RANDOM_ALBUMS, state.getRandomAlbums());
            random.setExpanded(state.getRandomAlbums());
            items.add(random);

            int iCount = getColumnCount();
            int iIndex = 0;
            for (AlbumItem album : cache.getRecentlyAdded()) {
                iIndex++;
                items.add(album);

                if (!state.getRandomAlbums() && iIndex >= iCount)
                    break;
            }

            if (!state.getRandomAlbums() && cache.getRecentlyAdded().size() > iCount) {
                ExpandableItem recent = new ExpandableHeaderItem(ExpandableItem.HomeSection.RANDOM_ALBUMS);
                recent.setExpanded(state.getRandomAlbums());
                items.add(recent);
            }
        }



        // The playlists header is always built collapsed and has no setting, and every cached
        // playlist item follows it with no cap.
        if (cache.getPlaylistItems() != null && cache.getPlaylistItems().size() > 0) {
            ExpandableItem mCollapse = new ExpandableItem(ctx.getString(R.string.menu_playlists), ExpandableItem.HomeSection.PLAYLISTS, false);
            mCollapse.setExpanded(false);
            items.add(mCollapse);
            items.addAll(cache.getPlaylistItems());
        }

        return items;
    }

    /**
     * Runs three database searches (songs, albums, artists) for the filter name. After each search
     * it returns an empty list if the loader's library version has moved away from ver, so a build
     * overtaken by a newer filter is dropped. The output is ordered artists, albums, songs, and
     * each group gets a header only when it is non-empty. Any Throwable is printed and whatever
     * was added so far is returned.
     */
    public List<BaseItem> buildSearchResults(int ver) {
        List<BaseItem> items = new ArrayList<>();
        try {
            Context ctx = KodiApp.getContext();
            MusicDashboardSettings state = (MusicDashboardSettings) getState();

            String sSearch = state.getName();
            List<Song2> songs = DB.getSongDao().searchSongs(sSearch, "200");
            if (ver != getLibraryVersion())
                return items;

            List<AlbumItem> albums = DB.getAlbumDao().searchAlbums(sSearch, AlbumItem.AlbumViewMode.ALBUM_GRID, "TITLE");
            if (ver != getLibraryVersion())
                return items;

            List<ArtistItem> artists = DB.getArtistDao().searchArtists(sSearch, ArtistItem.ArtistViewMode.ARTIST_LIST);
            if (ver != getLibraryVersion())
                return items;

            if (artists.size() > 0) items.add(new ExpandableItem(ctx.getString(R.string.artists), ExpandableItem.HomeSection.NONE, false));
            items.addAll(artists);

            if (albums.size() > 0) items.add(new ExpandableItem(ctx.getString(R.string.albums), ExpandableItem.HomeSection.NONE, false));
            items.addAll(albums);

            if (songs.size() > 0) {
                items.add(new ExpandableItem(ctx.getString(R.string.title_songs), ExpandableItem.HomeSection.NONE, false));
                for (Song2 k : songs) {
                    // Each matched Song2 is wrapped as a dashboard-style song row.
                    PlaylistSongItem song = new PlaylistSongItem(k, SongItem.SongType.DASHBOARD_SONG);
                    items.add(song);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * State for the dashboard loader. refreshing is a one-shot request that buildMusicDashboard
     * consumes. The five section flags start false, which means collapsed.
     */
    public static class MusicDashboardSettings extends ListArgs {
        boolean refreshing = false;
        boolean discoverAlbums;
        boolean lovedAlbums;
        boolean newAlbums;
        boolean randomAlbums;
        boolean recentlyPlayed;

        public boolean getRefreshing() { return refreshing; }
        public boolean getDiscoverAlbums() { return discoverAlbums; }
        public boolean getLovedAlbums() { return lovedAlbums; }
        public boolean getNewAlbums() { return newAlbums; }
        public boolean getRandomAlbums() { return randomAlbums; }
        public boolean getRecentlyPlayed() { return recentlyPlayed; }

        public void setRefreshing(boolean b) { refreshing = b; }
        public void setDiscoverAlbums(boolean b) { discoverAlbums = b; }
        public void setLovedAlbums(boolean b) { lovedAlbums = b; }
        public void setNewAlbums(boolean b) { newAlbums = b; }
        public void setRandomAlbums(boolean b) { randomAlbums = b; }
        public void setRecentlyPlayed(boolean b) { recentlyPlayed = b; }
    }

    @Override
    public List<BaseItem> buildItems(int ver) {
        // If filter is empty
        if (TextUtils.isEmpty(((MusicDashboardSettings) getState()).getName()))
            return buildMusicDashboard(ver);

        // Search mode
        return buildSearchResults(ver);
    }

    /**
     * Stores the request and rebuilds; the next buildMusicDashboard then calls loadLibrary(true)
     * and clears the flag.
     */
    public void setRefreshing(boolean b) {
        ((MusicDashboardSettings) getState()).setRefreshing(b);
        invalidateLibrary();
    }

    /**
     * Each toggle flips one section between collapsed (two rows plus a show-more header) and fully
     * expanded, then rebuilds the list.
     */
    public void toggleDiscoverAlbums() {
        MusicDashboardSettings state = (MusicDashboardSettings) getState();
        state.setDiscoverAlbums(!state.getDiscoverAlbums());
        invalidateLibrary();
    }

    public void toggleLovedAlbums() {
        MusicDashboardSettings state = (MusicDashboardSettings) getState();
        state.setLovedAlbums(!state.getLovedAlbums());
        invalidateLibrary();
    }

    public void toggleNewAlbums() {
        MusicDashboardSettings state = (MusicDashboardSettings) getState();
        state.setNewAlbums(!state.getNewAlbums());
        invalidateLibrary();
    }

    public void toggleRandomAlbums() {
        MusicDashboardSettings state = (MusicDashboardSettings) getState();
        state.setRandomAlbums(!state.getRandomAlbums());
        invalidateLibrary();
    }

    public void toggleRecentlyPlayed() {
        MusicDashboardSettings state = (MusicDashboardSettings) getState();
        state.setRecentlyPlayed(!state.getRecentlyPlayed());
        invalidateLibrary();
    }

}
