/*
 * Dialog for the route that was selected when it was built: its name as the title, a volume
 * slider, and a list of other selectable routes filtered by mSelector. onCreate builds the views
 * and the adapter. onAttachedToWindow then registers a router callback that keeps the title,
 * volume and list current until detach removes it. update and updateVolume use views made in
 * onCreate, so setCallback must not run before onCreate. Clicking a list row selects that route
 * and dismisses the dialog. Volume keys and the slider both send volume requests to the fixed
 * route.
 */
package ch.lorrolio.xbmc.mediarouter.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import ch.lorrolio.xbmcremotebeta.R;

import java.util.Comparator;
import java.util.List;

public class XBMCMediaRouteControllerDialog extends AppCompatDialog {
    private static final int VOLUME_UPDATE_DELAY_MILLIS = 250;
    private RouteAdapter mAdapter;
    /**
     * Gates refreshRoutes and the callback re-registration in setRouteSelector, so neither acts
     * while the dialog is off screen.
     */
    private boolean mAttachedToWindow;
    private final MediaRouterCallback mCallback;
    /**
     * Set during onCreate. setVolumeControlEnabled touches the views only after this is true.
     */
    private boolean mCreated;
    private Drawable mCurrentIconDrawable;
    private View mControlView;
    /**
     * Loaded on the first getIconDrawable call and reused after that.
     */
    private Drawable mMediaRouteConnectingDrawable;
    private final MediaRouter mRouter;
    /**
     * Fixed to the selected route at construction. Later selections do not update this dialog.
     */
    private final MediaRouter.RouteInfo mRoute;
    private MediaRouteSelector mSelector;
    private boolean mVolumeControlEnabled;
    private LinearLayout mVolumeLayout;
    private SeekBar mVolumeSlider;
    /**
     * While true, updateVolume leaves the slider alone so router updates do not fight the user's
     * drag. It is cleared 250 ms after the touch ends.
     */
    private boolean mVolumeSliderTouched;

    /**
     * Rebuilds the list when routes are added, changed or removed. Refreshes the title and volume
     * on change or unselect.
     */
    private final class MediaRouterCallback extends MediaRouter.Callback {
        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            refreshRoutes();
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            XBMCMediaRouteControllerDialog.this.update();
            refreshRoutes();
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            refreshRoutes();
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            XBMCMediaRouteControllerDialog.this.update();
        }

        @Override
        public void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            // Compared by identity, so only volume changes of the dialog's fixed route move the
            // slider.
            if (route == mRoute) {
                XBMCMediaRouteControllerDialog.this.updateVolume();
            }
        }
    }

    private final class RouteAdapter extends ArrayAdapter<MediaRouter.RouteInfo> implements AdapterView.OnItemClickListener {
        private final LayoutInflater inflater;

        public RouteAdapter(Context context) {
            super(context, 0);
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Clears the list, keeps only filtered routes, then sorts them by name before notifying
         * the list.
         */
        public void rebuildRoutes() {
            clear();
            List<MediaRouter.RouteInfo> routes = mRouter.getRoutes();
            int routeCount = routes.size();
            for (int i = 0; i < routeCount; i++) {
                MediaRouter.RouteInfo route = (MediaRouter.RouteInfo) routes.get(i);
                if (XBMCMediaRouteControllerDialog.this.onFilterRoute(route)) {
                    add(route);
                }
            }
            // String compareTo is case-sensitive, so a route named "Zed" sorts before one named
            // "alpha".
            sort(RouteNameComparator.INSTANCE);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates a new one only when none is.
            View view = convertView;
            if (view == null) {
                view = this.inflater.inflate(R.layout.mr_media_route_list_item, parent, false);
            }
            MediaRouter.RouteInfo route = (MediaRouter.RouteInfo) getItem(position);
            TextView text1 = (TextView) view.findViewById(android.R.id.text1);
            TextView text2 = (TextView) view.findViewById(android.R.id.text2);
            // onFilterRoute drops the default route, so these labels appear only if that filter is
            // overridden.
            text1.setText(route.isDefault() ? "Local" : route.getName());
            String subText = route.isDefault() ? "Local Playback" : route.getDescription();
            // Clearing the text as well as hiding it keeps a recycled row from keeping its old
            // subtitle.
            if (TextUtils.isEmpty(subText)) {
                text2.setVisibility(View.GONE);
                text2.setText("");
            } else {
                text2.setVisibility(View.VISIBLE);
                text2.setText(subText);
            }
            view.setEnabled(route.isEnabled());
            return view;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the list consult isEnabled for each row, so disabled routes
            // cannot be clicked.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return ((MediaRouter.RouteInfo) getItem(position)).isEnabled();
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            MediaRouter.RouteInfo route = (MediaRouter.RouteInfo) getItem(position);
            // The callback is detached while the route is selected and re-added before
            // dismissing. setCallback also calls update.
            XBMCMediaRouteControllerDialog.this.removeCallback();
            // A disabled route is not selected, but the dialog still dismisses.
            if (route.isEnabled()) {
                route.select();
            }
            XBMCMediaRouteControllerDialog.this.setCallback();
            XBMCMediaRouteControllerDialog.this.dismiss();
        }
    }

    private static final class RouteNameComparator implements Comparator<MediaRouter.RouteInfo> {
        public static final RouteNameComparator INSTANCE = new RouteNameComparator();

        private RouteNameComparator() {
        }

        @Override
        public int compare(MediaRouter.RouteInfo lhs, MediaRouter.RouteInfo rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    }

    /**
     * Wraps the context in the media router dialog theme. The selector starts as EMPTY until
     * setRouteSelector replaces it.
     */
    public XBMCMediaRouteControllerDialog(Context context) {
        super(new ContextThemeWrapper(context, R.style.MediaRouterDialog));
        mSelector = MediaRouteSelector.EMPTY;
        mCallback = new MediaRouterCallback();
        mVolumeControlEnabled = true;

        mRouter = MediaRouter.getInstance(getContext());

        mRoute = mRouter.getSelectedRoute();
    }

    private Drawable getIconDrawable() {
        if (mMediaRouteConnectingDrawable == null) {
            mMediaRouteConnectingDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_media_route_on_22_dark, null);
        }
        return mMediaRouteConnectingDrawable;
    }


    private boolean isVolumeControlAvailable() {
        // The slider is shown only when volume control is enabled and the route's volume is
        // variable (1).
        return mVolumeControlEnabled && mRoute.getVolumeHandling() == 1;
    }

    /**
     * Sets the title from the fixed route and syncs the volume. It needs mVolumeLayout and
     * mVolumeSlider from onCreate.
     */
    private void update() {
        setTitle(mRoute.getName());
        updateVolume();
        Drawable iconDrawable = getIconDrawable();
        if (iconDrawable != mCurrentIconDrawable) {
            mCurrentIconDrawable = iconDrawable;
        }
    }

    /**
     * For a route with volume max 15 and volume 6, the slider gets max 15 and progress 6. Nothing
     * changes while the user holds the slider.
     */
    private void updateVolume() {
        if (!mVolumeSliderTouched) {
            if (isVolumeControlAvailable()) {
                mVolumeLayout.setVisibility(View.VISIBLE);
                mVolumeSlider.setMax(mRoute.getVolumeMax());
                mVolumeSlider.setProgress(mRoute.getVolume());
            } else {
                mVolumeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registering the callback also runs update. The list is then rebuilt because
     * mAttachedToWindow is now true.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        setCallback();
        refreshRoutes();
    }

    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.mr_media_route_controller_dialog);
        mVolumeLayout = findViewById(R.id.media_route_volume_layout);

        mVolumeSlider = findViewById(R.id.media_route_volume_slider);
        if (mVolumeSlider != null) {
            mVolumeSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user changes reach the route, so setProgress in updateVolume does not
                    // echo back to the route.
                    if (fromUser) {
                        mRoute.requestSetVolume(progress);
                    }
                }

                // A touch that starts again before the 250 ms reset cancels that reset, so the
                // flag stays set through the new drag.
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (mVolumeSliderTouched) {
                        mVolumeSlider.removeCallbacks(mVolumeUpdater);
                    } else {
                        mVolumeSliderTouched = true;
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mVolumeSlider.postDelayed(mVolumeUpdater, 250);
                }

                private final Runnable mVolumeUpdater = new Runnable() {
                    @Override
                    public void run() {
                        // Clears the touch flag and then resyncs the slider with the route's
                        // current volume.
                        if (mVolumeSliderTouched) {
                            mVolumeSliderTouched = false;
                            updateVolume();
                        }
                    }
                };
            });
        }

        // Selects the first route whose id contains the XBMC provider prefix, then dismisses. The
        // button is hidden right after setup, so this runs only once the button is shown again.
        Button disconnectButton = (Button) findViewById(R.id.media_route_disconnect_button);
        if (disconnectButton != null) {
            disconnectButton.setOnClickListener(view -> {
                for (MediaRouter.RouteInfo route : mRouter.getRoutes()) {
                    // the XBMC route, whose id ends in the host id
                    if (route.getId().contains("ch.lorrolio.xbmcremotebeta/ch.lorrolio.xbmc.mediarouter.XBMCMediaRouteProvider:ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID")) {
                        route.select();
                        break;
                    }
                }
                dismiss();
            });
            disconnectButton.setVisibility(View.GONE);
        }

        mCreated = true;
        update();
        // The inflated view fills the control frame. A null return from the hook hides the frame
        // instead.
        mControlView = onCreateMediaControlView(savedInstanceState);
        FrameLayout controlFrame = findViewById(R.id.media_route_control_frame);
        if (controlFrame != null) {
            if (mControlView != null) {
                controlFrame.addView(mControlView);
                controlFrame.setVisibility(View.VISIBLE);
            } else {
                controlFrame.setVisibility(View.GONE);
            }
        }

        // The list stays empty until refreshRoutes runs after attach. The empty view is shown
        // meanwhile.
        mAdapter = new RouteAdapter(getContext());
        ListView list = findViewById(R.id.media_route_list);
        if (list != null) {
            list.setAdapter(mAdapter);
            list.setOnItemClickListener(mAdapter);
            list.setEmptyView(findViewById(android.R.id.empty));
        }
    }

    /**
     * Overridable hook. It inflates the chooser layout with no parent, and a subclass can return
     * null to hide the control frame.
     */
    @SuppressLint("InflateParams")
    public View onCreateMediaControlView(Bundle savedInstanceState) {
        return getLayoutInflater().inflate(R.layout.mr_media_route_chooser_dialog, null);
    }

    /**
     * Clearing the flag first stops refreshRoutes and setRouteSelector from touching the list or
     * the router after detach.
     */
    @Override
    public void onDetachedFromWindow() {
        mAttachedToWindow = false;
        removeCallback();
        super.onDetachedFromWindow();
    }

    public boolean onFilterRoute(MediaRouter.RouteInfo route) {
        // Drops the default route, disabled routes, and routes not matching mSelector.
        return !route.isDefault() && route.isEnabled() && route.matchesSelector(mSelector);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys step mRoute by -1 or +1. They are consumed here and in onKeyUp, so
            // default key handling never sees them.
            mRoute.requestUpdateVolume(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? -1 : 1);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Consumes volume key releases to match onKeyDown, so they never reach default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) ? true : super.onKeyUp(keyCode, event);
    }

    /**
     * Does nothing while detached. Callbacks arriving then do not rebuild the list.
     */
    public void refreshRoutes() {
        if (isAttachedToWindow()) {
            mAdapter.rebuildRoutes();
        }
    }

    public void removeCallback() {
        mRouter.removeCallback(mCallback);
    }

    /**
     * Flag 1 asks for an active scan while registered. Adding an already registered callback again
     * updates its selector and flags rather than registering it twice.
     */
    public void setCallback() {
        mRouter.addCallback(mSelector, mCallback, 1);
        update();
    }

    /**
     * A null selector throws and an equal one is ignored. A new one moves the callback to it when
     * attached, then rebuilds the list.
     */
    public void setRouteSelector(MediaRouteSelector selector) {
        if (selector == null) {
            throw new IllegalArgumentException("selector must not be null");
        } else if (!mSelector.equals(selector)) {
            mSelector = selector;
            if (mAttachedToWindow) {
                mRouter.removeCallback(mCallback);
                mRouter.addCallback(selector, mCallback, 1);
            }
            refreshRoutes();
        }
    }

    /**
     * Before onCreate only the flag is stored. It takes effect on the next update.
     */
    public void setVolumeControlEnabled(boolean enabled) {
        if (mVolumeControlEnabled != enabled) {
            mVolumeControlEnabled = enabled;
            if (mCreated) {
                updateVolume();
            }
        }
    }

    public View getMediaControlView() {
        return mControlView;
    }

    public MediaRouter.RouteInfo getRoute() {
        return mRoute;
    }

    public MediaRouteSelector getRouteSelector() {
        return mSelector;
    }

    public boolean isAttachedToWindow() {
        return mAttachedToWindow;
    }

    public boolean isVolumeControlEnabled() {
        return mVolumeControlEnabled;
    }
}
