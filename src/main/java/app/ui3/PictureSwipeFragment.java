/*
 * Shows the pictures of the current folder in a swipeable pager and mirrors them on the remote
 * player. Items come from an activity-scoped FilesLoader, and each result replaces the pager
 * adapter. Page changes update currentItem, and while the auto-advance toggle is on they also show
 * that item remotely; tapping a page shows it in any case. The share action downloads the current
 * picture into app storage and exposes it through a FileProvider URI. The player control is hidden
 * while the fragment is attached.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.content.FileProvider;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.KodiVersion;
import ch.lorrolio.xbmc.client.Playlist;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmcremotebeta.R;

import app.download.BaseItem;
import app.library.FilesLoader;
import app.context.AppContextProvider;
import app.core.ConnectionManager;
import app.image.model.KodiThumbnailModel;
import app.service.ServiceLocator;
import app.ui.KodiPlaybackHelper;
import app.util.BitmapUtils;
import app.util.ExecutorUtils;
import app.util.ImageUrls;
import app.util.UrlUtils;
import app.util.ViewUtils;
import o3.ConnectionException;
import o3.ResponseException;
import rpc.KodiRpcClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PictureSwipeFragment extends Fragment {
    /**
     * Item on the selected page; null until a page is selected, or when the pager's adapter is not
     * a PictureAdapter.
     */
    private BaseItem currentItem;
    /**
     * Requested first page, kept at zero or above by setStartPosition and checked against the list
     * size in setItems.
     */
    private int startPosition;

    private FilesLoader viewModel = null;


    private ViewPager viewPager;
    private boolean autoAdvance = false;

    static public String getImageUrl(BaseItem item) {
        String url = null;
        if ((item instanceof LibraryItem) && !TextUtils.isEmpty(((LibraryItem) item).getThumbnail())) {
            try {
                url = "image://" + UrlUtils.urlEncode(((LibraryItem) item).getFile());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * Positions past the end give a null item, which showItem ignores because it acts only on
     * library items.
     */
    private void showItemAt(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof PictureAdapter) {
            currentItem = ((PictureAdapter) adapter).getItemAt(position);
            if (autoAdvance)
                showItem(currentItem);
        } else
            currentItem = null;
    }

    private void showPictureOnKodi(final BaseItem item) {
        try {
            // Servers at the Helix API level or newer show the file directly, with the path
            // rewritten by ImageUrls when the settings enable it. Older servers clear playlist 2
            // and play the file into it.
            if (ConnectionManager.isVersionAtLeast(KodiVersion.API_HELIX)) {
                String file = ((LibraryItem) item).getFile();
                if (AppContextProvider.isEnabled(AppContextProvider.getSettings())) {
                    file = ImageUrls.buildUrl(file, AppContextProvider.getSettings());
                }
                ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).send(getContext(), "ShowPicture(" + file + ")");
            } else {
                Playlist.Clear(AppContextProvider.getSettings(), 2, false);
                KodiPlaybackHelper.playFile((LibraryItem) item, 2);
            }
        } catch (ConnectionException e) {
        } catch (ResponseException e) {
        }
    }

    private void setItems(List<BaseItem> data) {
        // A new adapter is set for every result. The start page is applied only while no item is
        // selected, and an out-of-range start falls back to 0: with startPosition 7 and 5 items,
        // the pager opens on page 0.
        viewPager.setAdapter(new PictureAdapter(data));
        if (currentItem == null && data != null && data.size() > 0) {
            viewPager.setCurrentItem(startPosition < data.size() ? startPosition : 0);
            // Covers the case where setCurrentItem raised no page-selected callback, such as
            // staying on page 0, so the first item is still selected.
            if (currentItem == null)
                showItemAt(viewPager.getCurrentItem());
        }
    }

    /**
     * Runs on an executor thread; the flag is set under the array's lock, so isDone on the waiting
     * thread sees the change.
     */
    private void downloadImage(File file, boolean[] done) {
        BitmapUtils.downloadToFile(ImageUrls.buildUrl(getImageUrl(currentItem), AppContextProvider.getSettings()), file);
        synchronized (done) {
            done[0] = true;
        }
    }

    private static boolean isDone(boolean[] done) {
        synchronized (done) {
            return done[0];
        }
    }

    /**
     * Called when a share target is picked. It starts downloading the current picture and polls in
     * 500 ms steps, at most 10 times, before returning true. It returns false without downloading
     * when no page is selected.
     */
    private boolean waitForDownload(File file, ShareActionProvider provider, Intent shareIntent) {
        if (currentItem == null)
            return false;
        // A one-element array acts as a mutable flag that the lambda can set, since captured
        // locals must be effectively final.
        final boolean[] done = {false};

        ExecutorUtils.execute(() -> downloadImage(file, done));

        // Wait up to five seconds for the download to finish.
        for (int i = 0; !isDone(done) && i < 10; i++) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Pager adapter with one inflated picture view per page; a null list is treated as empty.
     */
    private class PictureAdapter extends PagerAdapter {
        private final List<BaseItem> items;

        public PictureAdapter(List<BaseItem> items) {
            this.items = (items == null) ? new ArrayList<>() : items;
        }

        private void onPictureClick(int position, View v) {
            showItem(items.get(position));
        }

        /**
         * Returns null for positions past the end instead of throwing.
         */
        public BaseItem getItemAt(int position) {
            return items.size() > position ? items.get(position) : null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only objects that are LinearLayouts are removed from the container; others are left
            // in place.
            if (object instanceof LinearLayout) {
                container.removeView((LinearLayout) object);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = getLayoutInflater().inflate(R.layout.fragment_picture, container, false);
            ImageView imageView = view.findViewById(R.id.picture);
            if (imageView != null) {
                String url = getImageUrl(items.get(position));
                // Builds a thumbnail request for the page's image URL, which is null for items
                // without a thumbnail.
                ConnectionManager.createThumbnailRequest(imageView.getContext(), new KodiThumbnailModel(url), AppCompatResources.getDrawable(imageView.getContext(), R.drawable.menu_pictures))
                        .D0(imageView);
            }
            container.addView(view);
            view.setOnClickListener(v -> onPictureClick(position, v));
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their view, because instantiateItem returns the inflated view
            // itself.
            return view == object;
        }
    }

    /**
     * Turning the toggle on shows the current page's item at once instead of waiting for the next
     * swipe.
     */
    private void onAutoAdvanceChanged(CompoundButton button, boolean isChecked) {
        autoAdvance = isChecked;
        showItemAt(viewPager.getCurrentItem());
    }

    private void showItem(BaseItem item) {
        if (item instanceof LibraryItem) {
            ExecutorUtils.execute(() -> showPictureOnKodi(item));
        }
    }

    /**
     * The share target is a fixed image.png in an images folder in internal storage, so each
     * download overwrites the previous file.
     */
    private void setupShareMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share_menu, menu);
        // Fetch ShareActionProvider
        MenuItem item = menu.findItem(R.id.menu_item_share);
        ShareActionProvider mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        if (mShareActionProvider == null)
            return;

        File sharePath = new File(KodiApp.getAppContext().getFilesDir(), "images");
        // mkdirs also returns false when the folder already exists, so the warning is logged on
        // every menu setup after the first.
        if (!sharePath.mkdirs()) {
            Log.w("MusicPumpXBMC", "Failed to create directory " + sharePath);
        }
        File shareFile = new File(sharePath, "image.png");

        // The authority must match a provider declared in the manifest, or getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(viewPager.getContext(), "com.example.xbmc.provider", shareFile);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        shareIntent.setType("image/png");

        // The file is written only once a target is chosen, so the intent's URI points to whatever
        // that download produced.
        mShareActionProvider.setOnShareTargetSelectedListener((provider, shareIntent1) -> waitForDownload(shareFile, provider, shareIntent1));

        mShareActionProvider.setShareIntent(shareIntent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.picture_slideshow_options_menu, menu);
        setupShareMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_start_slide_show) {
            KodiPlaybackHelper.scanLibraryAsync(viewModel.getCurrentPath());
            return true;
        }
        // Unhandled items return false, leaving them to the activity or other fragments.
        return false;
    }

    private void setupToggleButton(View v) {
        View button = v.findViewById(R.id.togglebutton);
        if (button instanceof CompoundButton) {
            ((CompoundButton) button).setOnCheckedChangeListener((button1, isChecked) -> onAutoAdvanceChanged(button1, isChecked));
        }
    }

    public void setStartPosition(int position) {
        startPosition = Math.max(position, 0);
    }

    @Override
    public void onAttach(Context context) {
        // The player control is hidden on attach and again once the view exists, and it is shown
        // again on detach.
        ViewUtils.setViewVisibility(getActivity(), R.id.mediaplayer_control, View.INVISIBLE);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_picture_swipe, container, false);
        viewPager = v.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                showItemAt(position);
            }
        });
        setupToggleButton(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        ViewUtils.setViewVisibility(getActivity(), R.id.mediaplayer_control, View.VISIBLE);
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // Scoped to the activity, so fragments in the same activity share this FilesLoader
        // instance and its results.
        viewModel = new ViewModelProvider(requireActivity()).get(FilesLoader.class);
        viewModel.getResult().observe(getViewLifecycleOwner(), this::setItems);
        ViewUtils.setViewVisibility(getActivity(), R.id.mediaplayer_control, View.INVISIBLE);
    }
}
