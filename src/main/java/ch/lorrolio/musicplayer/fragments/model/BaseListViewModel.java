/*
 * Base for the list screens' view models. It holds a state model, and each change to the filter,
 * sort mode or model runs the subclass's loadItems through TaskRunner. Every refresh increments a
 * counter. A load publishes its items only if no newer refresh has started, so stale results are
 * dropped.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ac;

import ch.lorrolio.musicplayer.utils.TaskRunner;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;

import java.util.List;

public abstract class BaseListViewModel<L extends DashboardItem, T extends ListState> extends ViewModel {

    private ac<List<L>> items = new ac<>();
    private T model;

    private boolean loading = false;
    /**
     * Counter of the latest refresh. Each load carries its own copy, which is compared against
     * this value when the load finishes.
     */
    private int refreshCount = 0;

    public BaseListViewModel(T model) {
        this.model = model;
    }

    public final int getRefreshCount() {
        return refreshCount;
    }

    public final LiveData<List<L>> getItems() {
        return items;
    }

    public final T getModel() {
        return model;
    }

    public final void setModel(T model) {
        // A null model keeps the current one, but a reload still happens.
        if (model != null)
            this.model = model;

        refresh();
    }

    public final void setFilter(String filter) {

        // An equal non-null filter skips the reload. A null filter always reloads.
        if (filter != null && filter.equals(model.getFilter()))
            return;

        model.setFilter(filter);
        refresh();
    }

    public final void setSortMode(int value) {
        model.setSortValue(value);
        refresh();
    }

    public final void refresh() {
        refreshCount++;

        final int currentCount= refreshCount;

        postLoad(currentCount);
    }

    private void postLoad(int refreshCount) {
        loading = true;

        TaskRunner.run(() -> load(refreshCount));
    }

    private void load(int refreshCount) {

        List<L> loadedItems = loadItems(refreshCount);

        // Only publish results of the most recent refresh
        if (this.refreshCount == refreshCount) {
            items.postValue(loadedItems);
            loading = false;
        }
    }

    public abstract List<L> loadItems(int refreshCount);

    public final boolean isLoading() {
        return loading;
    }
}
