/*
 * Builds the on-screen remote control: it picks a portrait or landscape layout, wires each button
 * to a presenter command, and tints image buttons while they are pressed. onCreateView inflates
 * and stores remoteView, shows the playback buttons, queues the aspect-ratio fit for after layout
 * and sets the shortcut placeholder. onViewCreated then attaches listeners and images; these look
 * buttons up in remoteView, so they depend on it being set first. While resumed, the fragment is
 * registered on the EventBus, so a LicenceChangedEvent re-evaluates the placeholder.
 */
package ch.lorrolio.xbmc.fragments;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.ui3.BaseFragment;
import app.util.Settings2;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmcremotebeta.R;

import de.greenrobot.event.EventBus;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class VirtualRemoteFragmentDrawer_V2 extends BaseFragment {
    /**
     * Root of the inflated remote layout. It stays null until onCreateView runs, which is why most
     * helpers return early when it is unset.
     */
    protected View remoteView;
    private final boolean active = true;

    public VirtualRemoteFragmentDrawer_V2() {
    }

    /**
     * Defers the aspect-ratio fit until scrollview1 has been laid out, since its hit rectangle has
     * no real size before then. Nothing happens if the view or that child is missing.
     */
    private void setupScrollListener(View view) {
        if (view == null) return;
        View child = view.findViewById(R.id.scrollview1);
        if (child != null) {
            ViewUtils.whenLaidOut(child, (sub, l, t) -> adjustRemoteAspectRatio(sub, l, t));
        }
    }

    /**
     * Tablets use the portrait layout unless the full-size remote is on and the screen is
     * landscape. Phones simply follow the orientation.
     */
    private int getLayoutId() {
        if (Settings2.isTabletDevice(getContext())) {
            if (Settings2.isFullSizeRemote()) {
                if (ViewUtils.isPortrait(getResources()))
                    return R.layout.fragment_virtual_wiimote_drawer_v2_port;
                else
                    return R.layout.fragment_virtual_wiimote_drawer_v2_land;
            } else
                return R.layout.fragment_virtual_wiimote_drawer_v2_port;
        } else {
            //Phones
            if (ViewUtils.isPortrait(getResources()))
                return R.layout.fragment_virtual_wiimote_drawer_v2_port;
            else
                return R.layout.fragment_virtual_wiimote_drawer_v2_land;
        }
    }

    /**
     * Narrows the remote_aspect_ratio child so that width over height is at most 0.56 for a tall
     * area or 1.78 for a wide one. An area already narrower than its target is left unchanged. The
     * bounds come from getHitRect, so they are only meaningful after layout.
     */
    private void adjustRemoteAspectRatio(View view, int l, int t) {
        try {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            // Float division means a zero height yields Infinity or NaN rather than an exception.
            // With NaN, every comparison is false and neither branch runs.
            float candidate = (float) (bounds.right - bounds.left) / (float) (bounds.bottom - bounds.top);
            float desiredAspect;
            // A ratio above 1 selects the wide target. For example, 2000 by 1000 gives 2.0, a
            // target of 1.78 and a new width of 1780. 600 by 1000 gives 0.6, a target of 0.56 and
            // a width of 560. 500 by 1000 gives 0.5 and is left alone.
            if (candidate > 1) desiredAspect = 1.78f;
            else desiredAspect = 0.56f;
            float newRatio;
            if (candidate > desiredAspect && candidate < 1) {
                View aspectRatio = view.findViewById(R.id.remote_aspect_ratio);
                newRatio = desiredAspect * (bounds.bottom - bounds.top);
                aspectRatio.getLayoutParams().width = (int) newRatio;
            } else if (candidate > desiredAspect) {
                View aspectRatio = view.findViewById(R.id.remote_aspect_ratio);
                newRatio = desiredAspect * (bounds.bottom - bounds.top);
                aspectRatio.getLayoutParams().width = (int) newRatio;
            }

        } catch (Throwable t2) {
            // Anything thrown, such as from a layout without remote_aspect_ratio, is only logged,
            // so the fit failing does not crash the fragment.
            Log.e("MusicPumpXBMC", t2.getMessage(), t2);
        }
    }

    /**
     * Tints an image button while it is held. On press, a LightingColorFilter with a white
     * multiplier keeps the image's colours and adds the pressed colour; release or cancel clears
     * the filter. The cast relies on setButtonTouchListener attaching this only to ImageButtons.
     */
    private boolean onButtonTouch(View view, MotionEvent motionEvent) {
        if (view == null) return false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int color = context.getResources().getColor(R.color.color_remote_button_pressed);
            LightingColorFilter lightingColorFilter = new LightingColorFilter(Color.WHITE, color);
            ((ImageButton) view).setColorFilter(lightingColorFilter);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ((ImageButton) view).setColorFilter(null);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            ((ImageButton) view).setColorFilter(null);
        }

        // Returning false leaves the touch unconsumed, so the button's click and long-click
        // listeners still fire.
        return false;
    }

    /**
     * Long-click handlers return true to consume the gesture, so Android does not also deliver the
     * short click bound to the same button.
     */
    private boolean onMusicLongClick(View view) {
        presenter.openMusicPlaylist(view);
        return true;
    }


    private boolean onTvLongClick(View view) {
        presenter.openPvr(view);
        return true;
    }


    /**
     * Arrow and seek handlers send their command and then call flashButton on the same view. These
     * six buttons are left out of the touch-tint list in setupButtonListeners.
     */
    private void onLeftClick(View view) {
        presenter.sendLeft(view);
        presenter.flashButton(view);

    }

    private void onRightClick(View view) {
        presenter.sendRight(view);
        presenter.flashButton(view);
    }

    private void onUpClick(View view) {
        presenter.sendUp(view);
        presenter.flashButton(view);

    }

    private void onDownClick(View view) {
        presenter.sendDown(view);
        presenter.flashButton(view);
    }

    private boolean onBackLongClick(View view) {
        presenter.sendEscape(view);
        return true;
    }

    private void onSeekBackClick(View view) {
        presenter.rewind(view);
        presenter.flashButton(view);

    }

    private void onSeekForwardClick(View view) {
        presenter.fastForward(view);
        presenter.flashButton(view);

    }


    private boolean onMoviesLongClick(View view) {
        presenter.openVideoPlaylist(view);
        return true;
    }


    /**
     * Sets the drawable only when the id resolves to an ImageButton, so ids absent from the
     * current layout are skipped quietly.
     */
    private void setButtonImage(int source, int button) {
        if (remoteView == null) return;
        View view = remoteView.findViewById(button);
        if (view instanceof ImageButton) {
            ((ImageButton) view).setImageResource(source);
        }
    }

    /**
     * Tablets in either orientation, and phones in portrait, take the plain drawables; only a
     * phone in landscape takes the _land set. This test differs from the one in getLayoutId, so a
     * tablet showing the landscape layout still gets the plain images.
     */
    private void setButtonImages() {
        if (Settings2.isTabletDevice(getContext()) || ViewUtils.isPortrait(getResources())) {
            //For Tablet or Phone portrait mode
            setButtonImage(R.drawable.remote_v2_music, R.id.BUTTON_V2_MUSIC);
            setButtonImage(R.drawable.remote_v2_movie, R.id.BUTTON_V2_MOVIES);
            setButtonImage(R.drawable.remote_v2_tv, R.id.BUTTON_V2_TV);

            setButtonImage(R.drawable.remote_v2_seek_back, R.id.BUTTON_V2_SEEK_BACK);
            setButtonImage(R.drawable.remote_v2_mute, R.id.BUTTON_V2_MUTE);
            setButtonImage(R.drawable.remote_v2_play, R.id.BUTTON_V2_PLAY);
            setButtonImage(R.drawable.remote_v2_seek_forward, R.id.BUTTON_V2_SEEK_FORWARD);

            setButtonImage(R.drawable.remote_v2_osd, R.id.BUTTON_V2_OSD);
            setButtonImage(R.drawable.remote_v2_title, R.id.BUTTON_V2_TITLE);
            setButtonImage(R.drawable.remote_v2_up, R.id.BUTTON_V2_UP);
            setButtonImage(R.drawable.remote_v2_info, R.id.BUTTON_V2_INFO);

            setButtonImage(R.drawable.remote_v2_left, R.id.BUTTON_V2_LEFT);
            setButtonImage(R.drawable.remote_v2_select, R.id.BUTTON_V2_SELECT);
            setButtonImage(R.drawable.remote_v2_right, R.id.BUTTON_V2_RIGHT);
            setButtonImage(R.drawable.remote_v2_menu, R.id.BUTTON_V2_MENU);

            setButtonImage(R.drawable.remote_v2_down, R.id.BUTTON_V2_DOWN);
            setButtonImage(R.drawable.remote_v2_back, R.id.BUTTON_V2_BACK);
            setButtonImage(R.drawable.remote_v2_skip_back, R.id.BUTTON_V2_SKIP_BACK);
            setButtonImage(R.drawable.remote_v2_stop, R.id.BUTTON_V2_STOP);

            setButtonImage(R.drawable.remote_v2_pause, R.id.BUTTON_V2_PAUSE);
            setButtonImage(R.drawable.remote_v2_skip_forward, R.id.BUTTON_V2_SKIP_FORWARD);

        } else {
            //Phone landscape mode
            setButtonImage(R.drawable.remote_v2_land_music, R.id.BUTTON_V2_MUSIC);
            setButtonImage(R.drawable.remote_v2_land_movie, R.id.BUTTON_V2_MOVIES);
            setButtonImage(R.drawable.remote_v2_land_tv, R.id.BUTTON_V2_TV);

            setButtonImage(R.drawable.remote_v2_land_seek_back, R.id.BUTTON_V2_SEEK_BACK);
            setButtonImage(R.drawable.remote_v2_land_mute, R.id.BUTTON_V2_MUTE);
            setButtonImage(R.drawable.remote_v2_land_play, R.id.BUTTON_V2_PLAY);
            setButtonImage(R.drawable.remote_v2_land_seek_forward, R.id.BUTTON_V2_SEEK_FORWARD);

            setButtonImage(R.drawable.remote_v2_land_osd, R.id.BUTTON_V2_OSD);
            setButtonImage(R.drawable.remote_v2_land_title, R.id.BUTTON_V2_TITLE);
            setButtonImage(R.drawable.remote_v2_land_up, R.id.BUTTON_V2_UP);
            setButtonImage(R.drawable.remote_v2_land_info, R.id.BUTTON_V2_INFO);

            setButtonImage(R.drawable.remote_v2_land_left, R.id.BUTTON_V2_LEFT);
            setButtonImage(R.drawable.remote_v2_land_select, R.id.BUTTON_V2_SELECT);
            setButtonImage(R.drawable.remote_v2_land_right, R.id.BUTTON_V2_RIGHT);
            setButtonImage(R.drawable.remote_v2_land_menu, R.id.BUTTON_V2_MENU);

            setButtonImage(R.drawable.remote_v2_land_down, R.id.BUTTON_V2_DOWN);
            setButtonImage(R.drawable.remote_v2_land_back, R.id.BUTTON_V2_BACK);
            setButtonImage(R.drawable.remote_v2_land_skip_back, R.id.BUTTON_V2_SKIP_BACK);
            setButtonImage(R.drawable.remote_v2_land_stop, R.id.BUTTON_V2_STOP);

            setButtonImage(R.drawable.remote_v2_land_pause, R.id.BUTTON_V2_PAUSE);
            setButtonImage(R.drawable.remote_v2_land_skip_forward, R.id.BUTTON_V2_SKIP_FORWARD);
        }
    }

    /**
     * The shortcut placeholder shows only when the app is licensed and
     * settings_hide_shortcut_buttons is false, which is its default. Otherwise it is set to GONE
     * and takes no space.
     */
    private void updatePlaceholderVisibility() {
        boolean show = Settings2.isLicensed() && !Settings2.getBooleanValue("settings_hide_shortcut_buttons", false);
        ViewUtils.setChildVisibility(remoteView, R.id.shortcuts_placeholder, show ? View.VISIBLE : View.GONE);
    }


    /**
     * Needs remoteView to be set, so call it only after onCreateView. Views that are not
     * ImageButtons get no touch listener.
     */
    public void setButtonTouchListener(int buttonId) {
        View view = remoteView.findViewById(buttonId);
        if (view instanceof ImageButton) {
            view.setOnTouchListener((l, m) -> onButtonTouch(l, m));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen each time the view is created, from the device type, the full-size
        // setting and the current orientation.
        int layoutId = getLayoutId();
        remoteView = inflater.inflate(layoutId, null);
        // The playback button group is made visible whatever the layout declares.
        ViewUtils.setChildVisibility(remoteView, R.id.PLAYBACK_BUTTONS, View.VISIBLE);
        setupScrollListener(remoteView);

        updatePlaceholderVisibility();
        return remoteView;
    }

    /**
     * The onEventMainThread name makes the bus deliver this on the main thread, so it can touch
     * views directly. It is delivered only while the fragment is registered, between onResume and
     * onPause.
     */
    public void onEventMainThread(Events.LicenceChangedEvent e) {
        updatePlaceholderVisibility();
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with registering in onResume, which keeps the registration
        // balanced across pause and resume cycles.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls only look up views in remoteView, so their order does not matter, but both
        // must run after onCreateView has stored it.
        setupButtonListeners();
        setButtonImages();
    }

    /**
     * Ignores ids not present in the inflated layout, so one listener table can be applied to
     * whichever layout was chosen.
     */
    public void setButtonClickListener(int buttonId, View.OnClickListener listener) {
        if (remoteView == null) return;
        View view = remoteView.findViewById(buttonId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setButtonLongClickListener(int buttonId, View.OnLongClickListener listener) {
        if (remoteView == null) return;
        View view = remoteView.findViewById(buttonId);
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
    }

    /**
     * Binds short clicks for every button, long clicks for BACK, MOVIES, MUSIC and TV, and the
     * touch tint for the buttons listed at the end. Each presenter::method reference evaluates
     * presenter when this runs, so presenter must be non-null by then.
     */
    public void setupButtonListeners() {
        if (remoteView == null) return;
        setButtonClickListener(R.id.BUTTON_V2_BACK, presenter::sendBack);
        setButtonClickListener(R.id.BUTTON_V2_LEFT, this::onLeftClick);

        setButtonClickListener(R.id.BUTTON_V2_RIGHT, this::onRightClick);
        setButtonClickListener(R.id.BUTTON_V2_UP, this::onUpClick);

        setButtonClickListener(R.id.BUTTON_V2_DOWN, this::onDownClick);
        setButtonClickListener(R.id.BUTTON_V2_STOP, presenter::sendStop);
        setButtonClickListener(R.id.BUTTON_V2_PAUSE, presenter::sendPause);
        setButtonClickListener(R.id.BUTTON_V2_SKIP_FORWARD, presenter::sendSkipPlus);
        setButtonClickListener(R.id.BUTTON_V2_SKIP_BACK, presenter::sendSkipMinus);


        setButtonClickListener(R.id.BUTTON_V2_BACK, presenter::sendBack);
        // A long press on BACK sends escape, while a short press sends back.
        setButtonLongClickListener(R.id.BUTTON_V2_BACK, this::onBackLongClick);
        setButtonClickListener(R.id.BUTTON_V2_SEEK_BACK, this::onSeekBackClick);
        setButtonClickListener(R.id.BUTTON_V2_SEEK_FORWARD, this::onSeekForwardClick);

        setButtonClickListener(R.id.BUTTON_V2_PLAY, presenter::sendPlay);
        setButtonClickListener(R.id.BUTTON_V2_OSD, presenter::sendDisplay);
        setButtonClickListener(R.id.BUTTON_V2_TITLE, presenter::sendTitle);
        setButtonClickListener(R.id.BUTTON_V2_INFO, presenter::sendInfo);
        setButtonClickListener(R.id.BUTTON_V2_SELECT, presenter::sendSelect);
        setButtonClickListener(R.id.BUTTON_V2_MENU, presenter::sendMenu);
        setButtonClickListener(R.id.BUTTON_V2_MOVIES, presenter::openVideosMovies);
        setButtonLongClickListener(R.id.BUTTON_V2_MOVIES, this::onMoviesLongClick);
        setButtonClickListener(R.id.BUTTON_V2_MUSIC, presenter::sendMyMusic);
        setButtonLongClickListener(R.id.BUTTON_V2_MUSIC, this::onMusicLongClick);

        setButtonClickListener(R.id.BUTTON_V2_TV, presenter::openTvShows);
        setButtonLongClickListener(R.id.BUTTON_V2_TV, this::onTvLongClick);
        setButtonClickListener(R.id.BUTTON_V2_MUTE, presenter::sendMute);


        // The touch tint goes to every button except the four arrows and the two seek buttons,
        // whose handlers call flashButton.
        setButtonTouchListener(R.id.BUTTON_V2_MUSIC);
        setButtonTouchListener(R.id.BUTTON_V2_MOVIES);
        setButtonTouchListener(R.id.BUTTON_V2_TV);
        setButtonTouchListener(R.id.BUTTON_V2_MUTE);
        setButtonTouchListener(R.id.BUTTON_V2_PLAY);
        setButtonTouchListener(R.id.BUTTON_V2_OSD);
        setButtonTouchListener(R.id.BUTTON_V2_TITLE);
        setButtonTouchListener(R.id.BUTTON_V2_INFO);
        setButtonTouchListener(R.id.BUTTON_V2_SELECT);
        setButtonTouchListener(R.id.BUTTON_V2_MENU);
        setButtonTouchListener(R.id.BUTTON_V2_BACK);
        setButtonTouchListener(R.id.BUTTON_V2_SKIP_BACK);
        setButtonTouchListener(R.id.BUTTON_V2_STOP);
        setButtonTouchListener(R.id.BUTTON_V2_PAUSE);
        setButtonTouchListener(R.id.BUTTON_V2_SKIP_FORWARD);

    }
}
