package ch.lorrolio.xbmc.widgets;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import ch.lorrolio.xbmcremotebeta.R;

/**
 * Drawer toggle whose home indicator is a DrawerArrowDrawable that follows the drawer as it
 * slides. The following can be switched off, so that another drawer leaves the icon alone.
 */
public class MaterialActionBarDrawerToggle extends ActionBarDrawerToggle {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final DrawerArrowDrawable drawerArrow;
    private boolean animateEnabled = true;

    public MaterialActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, DrawerArrowDrawable drawerArrow, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // The base toggle needs an image of its own; the arrow is what the action bar shows.
        super(activity, drawerLayout, R.drawable.ic_title_home, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerArrow = drawerArrow;
        drawerArrow.setDirection(drawerArrow.isLayoutRtl()
                ? androidx.appcompat.graphics.drawable.DrawerArrowDrawable.ARROW_DIRECTION_RIGHT
                : androidx.appcompat.graphics.drawable.DrawerArrowDrawable.ARROW_DIRECTION_LEFT);
    }

    public void setAnimateEnabled(boolean animateEnabled) {
        this.animateEnabled = animateEnabled;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (animateEnabled) {
            drawerArrow.setProgress(Math.min(1f, Math.max(0f, slideOffset)));
        }
        super.onDrawerSlide(drawerView, slideOffset);
    }

    /**
     * Puts the arrow in the support action bar, as an arrow when the start drawer is open and as
     * the menu bars otherwise.
     */
    @Override
    public void syncState() {
        super.syncState();
        drawerArrow.setProgress(drawerLayout.isDrawerOpen(GravityCompat.START) ? 1f : 0f);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null && isDrawerIndicatorEnabled()) {
                actionBar.setHomeAsUpIndicator(drawerArrow);
            }
        }
    }
}
