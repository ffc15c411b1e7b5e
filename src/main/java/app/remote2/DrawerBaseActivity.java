package app.remote2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.TaskStackBuilder;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import ch.lorrolio.xbmc.events.Events;
import de.greenrobot.event.EventBus;
import ch.lorrolio.xbmc.layout.business.api.IMenuDrawerOptionsMenu;
import ch.lorrolio.xbmc.widgets.DrawerArrowDrawable;
import ch.lorrolio.xbmc.widgets.MaterialActionBarDrawerToggle;
import ch.lorrolio.xbmcremotebeta.R;

import app.core.ConnectionManager;
import app.navigation.Activities;
import app.service.ServiceLocator;
import app.util.KeyboardInputBinder;
import app.util.Settings2;
import app.util.ThemeUtils;
import app.util.ViewUtils;

/**
 * Base activity with a left navigation drawer and a right remote drawer.
 */
public abstract class DrawerBaseActivity extends MediaRouteActivity {
	/**
	 * Intent that is relaunched through the main activity once the drawer has closed
	 */
	private Intent pendingIntent;
	/**
	 * Back stack that is started once the drawer has closed
	 */
	private TaskStackBuilder backStackBuilder;


	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private View leftDrawer;
	private View rightDrawer;
	private final IMenuDrawerOptionsMenu drawerOptionsMenu = (IMenuDrawerOptionsMenu) ServiceLocator.menuOptions().get("DEFAULT");
	private boolean exiting = false;
	private boolean remoteShown = false;

	/**Tints the icon with the colorOnPrimaryContainer color**/
	private void tintIcon(Drawable menuItem){
		// A null drawable is skipped, so menu items without an icon are left as they are.
		if(menuItem != null) {
			int primaryColor = getResources().getColor(ViewUtils.resolveThemeAttribute(this, R.attr.colorOnPrimaryContainer));
			// LightingColorFilter multiplies RGB by the first color and adds the second, leaving
			// alpha untouched. A multiplier with zero RGB wipes the source color, so every visible
			// pixel becomes primaryColor and the icon keeps its shape.
			menuItem.setColorFilter(new LightingColorFilter(0xff000000,primaryColor));
		}
	}

	private void finishWithRedirect() {
		// With nothing queued this is a no-op, so the slide callback may call it on every closed
		// frame.
		if (pendingIntent == null && backStackBuilder == null) {
			return;
		}

		// Set before anything is launched so onDrawerClosed stops posting the menu event while the
		// activity is leaving.
		exiting = true;

		if (pendingIntent != null) {
			//Relaunch the pending intent through the main activity
			pendingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// pendingIntent must name an explicit component, because its package and class are
			// forwarded as extras to the main activity.
			String clazzName = pendingIntent.getComponent().getClassName();
			String packageName = pendingIntent.getComponent().getPackageName();

			Intent proxy = new Intent(this, Activities.MAIN_ACTIVITY);
			proxy.putExtras(pendingIntent);
			proxy.putExtra("proxy", true);
			proxy.putExtra("package", packageName);
			proxy.putExtra("class", clazzName);
			startActivity(proxy);
			// Cleared right after launching so later slide callbacks at offset 0 do not start it a
			// second time.
			pendingIntent = null;
			overridePendingTransition(0, 0);
			finish();
		} else {
			backStackBuilder.startActivities();
			overridePendingTransition(0, 0);
			backStackBuilder = null;
		}
	}

	private void inflateRemoteFragment() {
		FrameLayout frame = (FrameLayout) rightDrawer;
		// Adds a fresh copy on every call, so callers set remoteShown first to keep it to one
		// copy.
		frame.addView(getLayoutInflater().inflate(R.layout.drawer_remote_fragment_v2, null));
		setupToolbar(rightDrawer);
	}

	private boolean handleMenuItem(MenuItem item){
		return drawerOptionsMenu.onOptionsItemSelected(this,item);
	}

	private void initLeftDrawer() {
		ViewStub stub = (ViewStub) findViewById(R.id.left_drawer);
		int leftDrawerWidth;
		if (Settings2.isLandscape(this)) {
			// In landscape the left drawer has a fixed width. In portrait it is 80% of the screen
			// width, e.g. 1080 px gives 864 px.
			leftDrawerWidth = Settings2.dpToPx(304f);
		} else {
			leftDrawerWidth = (int) (ViewUtils.getScreenSize(this)[0] * 0.8f);
		}
		stub.getLayoutParams().width = leftDrawerWidth;
		stub.setLayoutResource(R.layout.drawer_navigation_fragment);
		leftDrawer = stub.inflate();
		leftDrawer.setBackgroundResource(ThemeUtils.resolveAttribute(this,R.attr.drawerBackground));
	}

	//Sets up the toolbar of the remote drawer
	private void setupToolbar(View drawerLayout){
		if(drawerLayout == null){
			return;
		}
		Toolbar bar = drawerLayout.findViewById(R.id.remote_drawer_toolbar);
		if(bar == null) return;
		bar.setOnMenuItemClickListener(this::handleMenuItem);
		// The menu is built from the current connection state first, so the tint loop below also
		// reaches the icons it adds.
		drawerOptionsMenu.prepareOptionsMenu(this,bar.getMenu(), ConnectionManager.isConnected());
		//Tint the toolbar menu icons
		Menu menu = bar.getMenu();
		for(int i = 0; i< menu.size(); i++){
			tintIcon(menu.getItem(i).getIcon());
		}
	}


	private void initRightDrawer() {
		int rightDrawerWidth;
		if (Settings2.isLandscape(this)) {
			// Widths: landscape uses 300 dp unless the full-width remote is set. Portrait uses 80%
			// of the screen width. Full width always takes the whole screen width.
			if (!Settings2.isFullSizeRemote()) {
				rightDrawerWidth = Settings2.dpToPx(300f);

			}
			else {
				rightDrawerWidth = (int) (ViewUtils.getScreenSize(this)[0] * 1f);
			}
		} else {
			if (!Settings2.isFullSizeRemote()) {
				rightDrawerWidth = (int) (ViewUtils.getScreenSize(this)[0] * 0.8f);
			}
			else {
				rightDrawerWidth = (int) (ViewUtils.getScreenSize(this)[0] * 1f);
			}
		}

		FrameLayout rightDrawerLayout = findViewById(R.id.right_drawer);
		rightDrawerLayout.getLayoutParams().width = rightDrawerWidth;
		rightDrawer = rightDrawerLayout;

	}


	private void setupDrawerToggle() {
		DrawerArrowDrawable drawerArrowDrawable = new DrawerArrowDrawable(this) {
			@Override
			public boolean isLayoutRtl() {
				// Forced to false so the arrow is always drawn in left-to-right orientation.
				return false;
			}
		};

		drawerToggle = new MaterialActionBarDrawerToggle(this, drawerLayout, drawerArrowDrawable, R.string.title_now_playing, R.string.title_now_playing) {
			/**
			 * Called when the drawer has settled in a completely closed state.
			 */
			@Override
			public void onDrawerClosed(View view) {
				// Suppressed while exiting, so a redirect does not also post the close event.
				if (!exiting) {
					EventBus.getDefault().post(new Events.ToggleMainMenuEvent(false));
				}
			}

			/**
			 * Called when the drawer has settled in a completely open state.
			 */
			@Override
			public void onDrawerOpened(View drawerView) {
				// The remote content is inflated lazily, the first time a drawer other than the
				// left one opens or moves.
				if (drawerView != leftDrawer &&
						!remoteShown) {
					remoteShown = true;
					inflateRemoteFragment();
				}
				// Only drawers other than the right one post the open event.
				if (drawerView != rightDrawer) {
					EventBus.getDefault().post(new Events.ToggleMainMenuEvent(true));
				}
			}

			/**
			 * Called when a drawer's position changes.
			 *
			 * @param drawerView  The child view that was moved
			 * @param slideOffset The new offset of this drawer within its range, from 0-1
			 */
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				if (drawerView != leftDrawer &&
						!remoteShown) {
					remoteShown = true;
					inflateRemoteFragment();
				}
				// The indicator only animates while the left drawer moves.
				setAnimateEnabled(drawerView == leftDrawer);

				// An offset of 0 means the drawer has fully closed. Only then is the queued intent
				// or back stack started.
				if (slideOffset <= 0 && (pendingIntent != null || backStackBuilder != null)) {
					finishWithRedirect();
				}

				super.onDrawerSlide(drawerView, slideOffset);
			}
		};
		drawerToggle.setDrawerIndicatorEnabled(true);
		drawerLayout.addDrawerListener(drawerToggle);
		drawerLayout.setFocusableInTouchMode(true);

		//Synchronize the toggle indicator state with the linked DrawerLayout
		drawerToggle.syncState();
	}


	@Override
	public void resetHomeIcon() {
		View home = findViewById(R.id.home);
		if (home == null) {
			home = findViewById(android.R.id.home);
		}
		if (home instanceof ImageView){
			ImageView homeImage = (ImageView) home;
			homeImage.setImageDrawable(null);
		}
	}

	/**
	 * Reloads what the screen shows. Screens with content to reload override it.
	 */
	public void refresh() {
	}

	/**
	 * With false the drawers stay closed and cannot be swiped open.
	 */
	public void setDrawerEnabled(boolean enabled) {
		if (drawerLayout != null) {
			drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	/**
	 * If the drawer is visible, closes it.
	 *
	 * @return true if the drawer was visible
	 */
	public boolean closeDrawerIfOpen() {
		// START is checked before END, so at most one side is handled per call.
		boolean open = false;
		if(drawerLayout!=null) {
			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawer(GravityCompat.START);
				open = true;
			} else if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
				drawerLayout.closeDrawer(GravityCompat.END);
				open = true;
			}
		}
		return open;
	}

	/**
	 * Opens the right drawer (remote control drawer) or closes the drawers
	 * @param open true to open, false to close.
	 */
	public void setDrawerOpen(boolean open) {
		if(drawerLayout!=null) {
			if (open) {
				drawerLayout.openDrawer(rightDrawer);
			} else {
				drawerLayout.closeDrawers();
			}
		}
	}


	@Override
	public void onBackPressed() {
		// Back first closes an open drawer. The default back handling only runs when no drawer was
		// handled.
		if (!closeDrawerIfOpen()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (drawerToggle != null) {
			drawerToggle.onConfigurationChanged(newConfig);
		}
	}

	//Make sure we've got a copy of the remote
	//if it's shown in the drawer
	public void onEventMainThread(Events.ToggleRemoteEvent toggle) {
		if (!remoteShown) {
			remoteShown = true;
			inflateRemoteFragment();
		}
		setDrawerOpen(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		if (drawerOptionsMenu.onOptionsItemSelected(this,item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		if (drawerToggle != null) {
			drawerToggle.syncState();
		}

		if (rightDrawer != null) {
			if (drawerLayout.isDrawerVisible(rightDrawer)) {
				// remoteShown is set here as well, so the open and slide callbacks do not add a
				// second copy.
				remoteShown = true;
				inflateRemoteFragment();
			}
		}
	}

	@Override
	protected void onStart() {
		KeyboardInputBinder.bind(this);
		super.onStart();

	}

	@Override
	public void onServiceIntent(Intent intent) {

	}

	@Override
	public void setContentView(int layoutId) {
		int layout;
		// The inverted layout is chosen from the setting once, when the content is set.
		layout = Settings2.isInvertDrawers() ? R.layout.drawer_layout_inverted : R.layout.drawer_layout;

		drawerLayout = (DrawerLayout) getLayoutInflater().inflate(layout, null);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		FrameLayout content = drawerLayout.findViewById(R.id.content_frame);
		// -1 skips inflating screen content, leaving the drawer frame with an empty content_frame.
		if (layoutId != -1) {
			getLayoutInflater().inflate(layoutId, content, true);
		}
		// Must run before the drawers are set up, since they are looked up through the activity's
		// view tree.
		super.setContentView(drawerLayout);

		//Setup the navigation menus..
		initLeftDrawer();
		initRightDrawer();
		// Runs after both drawers exist, because its callbacks compare against leftDrawer and
		// rightDrawer.
		setupDrawerToggle();

		//Open the navigation drawer
		boolean isOpenDrawerIntent = getIntent().getBooleanExtra("opendrawer", false);
		if (isOpenDrawerIntent) {
			drawerLayout.openDrawer(leftDrawer);
		}
	}


}
