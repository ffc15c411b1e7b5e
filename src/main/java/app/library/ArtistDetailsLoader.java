/*
 * Builds the item list for one artist's detail page from the local song database, in one of two
 * layouts. setSelected resolves the selected song and its artist into the shared state, and
 * buildItems reads them back. A song layout lists the artist's songs that match the name filter.
 * An album layout shows an artist header, top tracks, albums with the newest year first, and
 * singles. showAlbums and showSongs change the mode and start a background rebuild through the
 * base class.
 */
package app.library;

import android.content.Context;
import android.text.TextUtils;

import app.download.AlbumItem;
import app.download.ExpandableItem;
import app.download.BaseItem;
import app.download.PlaylistSongItem;
import app.download.SongEntry;
import app.download.SongItem;
import app.download.TopSongItem;
import app.model.Server;
import app.model.Song2;
import app.util.Settings2;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.media.SearchFilter;
import app.ui3.SortOrderMenu;

public class ArtistDetailsLoader extends BaseListLoader {

    public enum ArtistDetailsMode {
        SONGS,
        ALBUMS
    };

    /**
     * setSelected must be called before a build, because buildItems reads getSelected().id.
     */
    public static class ArtistDetailsState extends ListArgs {

        /**
         * A new state starts in the album layout.
         */
        private ArtistDetailsMode mode = ArtistDetailsMode.ALBUMS;

        private SearchFilter selected;
        private Server artist;
        private Song2 album;


        public Server getArtist() { return artist; }

        public SearchFilter getSelected() {
            return selected;
        }

        /**
         * The label is the default album sort order from SortOrderMenu, not a value held in this
         * state.
         */
        public String getLabel() {
            return SortOrderMenu.getDefaultAlbumSortOrder();
        }

        public ArtistDetailsMode getMode() {
            return mode;
        }

        /**
         * When the song is missing or has no artist id, the artist field keeps whatever it held
         * before.
         */
        public void setSelected(SearchFilter selected) {
            this.selected = selected;
            album = DB.getSongDao().getSong(selected.id);
            if(album != null && album.getArtistId() != null)
                artist = DB.getArtistDao().getArtist(album.getArtistId());
        }

        public void setMode(ArtistDetailsMode mode) {
            this.mode = mode;
        }
    }

    public ArtistDetailsLoader() {
        super(new ArtistDetailsState());
    }

    /**
     * Album layout: artist header, optional top tracks, album grid, then singles.
     */
    private void addArtistItems(Context context, ArrayList<BaseItem> items) {
        if(((ArtistDetailsState)getState()).getArtist() != null)
            items.add(new SongEntry(((ArtistDetailsState)getState()).getArtist(), false, true, true));
        if(((ArtistDetailsState)getState()).getArtist() == null)
            return;

        List<Song2> songs = DB.getSongDao().getArtistSongs(((ArtistDetailsState)getState()).getArtist().getOwnerId());

        List<Song2> singles = new ArrayList<>();
        HashMap<Long, Song2> albums = new HashMap<>();
        // Songs with an album name are keyed by album id, so a later song of the same album
        // replaces an earlier one, and each album is shown through its last song in DAO order.
        // Songs with an empty or null album name go to singles.
        for(Song2 song : songs)
            if(!TextUtils.isEmpty(song.getAlbum())) {
                albums.put(song.getAlbumId(), song);
            } else {
                singles.add(song);
            }

        List<Song2> groupedAlbums = new ArrayList<>(albums.values());
        // Sorting ascends by year, then by album name, and the reverse puts the newest year first.
        // For example, 2001 lists before 1998, and within one year "B" lists before "A".
        Collections.sort(groupedAlbums, (s1, s2) -> compareAlbums(s1, s2));
        Collections.reverse(groupedAlbums);

        if(!Settings2.getBooleanValue("settings_hide_top_tracks", false)) {
            items.add(new ExpandableItem(context.getString(R.string.artist_details_top_tracks)));
            // Shows up to the first three songs in DAO order, so an artist with two songs gets two
            // rows.
            for (int i = 0, maxItems = Math.min(songs.size(), 3); i < maxItems; i++)
                items.add(new TopSongItem(songs.get(i)));
        }

        if(groupedAlbums.size() > 0) {
            items.add(new ExpandableItem(context.getString(R.string.albums)));
        }
        for(Song2 album : groupedAlbums)
            items.add(new AlbumItem(album, AlbumItem.AlbumViewMode.ARTIST_ALBUM_GRID));

        // Singles appear only when the artist has more than three songs in all. With three songs,
        // two of them singles, this section is skipped.
        if(singles.size() > 0 && songs.size() > 3) {
            items.add(new ExpandableItem(context.getString(R.string.actionbar_tab_music_singles)));
            for (Song2 single : singles)
                items.add(new TopSongItem(single));
        }

    }

    /**
     * Song layout: artist header, "all tracks" heading, then the songs matching the state's name.
     */
    private void addGenreItems(Context context, ArrayList<BaseItem> items) {

        if(((ArtistDetailsState)getState()).getArtist() != null)
            items.add(new SongEntry(((ArtistDetailsState)getState()).getArtist(), true, false, TextUtils.isEmpty(((ArtistDetailsState)getState()).getName())));

        items.add(new ExpandableItem(context.getString(R.string.genre_details_all_tracks)));
        // The heading is added even when no artist was resolved, so such a page shows only the
        // heading.
        if(((ArtistDetailsState)getState()).getArtist() == null)
            return;
        List<Song2> songs = DB.getSongDao().findArtistSongs(((ArtistDetailsState)getState()).getName(), ((ArtistDetailsState)getState()).getArtist().getOwnerId(), null);

        for(Song2 song : songs) {
            items.add(new PlaylistSongItem(song, SongItem.SongType.ARTIST_SONG));
        }
    }

    /**
     * The revision is bumped, so an older build still running is not published.
     */
    private void switchMode(ArtistDetailsMode mode) {
        ((ArtistDetailsState)getState()).setMode(mode);
        invalidateLibrary();
    }

    /**
     * A null song sorts first. Equal years fall back to the album name, with a null name first.
     */
    private static int compareAlbums(Song2 item1, Song2 item2) {

        if (item1 == null)
            return -1;
        if (item2 == null)
            return 1;

        int year = Integer.compare(item1.getYear(), item2.getYear());
        if(year == 0) {
            if(item1.getAlbum() == null)
                return -1;
            if(item2.getAlbum() == null)
                return 1;
            return item1.getAlbum().compareTo(item2.getAlbum());
        }

        return year;
    }

    public void showAlbums() { switchMode(ArtistDetailsMode.ALBUMS); }
    public void showSongs() { switchMode(ArtistDetailsMode.SONGS); }

    @Override
    public List<? extends BaseItem> buildItems(int version) {
        ArrayList<BaseItem> items = new ArrayList<>();
        Context context = KodiApp.getLocaleContext();

        if(getState() != null) {

            // The selected song is read again, and an empty list comes back when it is no longer
            // in the database.
            Song2 song = DB.getSongDao().getSong(((ArtistDetailsState) getState()).getSelected().id);
            if(song == null) return items;

            // A non-empty name filter forces the song layout even in ALBUMS mode.
            if(((ArtistDetailsState) getState()).getMode() == ArtistDetailsMode.SONGS || !TextUtils.isEmpty(((ArtistDetailsState) getState()).getName())) {
                addGenreItems(context, items);
            } else if(((ArtistDetailsState) getState()).getMode() == ArtistDetailsMode.ALBUMS) {
                addArtistItems(context, items);
            }
        }

        return items;
    }
}
