/*
 * Lists stored playlists that match the filter text. A TitledValue header holding the count comes
 * first. Each playlist is wrapped as a PlaylistItem, in the list layout for view mode 0 and the
 * grid layout for any other value. onRefresh runs refreshPlaylists on an executor. That method
 * asks for an async playlist refresh and then invalidates the list.
 */
package app.library;

import android.content.Context;

import app.media.MediaLibrary;

import app.model.Playlist2;

import app.download.PlaylistItem;
import app.download.TitledValue;

import app.util.ExecutorUtils;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

/** Lists saved playlists in list or grid layout. */
public class PlaylistsViewModel extends BaseListLoader {
    public PlaylistsViewModel() {
        super(new ListArgs());
    }

    private void refreshPlaylists() {
        MediaLibrary.refreshPlaylistsAsync(false);
        // The invalidation follows the refresh call directly and does not wait on anything the
        // call returns.
        invalidateLibrary();
    }

    public void onRefresh() {
        ExecutorUtils.execute(this::refreshPlaylists);
    }

    @Override
    public List buildItems(int x) {
        Context ctx = KodiApp.getLocaleContext();
        ListArgs request = getState();
        // For example, view mode 0 gives PLAYLIST_LIST, and 1 or any other value gives
        // PLAYLIST_GRID.
        PlaylistItem.PlaylistLayout viewMode =
                getState().getViewMode() == 0
                        ? PlaylistItem.PlaylistLayout.PLAYLIST_LIST
                        : PlaylistItem.PlaylistLayout.PLAYLIST_GRID;
        List<Playlist2> playlists = DB.playlistDao().getPlaylists(request.getName());

        List output = new ArrayList();
        output.add(new TitledValue(ctx.getString(R.string.playlists), playlists.size()));

        for (Playlist2 model : playlists) {
            output.add(new PlaylistItem(model, viewMode));
        }

        return output;
    }
}
