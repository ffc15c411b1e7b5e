/*
 * Builds an artist's detail screen in one of two layouts. loadItems first checks that the model's
 * song still exists by item id and returns an empty list if it does not. Song mode, or any
 * non-empty text filter, lists the artist's tracks from the content provider in the model's sort
 * order. Album mode shows the top three tracks by rating, one row per album ordered by year then
 * name, and tracks without an album as singles. setAlbumMode and setSongMode change the mode and
 * reload the list.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import ch.lorrolio.musicplayer.library.SongQueryHelper;
import ch.lorrolio.musicplayer.provider.MediaUriBuilder;
import ch.lorrolio.musicplayer.utils.DeviceUtils;
import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumGridStyle;
import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumItemRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.ArtistInfoItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.SongItemRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.TopTrackRow;
import ch.lorrolio.xbmc.provider.database.autogen.query.QueryBuilder;
import ch.lorrolio.xbmc.provider.database.objects.Artists;
import ch.lorrolio.xbmc.provider.database.objects.Songs;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtistDetailsViewModel extends BaseListViewModel<DashboardItem, ArtistDetailsState> {

    public ArtistDetailsViewModel() {
        super(new ArtistDetailsState());
    }

    @Override
    public final List<DashboardItem> loadItems(int refreshCount) {

        ArrayList<DashboardItem> items = new ArrayList<>();

        Context context = AppContext.getContext();

        if (getModel() != null) {
            // A missing song means the item is gone from the database, so the list is left empty.
            Songs item = Songs.findByItemId(getModel().getSong().itemId);

            if (item == null)
                return items;

            // A non-empty filter forces the song list even in album mode.
            if (getModel().getMode() == ArtistDetailsMode.SONGS || !TextUtils.isEmpty(getModel().getFilter())) {
                addSongItems(context, items);
            }
            else {
                // A mode other than songs or albums, with no filter, yields an empty list.
                if (getModel().getMode() == ArtistDetailsMode.ALBUMS) {
                    addArtistItems(context, items);
                }
            }
        }

        return items;
    }

    private void addArtistItems(Context context, ArrayList<DashboardItem> songs) {

        Artists artist = getModel().getArtist();
        int defaultController = 0;

        if (artist != null)
            songs.add(new ArtistInfoItem(getModel().getArtist(), false, true, true));

        // Without an artist there is no id to query, so the album layout stays empty.
        if (artist == null)
            return;

        QueryBuilder qb = new QueryBuilder();
        qb.where("artistid= ?", (artist.getArtistId() + ""));

        // Songs are sorted by rating, highest first, so the first entries are the top tracks.
        final ArrayList<Songs> artistSongs = Songs.query4(qb.getSelection(), qb.getSelectionArgs(), "rating DESC");

        List<Songs> singles = new ArrayList<>();
        Map<Integer, Songs> albums = new HashMap<>();

        // One entry per album; songs without an album are singles
        for (Songs song : artistSongs) {

            // put overwrites any earlier entry, so each album id keeps the last, lowest-rated song
            // seen, and each album appears once.
            if (!TextUtils.isEmpty(song.getAlbum()))
                albums.put(song.getAlbumId(), song);
            else {
                singles.add(song);
            }
        }

        ArrayList<Songs> sortedAlbums;
        sortedAlbums = new ArrayList<>(albums.values());
        Collections.sort(sortedAlbums, new Comparator<Songs>() {
            @Override
            public int compare(Songs lhs, Songs rhs) {
                // Albums are ordered by year, with ties broken by name. For two albums from the
                // same year named B and A, A comes first.
                int yearResult = lhs.getAlbumYear().compareTo(rhs.getAlbumYear());
                return yearResult != 0 ? yearResult : lhs.getAlbum().compareTo(rhs.getAlbum());
            }
        });

        boolean hideTopTracks = DeviceUtils.getBooleanPreference("settings_hide_top_tracks", false);

        if (!hideTopTracks) {
            songs.add(new DashboardHeader(context.getString(R.string.artist_details_top_tracks)));

            // At most three rows are shown. An artist with two songs gets two.
            int max = Math.min(artistSongs.size(), 3);
            for (int i = defaultController; i < max; i++) {
                songs.add(new TopTrackRow(artistSongs.get(i)));
            }
        }

        // ALBUMS SECTION
        if (sortedAlbums.size() > 0)
            songs.add(new DashboardHeader(context.getString(R.string.albums)));

        for (Songs album : sortedAlbums) {
            songs.add(new AlbumItemRow(album, AlbumGridStyle.ARTIST_ALBUM_GRID));
        }

        // Singles are listed only when the artist has more than three songs. With exactly three
        // songs, one of them a single, the single appears among the top tracks only.
        if (singles.size() > 0 && artistSongs.size() > 3) {
            songs.add(new DashboardHeader(context.getString(R.string.actionbar_tab_music_singles)));

            for (Songs track : singles) {
                songs.add(new TopTrackRow(track));
            }
        }
    }

    private void addSongItems(Context context, ArrayList<DashboardItem> songs) {

        String sortOrder = getModel().getSortOrder();

        if (getModel().getArtist() != null)
            songs.add(new ArtistInfoItem(getModel().getArtist(), true, false, TextUtils.isEmpty(getModel().getFilter())));

        songs.add(new DashboardHeader(context.getString(R.string.genre_details_all_tracks)));

        Uri uri = MediaUriBuilder.artistSongsUri(getModel().getSong(), getModel().getFilter());
        // The model's sort order is passed to the provider as the SQL sort clause.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, sortOrder);

        // With a null cursor, only the info item and the header remain.
        if (cursor != null) {
            List<Songs> albumSongs = SongQueryHelper.fromCursor(cursor);

            for (Songs song : albumSongs) {
                songs.add(new SongItemRow(song, -1));
            }

            cursor.close();
        }
    }

    public final void setAlbumMode() {
        setMode(ArtistDetailsMode.ALBUMS);
    }

    public final void setSongMode() {
        setMode(ArtistDetailsMode.SONGS);
    }

    /**
     * Each mode change triggers a background reload through refresh.
     */
    private void setMode(int mode) {
        getModel().setMode(mode);
        refresh();
    }
}
