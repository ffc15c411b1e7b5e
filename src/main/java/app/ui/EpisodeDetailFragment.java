/*
 * Shows one episode's details as a recycler list with a backdrop header and a play button. The
 * "episodeid" argument goes into the state of a MovieDetailFragment view model. Each non-null
 * result from that view model fills the adapter and reloads the backdrop from the product held in
 * that state. The play button starts this episode from the beginning.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.core.ConnectionManager;
import app.download.BaseItem;
import app.image.model.KodiThumbnailModel;
import app.library.MovieDetailFragment;
import app.model.Product;
import app.ui3.BaseRecyclerFragment;
import app.util.Settings2;

public class EpisodeDetailFragment
        extends BaseRecyclerFragment<BaseItem>
        implements BaseRecyclerFragment.BottomSheetCapable, BaseRecyclerFragment.AspectRatioProvider {

    /**
     * Set in onViewCreated; the click handler and the backdrop code read it, so both rely on the
     * view having been created.
     */
    private MovieDetailFragment viewModel = null;

    private final LibraryActionListener controller = new FragmentContextMenuHost(this, this);

    private void updateList(List<BaseItem> result) {
        if(result != null) {
            getAdapter().setItems(result);
            showBackdrop();
        }
    }

    private void onAddClicked(View v) {
        MovieDetailFragment.MovieDetailArgs prefs =
                (MovieDetailFragment.MovieDetailArgs) viewModel.getState();
        // Percentage 0 makes playEpisode2 start playback rather than resume.
        EpisodeActions.playEpisode2(prefs.getMovieId(), 0);
    }

    public static EpisodeDetailFragment newInstance(Bundle arguments) {
        EpisodeDetailFragment instance = new EpisodeDetailFragment();
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * Does nothing once the view is gone; the image is requested for the product's brand value
     * through the shared request builder.
     */
    private void showBackdrop() {
        View header = getView();

        if(header == null) return;

        ImageView background = header.findViewById(R.id.backdrop);
        MovieDetailFragment.MovieDetailArgs prefs =
                (MovieDetailFragment.MovieDetailArgs) viewModel.getState();
        final Product product = prefs.getMovie();
        if (background != null) {
            ConnectionManager
                    .createRequest(background.getContext(), new KodiThumbnailModel(product.getBrand()))
                    .into(background);
        }
    }

    @Override
    public int getLayoutResId() {
        // Tablets get the bottom-sheet layout, other devices the layout with a header.
        final boolean isTablet = Settings2.isTabletDevice(getContext());
        return isTablet ? R.layout.fragment_recycler_bottomsheet_no_fastscroll : R.layout.fragment_recycler_with_header_no_fastscroll;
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
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(MovieDetailFragment.class);

        // With a load in progress the state is kept and only observed; requireArguments throws
        // when no arguments were set.
        if(!viewModel.isInProgress()) {
            MovieDetailFragment.MovieDetailArgs prefs = (MovieDetailFragment.MovieDetailArgs) viewModel.getState();
            prefs.setMovieId(requireArguments().getInt("episodeid"));
            viewModel.setState(prefs);
        }
        viewModel.getResult().observe(getViewLifecycleOwner(), this::updateList);

        view.findViewById(R.id.fab).setOnClickListener(this::onAddClicked);
    }


}
