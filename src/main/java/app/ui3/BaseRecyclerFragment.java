/*
 * Provides a generic list screen built around a ContextMenuRecyclerView and an ItemListAdapter,
 * with optional behaviour switched on when a subclass implements one of the nested interfaces;
 * each lifecycle callback checks for them with instanceof. onCreateView stores the inflated
 * layout. onViewCreated then connects the adapter to createItemSource and applies a grid whose
 * span count depends on the stored view mode and the screen width. It may also set the toolbar
 * aspect ratio, a tablet bottom sheet, drag-to-reorder and pull-to-refresh. View modes are stored
 * through ViewModeMenus under a key combining a view mode name with the orientation, and the
 * search query is kept in a field so it survives recreation of the options menu.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.actions.ContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.image.model.KodiThumbnailModel;
import app.core.ConnectionManager;
import app.reorder.ContextActions;
import app.reorder.ItemDragListener;
import app.reorder.ReorderTouchCallback;
import app.util.BitmapUtils;
import app.util.ViewModeMenus;
import app.util.Settings2;
import app.util.ViewUtils;

import app.ui.holders.ItemListAdapter;

import ch.lorrolio.xbmc.widgets.AspectLockedCollapsingToolbarLayout;
import ch.lorrolio.xbmc.widgets.ContextMenuRecyclerView;
import ch.lorrolio.xbmcremotebeta.R;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public abstract class BaseRecyclerFragment<T extends BaseItem> extends EventBusFragment
        implements ContextMenuHost, ContextActions, ItemDragListener
{
    private View contentView;
    private ContextMenuRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Built during construction, so a subclass override of isSearchEnabled runs before the
     * subclass's own fields are initialized and must not depend on them. The instanceof
     * Reorderable check already sees the runtime subclass.
     */
    private final ItemListAdapter adapter = createAdapter();
    private ItemTouchHelper itemTouchHelper;

    private SearchView searchView;
    private String query;

    /**
     * Reorderable subclasses also pass themselves to the adapter constructor; other subclasses get
     * the single-argument adapter.
     */
    private ItemListAdapter createAdapter() {
        if (this instanceof Reorderable) {
            return new ItemListAdapter(isSearchEnabled(), this);
        } else {
            return new ItemListAdapter(isSearchEnabled());
        }
    }

    /**
     * Gives the bottom sheet a new behaviour whose peek height comes from
     * getBottomSheetPeekHeight. The layout params cast requires bottom_sheet to sit directly
     * inside a CoordinatorLayout, and layouts without bottom_sheet are skipped. With the default
     * hasAppBar, the sheet starts expanded.
     */
    private void setupBottomSheet(View contentView, View collapsingToolbar, int w, int h) {
        View bottomSheet = contentView.findViewById(R.id.bottom_sheet);

        if (bottomSheet == null)
            return;

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        BottomSheetBehavior behavior = new BottomSheetBehavior();

        behavior.setPeekHeight(getBottomSheetPeekHeight(w, h));
        params.setBehavior(behavior);
        bottomSheet.setLayoutParams(params);

        if (hasAppBar())
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * An offset of 0 means the app bar is fully expanded, and pull-to-refresh is enabled only
     * then, so dragging down on a collapsed bar does not start a refresh.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int i) {
        swipeRefresh.setEnabled(i == 0);
    }

    /**
     * Called from onViewCreated and again after a view mode change, so the span count is
     * recomputed from the newly stored mode. It does nothing before the view exists.
     */
    private void setupLayoutManager() {
        if (recyclerView == null)
            return;

        ViewUtils.setupGridLayout(recyclerView, adapter, getSpanCount());
    }

    /**
     * Recreating the menu yields a new SearchView, so the previous one's iconified state (true if
     * there was none) and the stored query are copied onto it. The query is set without submitting
     * it.
     */
    private void setupSearchMenu(Menu menu) {
        boolean isSearchViewIconified = searchView != null ? searchView.isIconified() : true;
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();

        if (searchView == null)
            return;

        searchView.setOnQueryTextListener(searchListener);
        searchView.setIconifiedByDefault(true);
        searchView.setIconified(isSearchViewIconified);

        if (query != null) {
            searchView.setQuery(query, false); // fill with previous query
        }
    }

    private void saveViewMode(int viewMode) {
        ViewModeMenus.setViewMode(getViewModeKey(), viewMode);
    }

    @Override
    public boolean onMove(int i, int i2) {
        return adapter.onMove(i, i2);
    }

    /*
    Extra methods
     */
    public void clearSearch() {
        // Requires setupSearchMenu to have run, since that is the only place searchView is set. An
        // empty query with submit true goes through onQueryTextSubmit into onQueryTextChange,
        // which stores the empty query and notifies the Searchable subclass unless the query was
        // already empty.
        searchView.setQuery("", true);
        searchView.setIconified(true); // hide search view, show icon
    }

    /*
    Getters
     */
    public boolean hasAppBar() {
        // Default true; setupBottomSheet uses it to start the sheet expanded.
        return true;
    }

    public ItemListAdapter getAdapter() {
        return adapter;
    }

    public View getContentView() {
        return contentView;
    }

    public ContextMenuRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Adds the player control height, three eighths of the given width and 72 dp. With w = 800 px,
     * a control height of 168 px and 72 dp resolving to 216 px, the result is 168 + 300 + 216 =
     * 684 px. Integer division truncates the width term.
     */
    public int getBottomSheetPeekHeight(int w, int h) {
        int controlHeight = Math.round(getResources().getDimension(R.dimen.player_control_height));
        int margin = 3 * w / 8;
        return controlHeight + margin + Settings2.dpToPx(72f);
    }

    public int getExtraSpan() {
        return 0;
    }

    /**
     * Converts pixels to dp; for example, 1080 px at density 2.625 gives about 411 dp.
     * requireContext throws if the fragment is detached.
     */
    public float getScreenWidthDp() {
        Context context = requireContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels / displayMetrics.density;
    }

    public float getThumbnailScaleSmall() {
        // Phones in landscape get 5.0, while tablets and portrait screens get 1.0.
        return Settings2.isTabletDevice(getContext()) || ViewUtils.isPortrait(getResources()) ? 1.0f : 5.0f;
    }

    public float getThumbnailScaleLarge() {
        return Settings2.isTabletDevice(getContext()) || ViewUtils.isPortrait(getResources()) ? 1.5f : 5.0f;
    }

    @Override
    public ContextMenuRecyclerView getContextMenuView() {
        return recyclerView;
    }

    public float getBottomSheetScale() {
        // Tablets use 1.0, portrait phones 4/3 and landscape phones 5.0.
        return Settings2.isTabletDevice(getContext()) ? 1.0f : ViewUtils.isPortrait(getResources()) ? 4.0f / 3.0f : 5.0f;
    }

    public abstract LibraryActionListener createItemSource();

    public int getLayoutResId() {
        if (this instanceof NoScrollbar) {
            return R.layout.fragment_recycler_no_scrollbar;
        }

        return R.layout.fragment_recycler;
    }

    /**
     * Column count for the current view mode, from the screen width in dp with a minimum per mode.
     * At 411 dp, modes 1 and 4 give floor(2.74) = 2, raised to 3. Mode 2 gives 1, and modes 5 and
     * 7 give floor(1.83) = 1, raised to 2. Any other mode uses a single column.
     */
    public int getSpanCount() {
        switch (getViewMode()) {
            case 1:
            case 4:
                return Math.max((int) Math.floor(getScreenWidthDp() / 150f), 3);

            case 2:
                return Math.max((int) Math.floor(getScreenWidthDp() / 400f), 1);

            case 5:
            case 7:
                return Math.max((int) Math.floor(getScreenWidthDp() / 225f), 2);

            default:
                return 1;
        }
    }

    /**
     * The mode is read on every call, so a value saved by onOptionsItemSelected takes effect
     * immediately.
     */
    public int getViewMode() {
        return ViewModeMenus.getViewMode(getViewModeKey(), getExtraSpan());
    }

    public String getViewModeKey() {
        // Portrait and landscape keep separate view modes because the orientation constant is part
        // of the key.
        return getViewModeName() + "_orientation_" + getResources().getConfiguration().orientation;
    }

    public String getViewModeName() {
        // A non-empty BUNDLE_KEY_VIEW_MODE argument lets several instances of one class keep
        // separate view modes; otherwise the class name is the shared key.
        if (getArguments() != null && getArguments().containsKey("BUNDLE_KEY_VIEW_MODE")) {
            String viewModeName = getArguments().getString("BUNDLE_KEY_VIEW_MODE");

            if (!TextUtils.isEmpty(viewModeName))
                return viewModeName;
        }

        return getClass().getName();
    }

    public void addViewModeMenu(Menu menu, MenuInflater inflater) {
        ViewModeMenus.inflateDefaultViewModeMenu(menu, inflater);
    }

    /**
     * Null views or URLs are ignored, as is any NullPointerException while the request is built.
     * The blurred path loads a center-cropped bitmap and blurs it before display, while the other
     * path lets the request fill the view directly.
     */
    public void loadImage(ImageView imageView, String url, boolean blurred) {
        if (imageView == null)
            return;

        if (url == null)
            return;

        try {
            if (blurred) {
                int[] dimens = ViewUtils.getScreenSize(imageView.getContext());

                // load at a quarter of the screen size
                dimens[0] /= 4;
                // For a 1080 x 1920 screen, the bitmap is requested at 270 x 480; the array
                // returned by getScreenSize is changed in place.
                dimens[1] /= 4;

                ConnectionManager.createBitmapRequest(getContext())
                        .load(new KodiThumbnailModel(url))
                        .centerCrop()
                        .into(new CustomTarget(dimens[0], dimens[1]) {
                            // Nothing is done on clear, so the view keeps its last blurred image.
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Object bitmap, Transition transition) {
                                e((Bitmap) bitmap, transition);
                            }

                            public void e(Bitmap bitmap, Transition transition) {
                                Bitmap blurred = BitmapUtils.createBlurredBitmap(imageView.getContext(), bitmap);
                                imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), blurred));
                            }
                        });
            } else {
                ConnectionManager.createRequest(getContext(), new KodiThumbnailModel(url))
                        .into(imageView);
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Does nothing when the layout had no SwipeRefreshLayout.
     */
    public void stopRefreshing() {
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only subclasses that search or switch view modes take part in the options menu.
        if (this instanceof Searchable || this instanceof ViewModeSwitchable) {
            setHasOptionsMenu(true);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (this instanceof ViewModeSwitchable) {
            addViewModeMenu(menu, inflater);
        }

        // The search menu is inflated before setupSearchMenu because that method looks up
        // menu_search in it.
        if (this instanceof Searchable) {
            inflater.inflate(R.menu.search_options_menu, menu);
            setupSearchMenu(menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The search listener later looks up the app bar in this stored layout.
        return contentView = inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this instanceof ViewModeSwitchable) {
            // A value of -1 means the item is not a view mode entry, so it falls through to the
            // default handling. Otherwise the mode is saved first, because setupLayoutManager
            // reads it back through getViewMode to pick the span count, and only then is the
            // subclass told.
            int viewMode = ViewModeMenus.viewModeForItem(item);

            if (viewMode != -1) {
                saveViewMode(viewMode);
                setupLayoutManager();
                ((ViewModeSwitchable) this).onViewModeSelected(viewMode);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain recyclerview, because there is no null check here. The item
        // listener is set before the adapter is attached.
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        adapter.setItemListener(createItemSource());
        recyclerView.setAdapter(getAdapter());
        setupLayoutManager();

        if (this instanceof AspectRatioProvider) {
            View collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);

            if (collapsingToolbar instanceof AspectLockedCollapsingToolbarLayout) {
                AspectLockedCollapsingToolbarLayout collapsingToolbarLayout =
                        (AspectLockedCollapsingToolbarLayout) collapsingToolbar;
                collapsingToolbarLayout.setAspectRatio(((AspectRatioProvider) this).getAspectRatio());
            }
        }

        // Bottom sheet setup runs only on tablets and waits until the recycler view has been laid
        // out, so setupBottomSheet receives the width and height that whenLaidOut reports.
        if (this instanceof BottomSheetCapable) {
            if (Settings2.isTabletDevice(getContext())) {
                ViewUtils.whenLaidOut(getContextMenuView(), (view1, w, h) -> setupBottomSheet(view, view1, w, h));
            }
        }

        // Drag support is attached only for Reorderable subclasses; itemTouchHelper stays null
        // otherwise.
        if (this instanceof Reorderable) {
            ReorderTouchCallback dragToReorderTouchHelperCallback = new ReorderTouchCallback(this);
            itemTouchHelper = new ItemTouchHelper(dragToReorderTouchHelperCallback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        View swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);

        // A layout without a SwipeRefreshLayout leaves the field null. Non-Refreshable subclasses
        // keep the view but have pulling disabled.
        if (swipeRefresh instanceof SwipeRefreshLayout) {
            this.swipeRefresh = (SwipeRefreshLayout) swipeRefresh;

            if (this instanceof Refreshable) {
                Refreshable refreshable = (Refreshable) this;
                this.swipeRefresh.setOnRefreshListener(() -> refreshable.onRefresh());

                AppBarLayout appBarLayout = view.findViewById(R.id.appbar);

                if (appBarLayout != null) {
                    appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, i) -> onAppBarOffsetChanged(appBarLayout1, i));
                }
            } else {
                this.swipeRefresh.setEnabled(false);
            }
        }
    }

    /**
     * Default false; it is read once, when the adapter is built in the field initializer.
     */
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public void onHolderTouched(RecyclerView.ViewHolder viewHolder) {
        // Relies on itemTouchHelper, which onViewCreated sets only for Reorderable subclasses.
        itemTouchHelper.startDrag(viewHolder);
    }

    /*
    Interface overrides
     */

    /* ContextActions */
    @Override
    public boolean canDropOver(int i, int i2) {
        // Refuses every drop over another item.
        return false;
    }

    @Override
    public void onItemSwiped(int i) {
        adapter.onSwiped(i);
    }

    /**
     * The lifecycle methods check these nested interfaces with instanceof; an empty one only
     * switches a behaviour on.
     */
    public interface NoScrollbar {
    }

    public interface BottomSheetCapable {
    }

    public interface Reorderable {
    }

    public interface Searchable {
        void onQueryChanged(String query);
    }

    public interface ViewModeSwitchable {
        void onViewModeSelected(int viewMode);
    }

    public interface Refreshable {
        void onRefresh();
    }

    public interface AspectRatioProvider {
        float getAspectRatio();
    }

    public interface BackPressHandler {
        boolean onBackPressed();
    }

    /*
    Listeners
     */
    private final SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return onQueryTextChange(query);
        }

        @Override
        public boolean onQueryTextChange(String newQuery) {
            // An empty query is ignored when the stored one is also empty, so clearing an already
            // blank field does not notify the subclass again. Submit and change share this path,
            // and the query field is updated before the subclass is notified.
            if (TextUtils.isEmpty(newQuery) && TextUtils.isEmpty(query)) {
                return true;
            }

            query = newQuery;

            if (BaseRecyclerFragment.this instanceof Searchable) {
                ((Searchable) BaseRecyclerFragment.this).onQueryChanged(query);
            }

            // while searching, collapse the appbar
            if (!TextUtils.isEmpty(query)) {
                // Only an AppBarLayout with the appbar id is collapsed; any other view type with
                // that id is left alone.
                View appBarContainer = contentView.findViewById(R.id.appbar);

                if (appBarContainer instanceof AppBarLayout) {
                    ((AppBarLayout) appBarContainer).setExpanded(false, true);
                }
            }

            return true;
        }
    };
}
