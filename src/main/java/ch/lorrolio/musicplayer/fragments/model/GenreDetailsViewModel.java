/*
 * Lists the content of one music genre in one of three modes held in GenreDetailsState: all
 * tracks, albums or artists. loadItems looks up the genre's Songs entry, adds a GenreHeaderItem
 * and a section header, then queries the content resolver. The query URI comes from
 * MediaUriBuilder and depends on the current mode, the genre and the filter. showAlbums,
 * showArtists and showAllTracks store a mode and call refresh.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ch.lorrolio.musicplayer.data.SongQueryHelper;
import ch.lorrolio.musicplayer.media.MediaUriBuilder;
import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumGridStyle;
import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumItemRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.ArtistItemRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.ArtistListStyle;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.GenreHeaderItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.SongItemRow;
import ch.lorrolio.xbmc.provider.database.objects.Songs;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class GenreDetailsViewModel extends BaseListViewModel<DashboardItem, GenreDetailsState> {


    public GenreDetailsViewModel() {
        super(new GenreDetailsState());
    }


    @Override
    public final List<DashboardItem> loadItems(int ofs) {
        ArrayList<DashboardItem> items = new ArrayList<DashboardItem>();

        Context context = AppContext.getContext();
        // Without a model an empty list is returned. If the genre has no Songs entry, the result
        // is also empty, with no header.
        if (getModel() != null) {
            Songs songs = Songs.findByItemId(getModel().getGenre().id);
            if (songs == null) {
                return items;
            }
            // The model's sort order is passed to the track and album queries. The artist query
            // passes null and so gets the provider's default order.
            String sortOrder = getModel().getSortOrder();

            if (getModel().getMode() == GenreDetailsMode.ALL_TRACKS) {
                // In each mode exactly one of the three flags is false: the third here, the second
                // for albums and the first for artists.
                items.add(new GenreHeaderItem(songs.getGenre(), true, true, false));
                items.add(new DashboardHeader(context.getString(R.string.genre_details_all_tracks)));


                Uri uri = MediaUriBuilder.getGenreSongsUri(getModel().getGenre(), getModel().getFilter());
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, sortOrder);
                // A null cursor leaves only the two header rows.
                if (cursor != null) {
                    List<Songs> songsInAlbum = SongQueryHelper.fromCursor(cursor);
                    for (Songs song : songsInAlbum) {
                        items.add(new SongItemRow(song, -1));
                    }
                    cursor.close();
                }
            } else if (getModel().getMode() == GenreDetailsMode.ALBUMS) {
                items.add(new GenreHeaderItem(songs.getGenre(), true, false, true));
                items.add(new DashboardHeader(context.getString(R.string.menu_albums)));

                Uri uri = MediaUriBuilder.getGenreAlbumsUri(getModel().getGenre(), getModel().getFilter());
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, sortOrder);
                if (cursor != null) {
                    // moveToFirst returns false on an empty cursor, so no album row is added. Each
                    // AlbumItemRow is read from the cursor's current position.
                    if (cursor.moveToFirst()) {
                        do {
                            items.add(AlbumItemRow.fromCursor(
                                    cursor,
                                    AlbumGridStyle.ALBUM_LIST));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            } else if (getModel().getMode() == GenreDetailsMode.ARTISTS) {


                items.add(new GenreHeaderItem(songs.getGenre(), false, true, true));
                items.add(new DashboardHeader(context.getString(R.string.artists)));

                Uri uri = MediaUriBuilder.getGenreArtistsUri(getModel().getGenre(), getModel().getFilter());
                Cursor cursor = context
                        .getContentResolver()
                        .query(uri, null, null, null, null);
                // The cursor is closed only after ArtistItemRow.fromCursor has read all of it.
                items.addAll(ArtistItemRow.fromCursor(cursor, ArtistListStyle.ARTIST_LIST));
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return items;
    }

    public final void showAlbums() {
        postLoad(GenreDetailsMode.ALBUMS);
    }

    public final void showArtists() {
        postLoad(GenreDetailsMode.ARTISTS);
    }

    public final void showAllTracks() {
        postLoad(GenreDetailsMode.ALL_TRACKS);
    }


    /**
     * setMode runs before refresh so that the reload reads the new mode.
     */
    private void postLoad(int mode) {
        getModel().setMode(mode);
        refresh();
    }
}
