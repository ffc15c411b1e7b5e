/*
 * Wraps each subclass's content in a header layout that holds a navigation bar, and routes touches
 * to a gesture detector so a top menu can be driven by gestures. onCreate moves the window's own
 * content view inside the inflated header and hides the navigation bar above the screen;
 * resetPositions restores that hidden state. dispatchTouchEvent feeds the detector with touches
 * inside the content view while the top menu is shown, or with touches near the top of the screen
 * while it is hidden. Each top-menu click handler starts another activity, then clears the shown
 * flag and resets positions.
 */
package ch.lorrolio.musicplayer.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ch.lorrolio.musicplayer.filter.SearchFilter;
import ch.lorrolio.musicplayer.registry.ActivityRegistry;
import ch.lorrolio.musicplayer.util.DeviceUtils;
import ch.lorrolio.xbmcremotebeta.R;

public abstract class ATopMenuFragmentActivity extends AppCompatActivity implements GestureDetector.OnGestureListener {


    private ActionMode.Callback actionModeCallback = new ActionModeCallback(this);
    private Menu optionsMenu = null;
    private ActionMode actionMode;
    private int pendingState = 0;
    ViewGroup rootView;
    ViewGroup contentView;
    private boolean topMenuShown = false;
    GestureDetectorCompat gestureDetector;
    /**
     * The distance the navigation bar is moved up to hide it, computed once when the class loads
     * from DeviceUtils.dpToPx(100).
     */
    private final static int navBarOffset = DeviceUtils.dpToPx(100.0F);


    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        // The menu is kept in a field, and it is emptied while an action mode is active; the super
        // call still decides the return value.
        optionsMenu = paramMenu;
        if (actionMode != null)
            paramMenu.clear();

        return super.onCreateOptionsMenu(paramMenu);
    }


    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);


        //add pluggable layout
        rootView = (ViewGroup) getWindow().getDecorView();
        // The decor view's first child is the window's existing content. It must be captured
        // before removeAllViews detaches it, and is then re-added inside the header layout.
        contentView = (ViewGroup) rootView.getChildAt(0);
        ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.header, null);
        rootView.removeAllViews();
        rootView.addView(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // This must run after the header is attached, because resetPositions finds the navigation
        // bar through rootView.
        resetPositions();

        // The activity itself is the listener, so detected gestures arrive as callbacks on this
        // object.
        gestureDetector = new GestureDetectorCompat(this, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int y = (int) event.getRawY();

        if (topMenuShown) {

            int x = (int) event.getRawX();
            // only touches inside the content view go to the gesture detector
            View v = contentView;
            Rect r = new Rect();
            int[] location = new int[2];
            v.getDrawingRect(r);
            v.getLocationOnScreen(location);

            // getDrawingRect gives view-local bounds, so offsetting them by the on-screen location
            // puts them in the same raw coordinates as the touch. For example, a 1080 by 1600 rect
            // at location (0, 300) spans y 300 to 1900.
            r.offset(location[0], location[1]);
            if (r.contains(x, y)) {
                // Inside the content, the detector's result is returned directly and the view
                // hierarchy never sees the event.
                return gestureDetector.onTouchEvent(event);
            }

        } else if (y < 200) {
            Log.d("MusicPumpXBMC", "smaller than 200: \t"+y);
            // we touch in the top 200 pixels, so we check for top menu gestures as well
            if (gestureDetector.onTouchEvent(event))
                return true;

        }

        // This is reached when a shown menu's touch lands outside the content, or a hidden menu's
        // touch is at y 200 or below or is not consumed by the detector.
        return super.dispatchTouchEvent(event);

    }





    /**
     * Hides the navigation bar by shifting it up by navBarOffset, and puts the content back at
     * rest and fully opaque.
     */
    private void resetPositions() {
        View header = (View) rootView.findViewById(R.id.main_nav_bar);
        header.setTranslationY(-navBarOffset);
        contentView.setTranslationY(0);
        contentView.setAlpha(1.0f);
    }






    public void onTopMenuSongsClicked(View v) {
        Bundle bundle = new Bundle();
        // Every list screen except PVR receives a fresh SearchFilter(0) as a serializable extra
        // under the key "SearchFilter".
        bundle.putSerializable("SearchFilter", new SearchFilter(0));

        // The songs entry opens whatever class the registry maps to "ALBUMS".
        Intent  localIntent = new Intent(this, ActivityRegistry.findActivityClass("ALBUMS"));
        localIntent.putExtras(bundle);
        // The same fixed flag value and request code 1 are used for every top-menu intent.
        localIntent.addFlags(67108864);
        startActivityForResult(localIntent, 1);
        topMenuShown = false;
        resetPositions();
    }

    public void onTopMenuMoviesClicked(View paramView) {
        Bundle   bundle = new Bundle();
        bundle.putSerializable("SearchFilter", new SearchFilter(0));

        Intent localIntent;
        localIntent = new Intent(this, ActivityRegistry.getInstance().getActivityClass("MOVIES"));
        localIntent.putExtras(bundle);
        localIntent.addFlags(67108864);
        startActivityForResult(localIntent, 1);

        topMenuShown = false;
        resetPositions();
    }

    public void onTopMenuTVShowsClicked(View paramView) {
        Bundle   bundle = new Bundle();
        bundle.putSerializable("SearchFilter", new SearchFilter(0));

        Intent localIntent = new Intent(this, ActivityRegistry.getInstance().getActivityClass("TVSHOWS"));
        localIntent.putExtras(bundle);
        localIntent.addFlags(67108864);
        startActivityForResult(localIntent, 1);

        topMenuShown = false;
        resetPositions();
        // Unlike the songs, movies and folder handlers, this one also finishes the current
        // activity after starting the next.
        finish();
    }

    public void onTopMenuPVRClicked(View paramView) {
        Intent localIntent = new Intent(this, ActivityRegistry.getInstance().getActivityClass("PVR"));
        localIntent.addFlags(67108864);
        startActivityForResult(localIntent, 1);

        topMenuShown = false;
        resetPositions();
        finish();
    }

    public void onTopMenuFolderClicked(View paramView) {
        Bundle   bundle = new Bundle();
        bundle.putSerializable("SearchFilter", new SearchFilter(0));

        Intent localIntent = new Intent(this, ActivityRegistry.getInstance().getActivityClass("FILES"));
        localIntent.putExtras(bundle);
        localIntent.addFlags(67108864);
        startActivityForResult(localIntent, 1);

        topMenuShown = false;
        resetPositions();
    }
}
