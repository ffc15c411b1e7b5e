package app.library;

import android.content.Context;
import android.text.TextUtils;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.ImportPVR;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.context.AppContextProvider;
import app.download.BaseItem;
import app.download.FolderItem;
import app.download.TitledValue;
import app.download.VideoItem;
import app.model.Song;
import app.util.Settings2;

import java.util.ArrayList;
import java.util.List;

/**
 * The PVR recordings: at the top, one folder per recording directory and the recordings outside
 * any directory; inside a folder, its recordings. The first build also imports the recordings
 * from Kodi.
 */
public class ListLoader extends BaseListLoader {

    public static class ListState extends ListArgs {
        private FolderItem folder = null;

        public FolderItem getFolder() {
            return folder;
        }

        public void setFolder(FolderItem folder) {
            this.folder = folder;
        }
    }

    private boolean importPending = true;

    public ListLoader() {
        super(new ListState());
    }

    /**
     * View modes 1 and 5 are shown as a grid, as in the channel lists.
     */
    private VideoItem.VideoLayout getLayout() {
        int viewMode = getState().getViewMode();
        return viewMode == 1 || viewMode == 5 ? VideoItem.VideoLayout.GRID : VideoItem.VideoLayout.LIST;
    }

    private void addRecordings(List<BaseItem> items, String directory, String search, boolean unwatched) {
        VideoItem.VideoLayout layout = getLayout();
        for (Object recording : DB.recordingDao().findChannels(directory, search, unwatched)) {
            items.add(new VideoItem((Song) recording, layout));
        }
    }

    @Override
    public List<? extends BaseItem> buildItems(int version) {
        if (importPending) {
            importPending = false;
            ImportPVR.getRecordings(AppContextProvider.getCallback());
        }
        Context context = KodiApp.getLocaleContext();
        ListState state = (ListState) getState();
        String search = TextUtils.isEmpty(state.getName()) ? null : state.getName();
        // Hide-watched applies only when there is no search text, as in the movie lists.
        boolean unwatched = search == null && Settings2.isHideWatched();

        List<BaseItem> items = new ArrayList<>();
        // A folder row holds its watched recordings as count and their total as index; the headers
        // show the total.
        FolderItem folder = state.getFolder();
        if (folder != null) {
            items.add(new TitledValue(folder.getTitle(), folder.getIndex()));
            addRecordings(items, folder.getPath(), search, unwatched);
            return items;
        }

        List<BaseItem> recordings = new ArrayList<>();
        int count = 0;
        for (Object entry : DB.recordingDao().searchChannels(null, search, unwatched)) {
            FolderItem directory = (FolderItem) entry;
            count += directory.getIndex();
            if (TextUtils.isEmpty(directory.getPath()) || "/".equals(directory.getPath())) {
                addRecordings(recordings, directory.getPath() != null ? directory.getPath() : "", search, unwatched);
            } else {
                items.add(directory);
            }
        }
        items.addAll(recordings);
        items.add(0, new TitledValue(context.getString(R.string.recordings), count));
        return items;
    }
}
