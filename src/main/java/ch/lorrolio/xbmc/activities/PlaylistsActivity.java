/*
 * Shows the playlists list inside a drawer activity with a back button.
 */
package ch.lorrolio.xbmc.activities;

import android.os.Bundle;

import app.remote2.DrawerBaseActivity;

import app.ui3.PlaylistsFragment;

import ch.lorrolio.xbmcremotebeta.R;

public class PlaylistsActivity extends DrawerBaseActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_placeholder);
		// Added only on a fresh start, because after recreation the fragment manager restores the
		// existing fragment and adding another would stack a duplicate.
		if (savedInstanceState == null) {
			final PlaylistsFragment f = PlaylistsFragment.newInstance(new Bundle());
			getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.content, f, "list")
				.commit();
		}
		setBackButtonVisible(true);
	}

	@Override
	protected void onResume() {
		setSubtitle("");
		super.onResume();
	}
}
