/*
 * Shows the songs of one playlist, chosen by the selected_playlist_id argument, in a
 * swipe-to-refresh list. A RecordingDetailFragment view model holds that id and the filter and
 * publishes the entries that updateSongs shows. It reloads on a pull to refresh, on a
 * PlaylistChangedEvent and through the list handler. On tablets a blurred backdrop image is loaded
 * with Glide behind the list, and the play actions pass the view model's detail model to the list
 * handler.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.image.model.KodiThumbnailModel;
import app.library.RecordingDetailFragment;
import app.core.ConnectionManager;
import app.util.BitmapUtils;
import app.util.Settings2;
import app.util.ViewUtils;
import kodi.control.CallbackTask;

public class PlaylistDetailFragment extends BaseRecyclerFragment<BaseItem> implements BaseRecyclerFragment.BottomSheetCapable, BaseRecyclerFragment.Refreshable {


    /**
     * Set in onViewCreated; listHandler and both play methods read it, so they need the view to
     * have been created first.
     */
    private RecordingDetailFragment viewModel = null;

    private final LibraryActionListener listHandler = new FragmentContextMenuHost(this, this) {

        @Override
        public String getCurrentFilter() {
            return viewModel.getState().getQuery();
        }

        // Starts playback of the playlist at once, then asks MenuActions to add it by id with the
        // current filter. The callback is completed only when that call runs the CallbackTask.
        @Override
        public void runAction(final LibraryActionListener.Callback callback) {
            CallbackTask task = new CallbackTask() {
                @Override
                public void run() {
                    callback.onComplete();
                }
            };

            startPlayback();
            MenuActions.addToPlaylistWhenSynced(viewModel.getState().getRecordingId(), getCurrentFilter(), task);

        }


        @Override
        public void refresh() {

            viewModel.invalidateLibrary();

        }
    };

    public static PlaylistDetailFragment newInstance(Bundle args) {
        PlaylistDetailFragment fragment = new PlaylistDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateSongs(List entries) {
        stopRefreshing();
        if (entries != null) {
            getAdapter().setItems(entries);
        }
    }

    /**
     * On tablet devices only, requests the URL from DB.songDao().getBackdropUrl() as a bitmap
     * sized to the screen, blurs it and sets it as the background of the backdrop view. On other
     * devices no request is made.
     */
    private void loadBackdrop(final View rootView) {
        final Context context = rootView.getContext();

        if (Settings2.isTabletDevice(context)) {
            int[] size = ViewUtils.getScreenSize(context);

            String url = DB.songDao().getBackdropUrl();
            KodiThumbnailModel kodiThumbnailModel = new KodiThumbnailModel(url);

            ConnectionManager.createBitmapRequest(context)
                    .I0(kodiThumbnailModel)
                    .A0(new CustomTarget(size[0], size[1]) {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        public void showBackdrop(Bitmap bitmap, Transition transition) {
                            View backdrop = rootView.findViewById(R.id.backdrop);
                            // The layout may have no backdrop view, in which case the bitmap is
                            // dropped.
                            if (backdrop != null) {
                                Bitmap blurred = BitmapUtils.createBlurredBitmap(context, bitmap);
                                Drawable drawable = new BitmapDrawable(context.getResources(), blurred);
                                backdrop.setBackground(drawable);
                            }
                        }

                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            // The raw CustomTarget delivers an untyped resource; it is cast to
                            // Bitmap because the request comes from createBitmapRequest.
                            showBackdrop((Bitmap) resource, transition);
                        }
                    });

        }
    }

    @Override
    public boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recycler_swipe_refresh;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return listHandler;
    }

    /**
     * Called by EventBus on the main thread, because shouldRegisterEventBus returns true.
     */
    public void onEventMainThread(Events.PlaylistChangedEvent event) {

        viewModel.invalidateLibrary();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(RecordingDetailFragment.class);
        // Arguments are applied only while no load is running. Without a bundle, the state keeps
        // whatever id it already held.
        if (!viewModel.isInProgress()) {
            RecordingDetailFragment.RecordingDetailArgs args = viewModel.getState();

            Bundle bundle = getArguments();
            if (bundle != null) {
                // A missing key makes getLong return 0.
                args.setRecordingId(bundle.getLong("selected_playlist_id"));
            }

            viewModel.setState(args);
        }
        viewModel.getResult().observe(getViewLifecycleOwner(), this::updateSongs);
        loadBackdrop(view);

    }


    @Override
    public void onRefresh() {

        viewModel.invalidateLibrary();

    }


    /**
     * Both play methods do nothing once the content view is gone, and both build the request from
     * the view model's current detail model. This one passes it to playPlaylistItems, while
     * startPlayback uses playPlaylistNow.
     */
    public void reloadPlaylistItems() {
        View view = getContentView();
        if (view != null) {

            RecordingDetailFragment.RecordingDetailArgs recordingDetailModel = viewModel.getState();

            LibraryActionListener listHandler = createItemSource();
            listHandler.playPlaylistItems(recordingDetailModel.getDetailModel());

        }
    }


    public void startPlayback() {

        View view = getContentView();
        if (view != null) {

            RecordingDetailFragment.RecordingDetailArgs recordingDetailModel = viewModel.getState();

            LibraryActionListener listHandler = createItemSource();
            listHandler.playPlaylistNow(recordingDetailModel.getDetailModel());

        }


    }


}
