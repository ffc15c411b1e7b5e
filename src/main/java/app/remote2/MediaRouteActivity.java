/*
 * Adds the cast route button and pauses or resumes the Kodi client along with the activity. The
 * cast menu is inflated only outside XBMC mode or during local playback, and its button takes its
 * route selector from the MusicPumpRouterAdapter singleton. The client is paused before the base
 * onPause and resumed before the base onResume.
 */
package app.remote2;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.mediarouter.MusicPumpRouterAdapter;
import ch.lorrolio.xbmcremotebeta.R;

import app.core.ConnectionManager;
import kodi.KodiClient;
import app.util.Settings2;

public abstract class MediaRouteActivity extends BasePlayerActivity {

	/**
	 * Binds to the chromecast menu icon
	 * @param menu the menu that it should bind to
	 */
	private void setupCastButton(final Menu menu) {
		final MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_button);
		// Menus without the route item get no cast setup.
		if(mediaRouteMenuItem == null)
		{
			return;
		}
		final MediaRouteActionProvider mediaRouteActionProvider =(MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteMenuItem);
		final MusicPumpRouterAdapter musicPumpRouter = MusicPumpRouterAdapter.getInstance();
		if (mediaRouteActionProvider != null) {
			mediaRouteActionProvider.setRouteSelector(musicPumpRouter.getSelector());
		}
		else {
			Log.e("MusicPumpXBMC", "MediaRouteActionProvider is null");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu  menu) {
		// Inflated before the base call, so the cast item is part of the menu that super receives.
		if ((!Settings2.isXbmcMode(this)) || ConnectionManager.isLocalPlayback()) {
			getMenuInflater().inflate(R.menu.chromecast_options_menu, menu);
			setupCastButton(menu);
		}

		return super.onCreateOptionsMenu(menu);
	}


	@Override
	protected void onPause() {
		//Pause the Kodi connection...
		KodiClient kodiClient = KodiApp.getClient(getApplicationContext());
		if(kodiClient!=null) kodiClient.pause();

		super.onPause();
	}

	@Override
	protected void onResume() {
		//Resume the Kodi connection...
		KodiClient kodiClient = KodiApp.getClient(getApplicationContext());
		if(kodiClient!=null) kodiClient.resume();

		super.onResume();
	}


}
