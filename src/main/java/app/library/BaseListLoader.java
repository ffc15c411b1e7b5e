/*
 * A ViewModel base that rebuilds a list on a background executor and publishes it as LiveData.
 * Each change through setState, setFilter, setViewMode or reload bumps the revision and schedules
 * buildItems with that number. A finished build is posted only if no newer revision was requested
 * meanwhile. Subclasses supply buildItems and share their ListArgs through getState.
 */
package app.library;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.download.BaseItem;
import app.util.ExecutorUtils;

import java.util.List;

public abstract class BaseListLoader extends ViewModel {

    private ListArgs state;

    private final MutableLiveData result = new MutableLiveData();

    private boolean inProgress = false;
    /**
     * Bumped on the caller's thread and compared on executor threads, hence volatile.
     */
    private volatile int revision = 0;

    public BaseListLoader(final ListArgs initialState) {
        state = initialState;
    }

    private void loadAndPublish(final int version) {
        final List<? extends BaseItem> items = buildItems(version);
        // For example, build 3 is running when revision 4 is requested; build 3 finishes and is
        // dropped, and only build 4 is posted.
        if(revision == version)
            result.postValue(items);
    }

    private void loadAsync(final int version) {
        inProgress = true;
        ExecutorUtils.execute(() -> loadAndPublish(version));
    }

    public abstract List<? extends BaseItem> buildItems(int version);

    public int getLibraryVersion() {
        return revision;
    }

    public LiveData<List<BaseItem>> getResult() {
        return result;
    }

    public ListArgs getState() {
        return state;
    }

    public boolean isInProgress() { return inProgress; }

    public void invalidateLibrary() {
        loadAsync(++revision);
    }

    public void setState(final ListArgs state) {
        // A null argument keeps the current state but still reloads.
        if (state != null)
            this.state = state;
        invalidateLibrary();
    }

    public void setFilter(final String filter) {
        // A null filter always reloads, while a filter equal to the current name is ignored.
        if (filter == null || !filter.equals(state.getName())) {
            state.setName(filter);
            invalidateLibrary();
        }
    }

    public void setViewMode(int viewMode) {
        state.setViewMode(viewMode);
        invalidateLibrary();
    }

    // The names the album, genre and song screens use for the members above.

    public LiveData<List<BaseItem>> getItems() {
        return getResult();
    }

    /**
     * True once a state has been handed in (or a load started), so a recreated view keeps it.
     */
    public boolean isInitialized() {
        return revision > 0;
    }

    public void setQuery(final String query) {
        setFilter(query);
    }

    public void reload() {
        invalidateLibrary();
    }

}
