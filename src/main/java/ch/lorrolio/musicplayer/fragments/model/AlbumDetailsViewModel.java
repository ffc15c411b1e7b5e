/*
 * Builds the rows of an album's detail screen from the songs sharing the model song's album id,
 * ordered by track. After an album header, a disc header is inserted each time a higher disc
 * number appears, followed by that disc's songs. Each header's track count and duration are filled
 * in when the next disc starts, or after the loop for the last disc. Finally every header gets the
 * total number of discs.
 */
package ch.lorrolio.musicplayer.fragments.model;

import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumSongItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.DiscHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.SongRowStyle;
import ch.lorrolio.xbmc.provider.database.autogen.query.QueryBuilder;
import ch.lorrolio.xbmc.provider.database.objects.Songs;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailsViewModel extends BaseListViewModel<DashboardItem, AlbumDetailsState> {

    public AlbumDetailsViewModel() {
        super(new AlbumDetailsState());
    }

    @Override
    public final List<DashboardItem> loadItems(int refreshCount) {

        final ArrayList<DashboardItem> items = new ArrayList<>();

        // The model holds a song, not an album. Its album id selects the album's songs.
        Songs album = getModel().getSong();
        QueryBuilder qb = new QueryBuilder();
        qb.where("albumid= ?", (album.getAlbumId() + ""));

        final ArrayList<Songs> songs = Songs.query4(qb.getSelection(), qb.getSelectionArgs(), "track ASC");

        if (songs.size() > 0) {

            // The artist-aware header is used when the model has an artist. Otherwise the first
            // song alone describes the album.
            if (getModel().getArtist() != null)
                items.add(new AlbumHeader(getModel().getArtist(), songs.get(0)));
            else {
                items.add(new AlbumHeader(songs.get(0)));
            }

            // Running totals for the disc currently open. They are reset each time a header is
            // closed.
            int trackCount = 0;
            List<DiscHeader> indexes = new ArrayList<>();
            long trackDuration = 0;
            int lastDisc = 0;

            for (Songs song : songs) {
                int disc = song.getDiscNumber();

                // A new disc starts: close the totals of the previous one
                if (disc > lastDisc) {
                    lastDisc = disc;

                    // Track count and duration are placeholders here. They are set once the disc
                    // is closed.
                    DiscHeader header = new DiscHeader(lastDisc, 1, 0, 0);

                    indexes.add(header);
                    items.add(header);

                    // Example: discs 1, 1, 2 with durations 200, 180, 240. When disc 2 opens, disc
                    // 1's header (second-to-last in indexes) gets 2 tracks and 380.
                    if (indexes.size() > 1) {
                        indexes.get(indexes.size() - 2).setDuration((int) trackDuration);
                        indexes.get(indexes.size() - 2).setTrackCount(trackCount);

                        trackDuration = 0;
                        trackCount = 0;
                    }
                }

                trackCount++;
                trackDuration += song.getDuration();

                items.add(new AlbumSongItem(song, SongRowStyle.ALBUM_SONG));
            }

            // The last disc has no following header to close it, so its totals are set here. In
            // the example, disc 2 gets 1 track and 240.
            indexes.get(indexes.size() - 1).setDuration((int) trackDuration);
            indexes.get(indexes.size() - 1).setTrackCount(trackCount);

            // Every disc header learns the disc count, which is 2 in the example.
            for (DiscHeader song : indexes)
                song.setTotal(indexes.size());
        }

        return items;
    }
}
