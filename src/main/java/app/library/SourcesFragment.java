package app.library;

import androidx.lifecycle.LifecycleOwner;

import ch.lorrolio.xbmc.persistence.db.DB;

import java.util.ArrayList;
import java.util.List;

/** Lists the download queue (waiting and downloading rows) and reloads when it changes. */
public class SourcesFragment extends BaseListLoader {
    public SourcesFragment() {
        super(new ListArgs());
    }

    private void onSourcesChanged(List sources) {
        invalidateLibrary();
    }

    /**
     * Any change to the download queue triggers a rebuild. The callback ignores the new list and
     * queries again.
     */
    public void observeSources(LifecycleOwner owner) {
        DB.downloadDao().observeAll().observe(owner, x -> onSourcesChanged((List) x));
    }

    @Override
    public List buildItems(int x) {
        List sources = DB.downloadDao().getPending();
        // Copied into a new ArrayList, so the returned list is not the DAO's own.
        return new ArrayList(sources);
    }
}
