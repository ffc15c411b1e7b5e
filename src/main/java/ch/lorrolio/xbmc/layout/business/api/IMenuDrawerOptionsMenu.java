/*
 * Contract for preparing a player activity's options menu, told whether the drawer is open, and
 * for handling a chosen menu item.
 */
package ch.lorrolio.xbmc.layout.business.api;

import android.view.Menu;
import android.view.MenuItem;

import app.remote2.BasePlayerActivity;

public interface IMenuDrawerOptionsMenu {

	void prepareOptionsMenu(BasePlayerActivity activity, Menu menu, boolean drawerOpen);

	boolean onOptionsItemSelected(BasePlayerActivity activity, MenuItem item);
}
