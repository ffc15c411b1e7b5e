/*
 * Builds the song list of one playlist. It first sets the playlist as the tracking source, then
 * looks the playlist up by id. It adds a header with the playlist's name and stored size, then a
 * count row with the cursor's row count. Each song comes from one row of a query called with the
 * bounds 0 and 5000. An unknown playlist id yields an empty list.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.database.Cursor;

import ch.lorrolio.musicplayer.query.SongQueryHelper;
import ch.lorrolio.musicplayer.tracking.PlaylistTracker;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.CountHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.SongCountRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.SongItemRow;
import ch.lorrolio.xbmc.provider.database.DatabaseHelper;
import ch.lorrolio.xbmc.provider.database.objects.Playlists;
import ch.lorrolio.xbmc.provider.database.objects.Songs;
import ch.lorrolio.xbmcmusicdroid.MusicPlayerApplication;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDetailsViewModel extends BaseListViewModel<DashboardItem, PlaylistDetailsState> {

    /**
     * Column indexes are cached in fields and looked up again on every load whose cursor has rows,
     * so they always match the current cursor.
     */
    private int itemIdColumn;
    private int titleColumn;
    private int artistColumn;
    private int albumColumn;
    private int genreColumn;
    private int trackColumn;
    private int ratingColumn;
    private int timeColumn;

    public PlaylistDetailsViewModel() {
        super(new PlaylistDetailsState());
    }

    @Override
    public final List<DashboardItem> loadItems(final int count) {
        final List<DashboardItem> items = new ArrayList<>();
        final int playlistId = getModel().getPlaylistId();

        // Tracking is set before the lookup, so it changes even when the playlist no longer
        // exists.
        PlaylistTracker.instance().setSource(MusicPlayerApplication.DAAP_TYPE).setPlaylist(playlistId);

        final Playlists playlist = Playlists.findById(playlistId);
        if (playlist == null) {
            // An unknown id returns the empty list, with no header.
            return items;
        }
        final String playlistName = playlist.getName3();
        // The header size comes from the playlist record, while the count row below uses the
        // cursor's row count, so the two come from different sources.
        final int size = playlist.getSize();
        items.add(new CountHeader(playlistName, size, playlistId));
        final Cursor cursor = SongQueryHelper.querySongs(DatabaseHelper.getInstance().getReadableDatabase(), playlistId, null, null, 0, 5000);
        if (cursor != null) {
            // A null cursor adds neither the count row nor any songs; the header alone is
            // returned.
            final int itemCount = cursor.getCount();
            items.add(new SongCountRow(0, 0, 0, itemCount));
            // An empty cursor skips the row loop but still leaves a count row showing 0.
            if (cursor.moveToFirst()) {
                if (cursor != null) {
                    // Indexes are resolved once per cursor, not once for every row.
                    this.itemIdColumn = cursor.getColumnIndex("ItemId");
                    this.titleColumn = cursor.getColumnIndex("Title");
                    this.artistColumn = cursor.getColumnIndex("Artist");
                    this.albumColumn = cursor.getColumnIndex("Album");
                    this.genreColumn = cursor.getColumnIndex("Genre");
                    this.trackColumn = cursor.getColumnIndex("Track");
                    this.ratingColumn = cursor.getColumnIndex("Rating");
                    this.timeColumn = cursor.getColumnIndex("Time");
                }
                do {
                    final Songs song = new Songs();
                    song.setItemId(cursor.getInt(this.itemIdColumn));
                    song.setTitle(cursor.getString(this.titleColumn));
                    song.setArtist(cursor.getString(this.artistColumn));
                    song.setAlbum(cursor.getString(this.albumColumn));
                    song.setGenre(cursor.getString(this.genreColumn));
                    song.setTrack(cursor.getInt(this.trackColumn));
                    // Rating and time are read as ints and then widened to double.
                    song.setRating((double) cursor.getInt(this.ratingColumn));
                    song.setTime((double) cursor.getInt(this.timeColumn));
                    items.add(new SongItemRow(song, playlistId));
                } while (cursor.moveToNext());
            }
            // Closed once every row has been copied into a Songs object and wrapped in a row.
            cursor.close();
        }
        return items;
    }
}
