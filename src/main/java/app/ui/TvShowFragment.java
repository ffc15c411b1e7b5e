/*
 * Shows one TV show's seasons, backed by a SeasonsFragment view model. Tapping a season selects
 * it, or deselects it when it is already selected, and the next result scrolls to the selected
 * season once. The first result per view also loads the backdrop from the view model's title.
 * Swipe refresh and refresh-video events reload the view model, and the play button plays the next
 * unwatched episode.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.core.ConnectionManager;
import app.download.BaseItem;
import app.download.SeasonItem;
import app.image.model.KodiThumbnailModel;
import app.library.SeasonsFragment;
import app.ui3.BaseRecyclerFragment;
import app.util.Settings2;

public class TvShowFragment
        extends BaseRecyclerFragment<BaseItem>
        implements BaseRecyclerFragment.BottomSheetCapable,
                BaseRecyclerFragment.AspectRatioProvider,
                BaseRecyclerFragment.Refreshable {

    private SeasonsFragment viewModel;

    /**
     * Set only by a tap on an unselected season, so results from refreshes do not move the list.
     */
    private boolean hasPendingScroll = false;
    private boolean initialLoadDone = false;

    final LibraryActionListener controller = new FragmentContextMenuHost(this, this) {
        @Override
        public void onIdle(SeasonItem seasonItem) {
            // An unselected season is selected by its step value; tapping the selected one passes
            // -1 instead.
            if(!seasonItem.isSelected()) {
                hasPendingScroll = true;
                getViewModel(TvShowFragment.this).selectSeason(seasonItem.getSeason().getStep());
            } else {
                getViewModel(TvShowFragment.this).selectSeason(-1);
            }
        }
    };

    static SeasonsFragment getViewModel(TvShowFragment fragment) {
        return fragment.viewModel;
    }

    private void updateList(List<BaseItem> result) {
        // Stops refreshing first on every result, including null.
        stopRefreshing();
        int selectedSeasonPosition = -1;

        if (result != null) {
            // The first season item marked selected gives the scroll target.
            for (int i = 0; i < result.size(); i++) {
                BaseItem item = result.get(i);
                if (item instanceof SeasonItem && ((SeasonItem) item).isSelected()) {
                    selectedSeasonPosition = i;
                    break;
                }
            }
        }

        getAdapter().setItems(result);

        // Scroll to position only if requested (due to user interaction) AND
        // the selected season exists in the new list
        if (selectedSeasonPosition != -1 && hasPendingScroll) {
            final LinearLayoutManager llm = (LinearLayoutManager) getRecyclerView().getLayoutManager();
            if (llm != null) {
                llm.scrollToPositionWithOffset(selectedSeasonPosition, 0);
            }
            hasPendingScroll = false;
        }

        // The backdrop loads only on the first result for each view. Later reloads keep the image already shown.
        if(!initialLoadDone) {
            initialLoadDone = true;
            showBackdrop();
        }
    }

    private void onFabClicked(View v) {
        // The view model's selected id is the starting id for the next-unwatched lookup.
        EpisodeActions.playNextUnwatched(viewModel.getSelectedId());
    }

    public static TvShowFragment newInstance(Bundle arguments) {
        TvShowFragment instance = new TvShowFragment();
        instance.setArguments(arguments);
        return instance;
    }

    private void showBackdrop() {
        View header = getView();

        if(header == null) return;

        ImageView background = header.findViewById(R.id.backdrop);
        if (background != null) {
            ConnectionManager
                    .createRequest(background.getContext(), new KodiThumbnailModel(viewModel.getTitle()))
                    .into(background);
        }
    }

    /**
     * Reached through the event bus, which this fragment joins because shouldRegisterEventBus
     * returns true; each refresh-video event reloads with both flags true.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Events.RefreshVideoEvent e) {
        if(viewModel != null) {
            viewModel.reload(true, true);
        }
    }

    @Override
    public boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        final boolean isTablet = Settings2.isTabletDevice(getContext());
        // Tablets get the bottom-sheet layout; other devices get the header layout with swipe
        // refresh.
        return isTablet ? R.layout.fragment_recycler_bottomsheet_no_fastscroll : R.layout.fragment_recycler_with_header_swipe_refresh_no_fastscroll;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return controller;
    }

    @Override
    public float getAspectRatio() {
        return getThumbnailScaleLarge();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers for the options menu before the base setup runs.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset for each view, since the fragment can outlive its view and the backdrop has to
        // load into the new one.
        initialLoadDone = false;
        viewModel = new ViewModelProvider(this).get(SeasonsFragment.class);

        // The "KEY_TVSHOW_ID" argument is applied only while the selected id is 0 or less, so a
        // view model kept across view re-creation keeps its state.
        if(viewModel.getSelectedId() <= 0) {
            viewModel.setShowId(
                    requireArguments().getInt("KEY_TVSHOW_ID"));
        }

        viewModel.getItems().observe(getViewLifecycleOwner(), this::updateList);

        viewModel.observe(this);

        view.findViewById(R.id.fab).setOnClickListener(this::onFabClicked);
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        viewModel.reload(true, true);
    }

}
