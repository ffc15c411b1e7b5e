/*
 * Builds the detail list of one playlist chosen by id. A PlaylistHolder header comes first, then a
 * Margins row carrying the song count, then one PlaylistSongItem per song. RecordingDetailArgs
 * keeps the id. Before reading the database, buildItems passes the id to cancelTask on the
 * connection manager registered as "DEFAULT".
 */
package app.library;

import ch.lorrolio.xbmc.layout.business.api.IConnectionManager;
import ch.lorrolio.xbmc.persistence.db.DB;

import app.model.Playlist2;
import app.model.Song2;

import app.download.Margins;
import app.download.PlaylistHolder;
import app.download.PlaylistItem;
import app.download.PlaylistSongItem;

import app.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/** Lists a playlist's header and its songs. */
public class RecordingDetailFragment extends BaseListLoader {
    public RecordingDetailFragment() {
        super(new RecordingDetailArgs());
    }

    public static class RecordingDetailArgs extends ListArgs {
        private long recordingId;
        private PlaylistItem detailModel;

        public PlaylistItem getDetailModel() { return detailModel; }
        public long getRecordingId() { return recordingId; }

        /**
         * Setting the id also replaces detailModel with a new PlaylistItem whose playlist-id
         * field holds this id.
         */
        public void setRecordingId(long recordingId) {
            this.recordingId = recordingId;
            detailModel = new PlaylistItem();
            detailModel.setPlaylistId(recordingId);
        }
    }

    @Override
    public RecordingDetailArgs getState() {
        return (RecordingDetailArgs) super.getState();
    }

    @Override
    public List buildItems(int x) {
        ArrayList<Object> items = new ArrayList<>();
        // The same id is handed to cancelTask before the database reads, and this happens again on
        // every rebuild.
        long playlistId = ((RecordingDetailArgs) getState()).getRecordingId();
        ((IConnectionManager) ServiceLocator.connectionControllers().get("DEFAULT")).cancelTask(playlistId);

        Playlist2 playlist = DB.playlistDao().getPlaylist(playlistId);
        // When the playlist is missing, the list is empty, although cancelTask has already run.
        if (playlist == null) return items;

        // The record's playlist flag is read once and passed to every song row.
        boolean isPlaylist = playlist.isPlaylist();
        items.add(new PlaylistHolder(playlist.getUrl(), playlist.getEpisode(), playlistId));

        List<Song2> playlistItems = DB.playlistDao().getSongs(playlistId, "");
        // Only the last Margins argument varies. For example, 12 songs give Margins(0, 0, 0, 12),
        // followed by 12 song rows.
        items.add(new Margins(0, 0, 0, playlistItems.size()));
        for (Song2 item : playlistItems) {
            items.add(new PlaylistSongItem(item, playlistId, isPlaylist));
        }

        return items;
    }
}
