/*
 * Static view helpers: null-tolerant setters for visibility, text and images found by id, toolbar
 * and grid layout setup, screen and configuration queries, slide animations, and a one-shot layout
 * callback. Most setters return quietly when the parent view or activity is null or when the id
 * resolves to a view of the wrong type. Methods such as spreadToolbarItems, setupGridLayout,
 * isLargeScreen and applyWindowStyle need non-null arguments.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import ch.lorrolio.xbmc.widgets.ContextMenuRecyclerView;
import ch.lorrolio.xbmcremotebeta.R;

import app.ui.decoration.GridItemDecoration;
import app.ui.holders.ItemListAdapter;

public abstract class ViewUtils {

    /**
     * Looks the id up in the whole activity layout; a missing view is ignored.
     */
    public static void setViewVisibility(Activity parentView, int id, int visibility) {
        if (parentView == null) { return; }
        View view = parentView.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view == null) { return; }
        view.setVisibility(visibility);
    }

    public static void setChildVisibility(View parentView, int id, int visibility) {
        if (parentView == null) { return; }
        View view = parentView.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Stretches each ViewGroup child of the toolbar to toolbarWidth by 56 dp and splits that width
     * evenly among its items. A width of 0 returns at once without touching the toolbar. Example:
     * 1080 px across four items gives each item 270 px.
     */
    public static void spreadToolbarItems(Toolbar toolbar, int toolbarWidth) {
        if (toolbarWidth == 0) { return; }

        final int count = toolbar.getChildCount();
        if (toolbar.getMenu().size() == 1) {
            // a single item only gets a slot as wide as the toolbar is high
            toolbarWidth = Settings2.dpToPx(56.0F);
            toolbar.setContentInsetsAbsolute(0, 0);
        } else {
            toolbar.setContentInsetsAbsolute(0, 0);
        }

        // One LayoutParams object is shared by every ViewGroup child.
        Toolbar.LayoutParams params =
                new Toolbar.LayoutParams(toolbarWidth, Settings2.dpToPx(56.0F));

        for (int i = 0; i < count; i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ViewGroup) {
                child.setLayoutParams(params);
                ViewGroup item = (ViewGroup) child;
                int itemCount = item.getChildCount();
                // An empty group ends the whole method, so any children after it are left
                // unchanged.
                if (itemCount == 0) { return; }
                // Integer division drops the remainder. For example, 1000 px over 3 items gives
                // 333 px each and leaves 1 px unused.
                int itemWidth = toolbarWidth / itemCount;
                for (int j = 0; j < itemCount; j++) {
                    View view = item.getChildAt(j);
                    if (view instanceof ActionMenuItemView) {
                        ViewGroup.LayoutParams iparams =
                                view.getLayoutParams();
                        iparams.width = itemWidth;
                        // The first item of each group becomes fully transparent but keeps its
                        // width and can still receive clicks.
                        if (j == 0) {
                            view.setAlpha(0.0f);
                        }
                    }
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        // API 24 and later need an explicit mode; FROM_HTML_MODE_LEGACY matches the older
        // single-argument behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Returns {x, y} of the view's top-left corner in screen pixels.
     */
    public static int[] getScreenLocation(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location;
    }

    /**
     * Returns {width, height} of the default display in pixels.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int[] result = new int[2];
        Point size = new Point();
        display.getSize(size);
        result[0] = size.x;
        result[1] = size.y;
        return result;
    }

    /**
     * Follows references and returns the final resource id. The result is 0 when the attribute is
     * missing from the theme or holds a plain value rather than a resource.
     */
    public static int resolveThemeAttribute(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    public static Toolbar getToolbar(AppCompatActivity activity) {
        if (activity == null) { return null; }
        return (Toolbar) activity.findViewById(R.id.actionbar_toolbar);
    }

    /**
     * A null Resources counts as portrait; any orientation other than portrait returns false.
     */
    public static boolean isPortrait(Resources resources) {
        if (resources == null) { return true; }
        int orientation = resources.getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The tinted drawable is built before the view is looked up. Nothing changes when ThemeUtils
     * returns null or the id is not an ImageView.
     */
    public static void setTintedImage(View parentView, int id, int resourceId, int color) {
        if (parentView == null) { return; }
        Drawable icon =
                ThemeUtils.getTintedDrawable(resourceId, parentView.getContext(), color);
        if (icon != null) {
            View iconImage = parentView.findViewById(id);
            if (iconImage instanceof ImageView) {
                ((ImageView) iconImage).setImageDrawable(icon);
            }
        }
    }

    public static void setImageResource2(View parentView, int id, int resourceId) {
        if (parentView == null) { return; }
        View iconImage = parentView.findViewById(id);
        if (iconImage instanceof ImageView) {
            ((ImageView) iconImage).setImageResource(resourceId);
        }
    }

    /**
     * Null text is shown as an empty string.
     */
    public static void setTextById(View parentView, int id, String str) {
        if (parentView == null) { return; }
        String value = str == null ? "" : str;
        View view = parentView.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
    }

    public static void setText2(TextView textItem, String str) {
        if (textItem == null) { return; }
        String value = str == null ? "" : str;
        textItem.setText(value);
    }

    /**
     * Safe to call again when the span count changes: earlier GridItemDecoration instances are
     * removed before a new one is added, so spacing is not applied twice. The span size lookup
     * comes from the adapter for the same span count.
     */
    public static void setupGridLayout(ContextMenuRecyclerView recyclerView, ItemListAdapter adapter,
                                       int spanCount) {
        // Declares that the RecyclerView's own size does not depend on adapter contents, so item
        // changes need not relayout the list itself.
        recyclerView.setHasFixedSize(true);
        // remove existing spacing decorations; the index only advances past kept ones
        for (int i = 0; recyclerView.getItemDecorationCount() > i; ) {
            if (recyclerView.getItemDecorationAt(i) instanceof GridItemDecoration) {
                recyclerView.removeItemDecorationAt(i);
            } else {
                i++;
            }
        }
        recyclerView.addItemDecoration(new GridItemDecoration(recyclerView.getContext()));
        GridLayoutManager gl = new GridLayoutManager(recyclerView.getContext(),
                spanCount, GridLayoutManager.VERTICAL, false);
        gl.setSpanSizeLookup(adapter.createSpanSizeLookup(spanCount));
        // Prefetches two rows, at least 6 items. For example, 2 spans prefetch 6 items and 4 spans
        // prefetch 8.
        gl.setInitialPrefetchItemCount(Math.max(spanCount * 2, 6));
        recyclerView.setLayoutManager(gl);
    }

    /**
     * Any failure in setSupportActionBar is printed and ignored, leaving the activity without a
     * support toolbar.
     */
    public static void setSupportToolbar(AppCompatActivity activity) {
        Toolbar toolbar = getToolbar(activity);
        if (toolbar != null) {
            try {
                activity.setSupportActionBar(toolbar);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Moves the view up from one view height below its place over 300 ms and sets it VISIBLE only
     * when the animation ends. With a height of 0, as for a view never laid out, there is no
     * movement.
     */
    public static void slideIn(final View view) {
        if (view == null) return;

        Animation animation = new TranslateAnimation(
                0.0f, 0.0f,
                view.getHeight(), 0.0f);
        animation.setDuration(300);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        // Cancels any running slideIn or slideOut first, so the new animation starts from the
        // view's layout position.
        view.clearAnimation();
        view.startAnimation(animation);
    }

    /**
     * Moves the view down by its own height over 300 ms. Visibility is set to GONE right after the
     * animation starts, and setFillAfter(false) leaves no lasting offset.
     */
    public static void slideOut(final View view) {
        if (view == null) return;

        Animation animation = new TranslateAnimation(
                0.0f, 0.0f,
                0.0f, view.getHeight());
        animation.setDuration(300);
        animation.setFillAfter(false);
        view.clearAnimation();
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Runs the callback once, on the next global layout, with the view's size at that moment, then
     * unregisters. The listener is removed through a fresh getViewTreeObserver() call because the
     * observer captured at registration may no longer be alive. A null callback still unregisters.
     */
    public static void whenLaidOut(final View view, final SizeCallback callback) {
        if (view == null) return;
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                if (callback != null) {
                    callback.onSizeChanged(view, view.getWidth(), view.getHeight());
                }
            }

        });
    }

    public static void hide(View view) {
        setVisibility(view, View.GONE);
    }

    public static void show(View view) {
        setVisibility(view, View.VISIBLE);
    }

    /**
     * Masks the size bits of screenLayout. Large and xlarge both pass, because the size constants
     * increase with screen size.
     */
    public static boolean isLargeScreen(Resources resources) {
        int size = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Colours the status bar like the theme's dark primary colour, once the content is set.
     */
    public static void applyWindowStyle(Activity activity) {
        // Window.setStatusBarColor requires API 21 or later.
        activity.getWindow().setStatusBarColor(ThemeUtils.getThemeColor(activity, R.attr.colorPrimaryDark));
    }

    /**
     * Receives the view and its width and height in pixels from whenLaidOut.
     */
    public interface SizeCallback {
        void onSizeChanged(View view, int w, int h);
    }
}
