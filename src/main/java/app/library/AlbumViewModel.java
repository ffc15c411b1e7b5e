/*
 * Builds one album page from the local database. It loads the song whose id the search filter
 * holds and adds a header row built from that song and, when found, its album. Each song that
 * findSongs returns for the filter and the state's name as search text then follows as an
 * album-song row.
 */
package app.library;

import app.download.SongItem;
import app.download.SongItem2;
import app.media.SearchFilter;
import app.model.MediaItem;
import app.model.Song2;
import app.ui3.SortOrderMenu;

import ch.lorrolio.xbmc.persistence.db.DB;

import java.util.ArrayList;
import java.util.List;

/** One album: its header, then its songs, found through the filter's song. */
public class AlbumViewModel extends BaseListLoader {

    public AlbumViewModel() {
        super(new AlbumState());
    }

    public static class AlbumState extends ListArgs {
        private SearchFilter searchFilter;

        public SearchFilter getSearchFilter() { return searchFilter; }
        public String getOrder() { return SortOrderMenu.getDefaultAlbumSortOrder(); }

        public void setSearchFilter(SearchFilter searchFilter) { this.searchFilter = searchFilter; }
    }

    @Override
    public AlbumState getState() {
        return (AlbumState) super.getState();
    }

    @Override
    public List buildItems(int version) {
        List output = new ArrayList();
        SearchFilter filter = getState().getSearchFilter();
        // A missing filter is handled like a missing song.
        Song2 song = filter != null ? DB.songDao().getSong(filter.id) : null;
        // A song that is no longer in the DB leaves the page empty.
        if (song == null) {
            return output;
        }
        // Without an album id or a matching album row, the header is built from the song alone.
        MediaItem album = song.getAlbumId() != null ? DB.albumDao().getMediaItem(song.getAlbumId()) : null;
        output.add(album != null ? new SongItem2(album, song) : new SongItem2(song));
        for (Song2 track : DB.songDao().findSongs(filter, getState().getName())) {
            output.add(new SongItem(track, SongItem.SongType.ALBUM_SONG));
        }
        return output;
    }
}
