/*
 * Loads one movie through a view model scoped to this fragment and shows it as the list of the
 * recycler fragment base. onViewCreated puts the movie id from the arguments into the loader's
 * state, then observes its result. Each result fills the adapter and loads the backdrop, and the
 * play button reads the id back from the same state. The viewModel field is only set in
 * onViewCreated, so the other methods depend on that call having run.
 */
package fragments;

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
import app.library.AlbumTracksFragment;
import app.model.Contact;
import app.ui.MovieMenuHelper;
import app.ui3.BaseRecyclerFragment;
import app.util.Settings2;

/**
 * Shows one movie with the AlbumTracksFragment loader (its details and cast), over its fanart, as
 * EpisodeDetailFragment shows an episode. The FAB plays it from the start.
 */
public class MovieDetailFragment
        extends BaseRecyclerFragment<BaseItem>
        implements BaseRecyclerFragment.BottomSheetCapable, BaseRecyclerFragment.AspectRatioProvider {

    private AlbumTracksFragment viewModel = null;

    private final LibraryActionListener controller = new FragmentContextMenuHost(this, this);

    private void updateList(List<BaseItem> result) {
        // A null result leaves the current items and backdrop as they are.
        if (result != null) {
            getAdapter().setItems(result);
            showBackdrop();
        }
    }

    private void onPlayClicked(View v) {
        // Uses the id stored from the movieid argument, not the loaded movie.
        MovieMenuHelper.playMovieFromList(((AlbumTracksFragment.AlbumTracksArgs) viewModel.getState()).getAlbumId(), 0);
    }

    public static MovieDetailFragment newInstance(Bundle arguments) {
        MovieDetailFragment instance = new MovieDetailFragment();
        instance.setArguments(arguments);
        return instance;
    }

    private void showBackdrop() {
        View header = getView();
        // getView is null when the fragment has no view, and then nothing is loaded.
        if (header == null) return;

        ImageView background = header.findViewById(R.id.backdrop);
        Contact movie = ((AlbumTracksFragment.AlbumTracksArgs) viewModel.getState()).getAlbum();
        // The movie is null until the loader has one; after that, the image request goes to the
        // backdrop view.
        if (background != null && movie != null) {
            ConnectionManager
                    .createRequest(background.getContext(), new KodiThumbnailModel(movie.getAddress()))
                    .into(background);
        }
    }

    @Override
    public int getLayoutResId() {
        // Tablets get the bottom-sheet layout, phones the one with a header.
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
        viewModel = new ViewModelProvider(this).get(AlbumTracksFragment.class);

        // The view model survives recreation, so the state is only rewritten when no load is
        // running.
        if (!viewModel.isInProgress()) {
            AlbumTracksFragment.AlbumTracksArgs args = (AlbumTracksFragment.AlbumTracksArgs) viewModel.getState();
            args.setAlbumId(requireArguments().getInt("movieid"));
            viewModel.setState(args);
        }
        viewModel.getResult().observe(getViewLifecycleOwner(), this::updateList);

        view.findViewById(R.id.fab).setOnClickListener(this::onPlayClicked);
    }
}
