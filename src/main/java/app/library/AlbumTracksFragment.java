/*
 * Builds the list for one stored record that is chosen by id. AlbumTracksArgs keeps the id and
 * fetches the record from the movie DAO when the id is set. buildItems wraps that record in a
 * CastListItem2 and returns a new list holding its entries. setAlbumId must run before buildItems,
 * because album stays null until then.
 */
package app.library;

import app.download.CastListItem2;

import app.model.Contact;

import ch.lorrolio.xbmc.persistence.db.DB;

import java.util.ArrayList;
import java.util.List;

/** Lists the entries built for one movie. */
public class AlbumTracksFragment extends BaseListLoader {
    public AlbumTracksFragment() {
        super(new AlbumTracksArgs());
    }

    public static class AlbumTracksArgs extends ListArgs {
        private Contact album;
        private int albumId;

        public Contact getAlbum() { return album; }
        public int getAlbumId() { return albumId; }

        public void setAlbumId(int albumId) {
            this.albumId = albumId;
            // The record is read once, when the id is set, so later database changes show up only
            // after setAlbumId is called again.
            this.album = DB.movieDao().getMovie(albumId);
        }
    }

    @Override
    public List buildItems(int x) {
        CastListItem2 item = new CastListItem2(((AlbumTracksArgs) getState()).getAlbum());
        return new ArrayList(item.getEntries());
    }
}
