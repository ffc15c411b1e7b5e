/*
 * Builds one genre's list on one of three tabs. GenreDetailArgs holds the genre filter and the
 * selected tab. showSongs, showAlbums and showArtists set the tab and invalidate the list, so
 * buildItems runs again. buildItems resolves the genre record through the song DAO using the
 * filter's id. It then emits a header, whose flags depend on the tab, and a section title. The
 * tab's rows follow, queried by the genre name and the filter text.
 */
package app.library;

import android.content.Context;

import app.media.SearchFilter;

import app.model.Song2;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

import app.ui3.SortOrderMenu;

import app.download.AlbumItem;
import app.download.ArtistItem;
import app.download.ExpandableItem;
import app.download.GenreHeaderItem;
import app.download.PlaylistSongItem;
import app.download.SongItem;

/** Lists one genre's songs, albums or artists, depending on the selected tab. */
public class GenreDetailFragment extends BaseListLoader {
    public GenreDetailFragment() {
        super(new GenreDetailArgs());
    }

    public static class GenreDetailArgs extends ListArgs {
        private SearchFilter genre;
        /**
         * A new screen opens on the albums tab until a show method changes it.
         */
        private GenreDetailTab tab = GenreDetailTab.ALBUMS;

        public SearchFilter getGenre() { return genre; }
        /**
         * Returns the default album sort order from SortOrderMenu. buildItems uses it only as the
         * sort argument of the album query.
         */
        public String getGenreName() { return SortOrderMenu.getDefaultAlbumSortOrder(); }
        public GenreDetailTab getTab() { return tab; }

        public void setGenre(SearchFilter genre) { this.genre = genre; }
        public void setTab(GenreDetailTab tab) { this.tab = tab; }
    }

    @Override
    public GenreDetailArgs getState() {
        return (GenreDetailArgs) super.getState();
    }

    /**
     * Only the tab changes; the genre and the filter text stay as they were.
     */
    private void showTab(GenreDetailTab tab) {
        ((GenreDetailArgs) getState()).setTab(tab);
        invalidateLibrary();
    }

    public void showSongs() {
        showTab(GenreDetailTab.SONGS);
    }

    public void showAlbums() {
        showTab(GenreDetailTab.ALBUMS);
    }

    public void showArtists() {
        showTab(GenreDetailTab.ARTISTS);
    }

    @Override
    public List buildItems(int x) {
        ArrayList list = new ArrayList();
        Context ctx = KodiApp.getLocaleContext();
        // A null state gives an empty list with no header.
        if (getState() != null) {
            // The genre filter must be set before a build. When no record matches the filter's id,
            // the list stays empty and has no header.
            Song2 genre = DB.songDao().getById(((GenreDetailArgs) getState()).getGenre().id);
            if (genre == null) return list;

            String sort = ((GenreDetailArgs) getState()).getGenreName();
            if (((GenreDetailArgs) getState()).getTab() == GenreDetailTab.SONGS) {
                // Each tab passes false in a different position: third for songs, second for
                // albums, first for artists.
                list.add(new GenreHeaderItem(genre.getGenre(), true, true, false));
                list.add(new ExpandableItem(ctx.getString(R.string.genre_details_all_tracks)));
                // Songs are wrapped here as GENRE_SONG items. Albums and artists are added just as
                // their DAOs return them, with the list view mode passed in.
                for (Object object : DB.songDao().getSongsByGenre(((GenreDetailArgs) getState()).getName(), genre.getGenre(), null)) {
                    list.add(new PlaylistSongItem((Song2) object, SongItem.SongType.GENRE_SONG));
                }
            } else if (((GenreDetailArgs) getState()).getTab() == GenreDetailTab.ALBUMS) {
                list.add(new GenreHeaderItem(genre.getGenre(), true, false, true));
                list.add(new ExpandableItem(ctx.getString(R.string.menu_albums)));
                list.addAll(DB.albumDao().getAlbumsByGenre(genre.getGenre(),
                        ((GenreDetailArgs) getState()).getName(), AlbumItem.AlbumViewMode.ALBUM_LIST, sort));
            } else if (((GenreDetailArgs) getState()).getTab() == GenreDetailTab.ARTISTS) {
                list.add(new GenreHeaderItem(genre.getGenre(), false, true, true));
                list.add(new ExpandableItem(ctx.getString(R.string.artists)));
                list.addAll(DB.artistDao().getArtistsByGenre(genre.getGenre(),
                        ((GenreDetailArgs) getState()).getName(), ArtistItem.ArtistViewMode.ARTIST_LIST));
            }
        }

        return list;
    }

    public enum GenreDetailTab {
        SONGS,
        ALBUMS,
        ARTISTS
    }
}
