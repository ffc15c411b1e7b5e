/*
 * Shows recently played albums with swipe-to-refresh: a refresh re-imports the list on a worker
 * thread, stops the spinner, then reloads the inherited view model.
 */
package app.ui3;

import ch.lorrolio.xbmc.client.ImportPlaylists;
import ch.lorrolio.xbmcremotebeta.R;

import app.util.ExecutorUtils;
import app.context.AppContextProvider;

public class RecentlyPlayedAlbumsFragment extends AlbumListFragment implements BaseRecyclerFragment.Refreshable {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recycler_swipe_refresh;
    }

    @Override
    public void onRefresh() {
        ExecutorUtils.execute(this::refreshRecentlyPlayed);
    }

    /**
     * Refreshing ends only after the import call returns.
     */
    private void refreshRecentlyPlayed() {
        ImportPlaylists.getRecentlyPlayedAlbums(AppContextProvider.getContext());
        stopRefreshing();
        viewModel.reload();
    }
}
