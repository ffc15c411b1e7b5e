/*
 * Builds the music dashboard list in one of two modes, picked by whether the state's filter text
 * is empty. The home mode asks DashboardCache to refresh. It then stacks a library status row, one
 * menu group of five navigation entries, a series of album sections (loved, recently played, new,
 * discover, random) and the playlists, each gated by settings, playback mode and cache contents.
 * Album sections show a preview of getPreviewItemCount albums plus a More row unless the matching
 * expanded flag in MusicDashboardState is set. The search mode, postLoad, reads songs, albums and
 * artists locally and gives up when a newer request has started, judged by comparing requestId
 * with getRefreshCount().
 */
package ch.lorrolio.xbmc.fragments.dashboard;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import ch.lorrolio.musicplayer.MusicPlayerFragment;
import ch.lorrolio.musicplayer.activities.ArtistsActivity;
import ch.lorrolio.musicplayer.database.SongQueryHelper;
import ch.lorrolio.musicplayer.fragments.AlbumOrderHelper;
import ch.lorrolio.musicplayer.fragments.model.BaseListViewModel;
import ch.lorrolio.musicplayer.navigation.ActivityClassResolver;
import ch.lorrolio.musicplayer.paging.PageOffset;
import ch.lorrolio.musicplayer.provider.MediaUriBuilder;
import ch.lorrolio.musicplayer.util.DeviceUtils;
import ch.lorrolio.musicplayer.util.ScreenUtils;
import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumGridStyle;
import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumItemRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.ArtistItemRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.ArtistListStyle;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardSection;
import ch.lorrolio.xbmc.fragments.dashboard.items.IntentMenuItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.LibraryStatusRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.MenuGroupItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.MoreAlbumsRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.SongItemRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.SongRowStyle;
import ch.lorrolio.xbmc.navigation.AlbumNavigation;
import ch.lorrolio.xbmc.provider.database.DatabaseHelper;
import ch.lorrolio.xbmc.provider.database.objects.Songs;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcmusicdroid.MusicPlayerApplication;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class MusicDashboardViewModel extends BaseListViewModel<DashboardItem, MusicDashboardState> {

    public MusicDashboardViewModel() {
        super(new MusicDashboardState());
    }

    @Override
    public final List<DashboardItem> loadItems(int requestId) {
        if (TextUtils.isEmpty(getModel().getFilter())) {
            // Home dashboard
            List<DashboardItem> adapterItems = new ArrayList<>();

            // All home sections read from this shared cache instance, so the refresh call below
            // must run before any getter is used.
            DashboardCache dashboardCache = DashboardCache.getInstance();

            Context context = AppContext.getContext();

            MusicDashboardState dashboardState = getModel();
            boolean forceRefresh = dashboardState.refreshing;
            // The refresh is forced when the local song table is empty or the user asked for a
            // refresh. The casts pick the count overload that takes a selection string and an
            // argument array, and no selection is applied.
            dashboardCache.refreshMusic((Songs.count((String) null, (String[]) null)) == 0 || forceRefresh);

            // Cleared right after use so the forced refresh happens once per request, not on every
            // later load.
            dashboardState.refreshing = false;

            LibraryStatusRow libraryStatusRow = new LibraryStatusRow();

            // A positive sync status takes precedence over the general library status; the row is
            // then shown only when it has content and the app is connected.
            if (dashboardCache.getSyncStatus() > 0) {
                libraryStatusRow.setStatus(dashboardCache.getSyncStatus());
            } else {
                libraryStatusRow.setStatus(dashboardCache.getLibraryStatus());
            }

            if (!libraryStatusRow.isEmpty() && AppContext.isConnected()) {
                adapterItems.add(libraryStatusRow);
            }

            Context appContext = AppContext.getContext();

            Intent recentlyEvent;
            // Both branches resolve the "ALBUMS" key, so the albums entry opens the same activity
            // in local and remote playback.
            if (MusicPlayerFragment.getInstance().isLocalPlayback()) {
                recentlyEvent = new Intent(appContext, ActivityClassResolver.resolve("ALBUMS"));
            } else {
                recentlyEvent = new Intent(appContext, ActivityClassResolver.resolve("ALBUMS"));
            }

            // Songs and albums get sort-option actions; the albums entry also gets
            // AlbumNavigation::openAlbums as a navigation action alongside its intent.
            IntentMenuItem songsItem = new IntentMenuItem(appContext.getString(R.string.menu_all_songs), new Intent(appContext, ActivityClassResolver.resolve("SONGS")));
            songsItem.setOptionsAction(AlbumOrderHelper::showSongSortOptions);
            IntentMenuItem albumItem = new IntentMenuItem(appContext.getString(R.string.menu_albums), recentlyEvent);
            albumItem.setNavigationAction(AlbumNavigation::openAlbums);
            albumItem.setOptionsAction(AlbumOrderHelper::showAlbumSortOptions);

            boolean isTablet = DeviceUtils.isTablet(appContext);
            IntentMenuItem artistItem = new IntentMenuItem(appContext.getString(R.string.menu_artist), new Intent(appContext, ArtistsActivity.class));
            // Genres always resolve the "GENRES_TABLET" key, while playlists pick
            // "PLAYLISTS_TABLET" or "PLAYLISTS" from the isTablet check above.
            IntentMenuItem genreItem = new IntentMenuItem(appContext.getString(R.string.menu_genre), new Intent(appContext, ActivityClassResolver.resolve("GENRES_TABLET")));
            IntentMenuItem playListItem =new IntentMenuItem(appContext.getString(R.string.menu_playlists), new Intent(appContext, ActivityClassResolver.resolve(isTablet ? "PLAYLISTS_TABLET" : "PLAYLISTS")));

            // The five entries go into one MenuGroupItem, so together they take a single adapter
            // item; the add order sets their display order.
            MenuGroupItem menuGroupItem = new MenuGroupItem();
            menuGroupItem.addItem(songsItem);
            menuGroupItem.addItem(albumItem);
            menuGroupItem.addItem(artistItem);
            menuGroupItem.addItem(genreItem);
            menuGroupItem.addItem(playListItem);
            adapterItems.add(menuGroupItem);

            // The swipe-to-refresh hint appears only in remote playback, when the cache holds a
            // new-albums list and both it and the recently played list are empty.
            if (!MusicPlayerFragment.getInstance().isLocalPlayback() && dashboardCache.getNewAlbums() != null && dashboardCache.getNewAlbums().size() == 0 && dashboardCache.getRecentlyPlayedAlbums().size() == 0) {
                adapterItems.add(new DashboardHeader(context.getString(R.string.swipe_refresh), DashboardSection.NONE, false));
            }

            // Each album section has its own setting, and each defaults to shown when the setting
            // is absent.
            if (DeviceUtils.getBooleanSetting("settings_show_pinned_albums", true)) {
                if (dashboardCache.getLovedAlbums() != null && dashboardCache.getLovedAlbums().size() > 0) {
                    DashboardHeader header = new DashboardHeader(context.getString(R.string.dashboard_music_loved_albums), DashboardSection.LOVED_ALBUMS, dashboardState.lovedExpanded);
                    header.setExpanded(dashboardState.lovedExpanded);

                    adapterItems.add(header);

                    // The loop adds an album, counts it, and breaks once the count reaches the
                    // preview size unless the section is expanded. On a phone the preview is 6:
                    // with 9 loved albums collapsed, 6 rows are added and the loop stops.
                    int count = 0;
                    for (AlbumItemRow album : dashboardCache.getLovedAlbums()) {
                        adapterItems.add(album);

                        count++;

                        if (dashboardState.lovedExpanded || dashboardState.lovedExpanded || count < getPreviewItemCount()) {
                            // show
                        } else {
                            break;
                        }
                    }

                    // A More row follows only when the section is collapsed and the list is longer
                    // than the preview; with exactly 6 albums on a phone all fit and no More row
                    // is added.
                    if (!dashboardState.lovedExpanded && (dashboardCache.getLovedAlbums().size() > getPreviewItemCount())) {
                        MoreAlbumsRow moreAlbums = new MoreAlbumsRow(DashboardSection.LOVED_ALBUMS);
                        moreAlbums.setExpanded(dashboardState.lovedExpanded);
                        adapterItems.add(moreAlbums);
                    }
                }
            }

            if (DeviceUtils.getBooleanSetting("settings_show_recent_albums", true)) {
                // Recently played and new albums are built only in remote playback; the loved,
                // discover and random sections appear in both modes.
                if (!MusicPlayerFragment.getInstance().isLocalPlayback()) {
                    if (dashboardCache.getRecentlyPlayedAlbums() != null && dashboardCache.getRecentlyPlayedAlbums().size() > 0) {
                        DashboardHeader header = new DashboardHeader(context.getString(R.string.dashboard_music_recently_played), DashboardSection.RECENTLY_PLAYED_ALBUMS, dashboardState.recentExpanded);
                        header.setExpanded(dashboardState.recentExpanded);

                        adapterItems.add(header);

                        int count = 0;
                        for (AlbumItemRow album : dashboardCache.getRecentlyPlayedAlbums()) {
                            adapterItems.add(album);
                            count++;

                            if (dashboardState.recentExpanded || count < getPreviewItemCount()) {
                                // show
                            } else {
                                break;
                            }
                        }

                        // Same rule as the loved section: on a tablet in portrait the preview is
                        // 8, so 8 recently played albums show no More row and 9 show one.
                        if (!dashboardState.recentExpanded && (dashboardCache.getRecentlyPlayedAlbums().size() > getPreviewItemCount())) {
                            MoreAlbumsRow moreAlbums = new MoreAlbumsRow(DashboardSection.RECENTLY_PLAYED_ALBUMS);
                            moreAlbums.setExpanded(dashboardState.recentExpanded);
                            adapterItems.add(moreAlbums);
                        }
                    }
                }
            }

            if (DeviceUtils.getBooleanSetting("settings_show_new_albums", true)) {
                if (!MusicPlayerFragment.getInstance().isLocalPlayback()) {
                    if (dashboardCache.getNewAlbums() != null && dashboardCache.getNewAlbums().size() > 0) {
                        DashboardHeader header = new DashboardHeader(context.getString(R.string.dashboard_music_new_albums), DashboardSection.RECENTLY_ADDED_ALBUMS, dashboardState.newExpanded);
                        header.setExpanded(dashboardState.newExpanded);

                        adapterItems.add(header);

                        int count = 0;
                        for (AlbumItemRow album : dashboardCache.getNewAlbums()) {
                            // Albums with one track or fewer are skipped and not counted toward
                            // the preview. The More row check below also counts only albums
                            // with more than one track.
                            if (album.getTrackCount() <= 1) {
                                continue;
                            }

                            adapterItems.add(album);

                            count++;

                            if (dashboardState.newExpanded || count < getPreviewItemCount()) {
                                // show
                            } else {
                                break;
                            }
                        }

                        // Using countMultiTrackAlbums keeps the More decision consistent with the
                        // skipped albums. With 8 new albums of which 3 have one track, 5 remain,
                        // so on a phone (preview 6) all 5 show and no More row is added.
                        if (!dashboardState.newExpanded && (countMultiTrackAlbums(dashboardCache.getNewAlbums()) > getPreviewItemCount())) {
                            MoreAlbumsRow moreAlbums = new MoreAlbumsRow(DashboardSection.RECENTLY_ADDED_ALBUMS);
                            moreAlbums.setExpanded(dashboardState.newExpanded);
                            adapterItems.add(moreAlbums);
                        }
                    }
                }
            }

            if (DeviceUtils.getBooleanSetting("settings_show_discover_albums", true)) {
                if (dashboardCache.getDiscoverAlbums() != null && dashboardCache.getDiscoverAlbums().size() > 0) {
                    DashboardHeader header = new DashboardHeader(context.getString(R.string.dashboard_music_discover_albums), DashboardSection.DISCOVER_ALBUMS, dashboardState.discoverExpanded);
                    header.setExpanded(dashboardState.discoverExpanded);

                    adapterItems.add(header);

                    int count = 0;
                    for (AlbumItemRow album : dashboardCache.getDiscoverAlbums()) {
                        adapterItems.add(album);
                        count++;

                        if (dashboardState.discoverExpanded || count < getPreviewItemCount()) {
                            // show
                        } else {
                            break;
                        }
                    }

                    if (!dashboardState.discoverExpanded && (dashboardCache.getDiscoverAlbums().size() > getPreviewItemCount())) {
                        MoreAlbumsRow moreAlbums = new MoreAlbumsRow(DashboardSection.DISCOVER_ALBUMS);
                        moreAlbums.setExpanded(dashboardState.discoverExpanded);
                        adapterItems.add(moreAlbums);
                    }
                }
            }

            if (DeviceUtils.getBooleanSetting("settings_show_random_albums", true)) {
                if (dashboardCache.getRandomAlbums() != null && dashboardCache.getRandomAlbums().size() > 0) {
                    DashboardHeader header = new DashboardHeader(context.getString(R.string.dashboard_music_random_albums), DashboardSection.RANDOM_ALBUMS, dashboardState.randomExpanded);
                    header.setExpanded(dashboardState.randomExpanded);

                    adapterItems.add(header);

                    int count = 0;
                    for (AlbumItemRow album : dashboardCache.getRandomAlbums()) {
                        adapterItems.add(album);
                        count++;

                        if (dashboardState.randomExpanded || count < getPreviewItemCount()) {
                            // show
                        } else {
                            break;
                        }
                    }

                    if (!dashboardState.randomExpanded && (dashboardCache.getRandomAlbums().size() > getPreviewItemCount())) {
                        MoreAlbumsRow moreAlbums = new MoreAlbumsRow(DashboardSection.RANDOM_ALBUMS);
                        moreAlbums.setExpanded(dashboardState.randomExpanded);
                        adapterItems.add(moreAlbums);
                    }
                }
            }

            // Playlists are not previewed or expandable: the header is fixed as collapsed and
            // every cached playlist row is added.
            if (dashboardCache.getPlaylists() != null && dashboardCache.getPlaylists().size() > 0) {
                DashboardHeader header = new DashboardHeader(context.getString(R.string.menu_playlists), DashboardSection.PLAYLISTS, false);
                header.setExpanded(false);

                adapterItems.add(header);
                adapterItems.addAll(dashboardCache.getPlaylists());
            }

            return adapterItems;

        } else {
            // Search dashboard

            return postLoad(requestId);
        }
    }

    /**
     * Search results come out as artists (only when the state's filter field is null), then
     * albums, then songs, each under a header only when it has rows. All three queries finish
     * before anything is added. After each step requestId is compared with getRefreshCount(), and
     * if another load has started the still-empty list is returned. Any Throwable is printed and
     * whatever was collected so far is returned, so a failed search ends with an empty or partial
     * dashboard instead of propagating.
     */
    private List<DashboardItem> postLoad(final int requestId) {
        List<DashboardItem> adapterItems = new ArrayList<>();

        try {
            final Context context = AppContext.getContext();

            MusicDashboardState dashboardState = getModel();

            List<AlbumItemRow> albums = new ArrayList<>();
            List<ArtistItemRow> artists = new ArrayList<>();

            Uri uri;

            // Songs are requested from offset 0 with a limit of 200, sorted by title without
            // regard to case.
            final int limit = 200;

            SQLiteDatabase database = DatabaseHelper.getInstance().getReadableDatabase();

            // Both the state's filter field and its filter text are handed to the song query,
            // which narrows by both.
            Cursor cursor = SongQueryHelper.query(database, dashboardState.filter, dashboardState.getFilter(), "title COLLATE NOCASE ASC", 0, limit);

            List<Songs> songs = SongQueryHelper.toList(cursor);

            // Checked after the song query so that a superseded search skips the album and artist
            // queries.
            if (requestId != getRefreshCount()) {
                return adapterItems;
            }

            // With no filter field set, the albums URI is built from the search text alone;
            // otherwise both narrow it. Artists below follow the same choice, with the unfiltered
            // case starting at page offset 0.
            if (dashboardState.filter == null) {
                uri = MediaUriBuilder.albumsUri(dashboardState.getFilter());
            } else {
                uri = MediaUriBuilder.albumsUri(dashboardState.filter, dashboardState.getFilter());
            }

            Cursor albumCursor = context.getContentResolver().query(uri, null, null, null, null);

            // A null cursor leaves the empty list in place, so that section is omitted; the cursor
            // is closed once its rows are converted.
            if (albumCursor != null) {
                albums = AlbumItemRow.fromCursor(albumCursor, AlbumGridStyle.ALBUM_GRID);
                albumCursor.close();
            }

            if (requestId != getRefreshCount()) {
                return adapterItems;
            }

            if (dashboardState.filter == null) {
                uri = MediaUriBuilder.artistsUri(new PageOffset(0), dashboardState.getFilter());
            } else {
                uri = MediaUriBuilder.artistsUri(dashboardState.filter, dashboardState.getFilter());
            }

            Cursor artistCursor = context.getContentResolver().query(uri, null, null, null, null);

            if (artistCursor != null) {
                artists = ArtistItemRow.fromCursor(artistCursor, ArtistListStyle.ARTIST_LIST);
                artistCursor.close();
            }

            if (requestId != getRefreshCount()) {
                return adapterItems;
            }

            // When the filter field is set, artists are queried but never shown.
            if (dashboardState.filter == null) {
                // Only add artists when no filter is set
                if (artists.size() > 0) {
                    adapterItems.add(new DashboardHeader(context.getString(R.string.artists), DashboardSection.NONE, false));
                }

                for (ArtistItemRow item : artists) {
                    adapterItems.add(item);
                }
            }

            if (albums.size() > 0) {
                adapterItems.add(new DashboardHeader(context.getString(R.string.albums), DashboardSection.NONE, false));
            }

            for (AlbumItemRow item : albums) {
                adapterItems.add(item);
            }

            // Each matched song becomes a row in the DASHBOARD_SONG style, in the title order
            // returned by the query.
            if (songs.size() > 0) {
                adapterItems.add(new DashboardHeader(context.getString(R.string.title_songs), DashboardSection.NONE, false));

                for (Songs song : songs) {
                    adapterItems.add(new SongItemRow(song, -1, SongRowStyle.DASHBOARD_SONG));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return adapterItems;
    }

    /**
     * Counts albums with more than one track, matching the skip rule used when building the
     * new-albums preview.
     */
    private static int countMultiTrackAlbums(Iterable<AlbumItemRow> albums) {
        int result = 0;
        for (AlbumItemRow album : albums) {
            if (album.getTrackCount() > 1) {
                result++;
            }
        }
        return result;
    }

    /**
     * The preview length is twice a base count: phones 3 gives 6, tablets not in portrait 5 gives
     * 10, tablets in portrait 4 gives 8.
     */
    private static int getPreviewItemCount() {
        Context context = MusicPlayerApplication.getAppContext();

        int numberOfItems = 3;

        if (DeviceUtils.isTablet(context)) {
            numberOfItems = 5;

            if (ScreenUtils.isPortrait(context.getResources())) {
                numberOfItems = 4;
            }
        }

        return numberOfItems * 2;
    }
}
