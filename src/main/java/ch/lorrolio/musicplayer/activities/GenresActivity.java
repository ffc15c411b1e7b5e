/*
 * Hosts a LibraryListFragment in the placeholder layout's content container, tagged "list". It is
 * added through a fragment transaction only when there is no saved state. The activity shows the
 * back button and clears the title on each resume.
 */
package ch.lorrolio.musicplayer.activities;

import android.os.Bundle;

import app.remote2.DrawerBaseActivity;
import app.ui3.LibraryListFragment;

import ch.lorrolio.xbmcremotebeta.R;

public class GenresActivity extends DrawerBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_content_placeholder);

		if (savedInstanceState == null) {
			// Add the list fragment on first creation.
			LibraryListFragment fragment = LibraryListFragment.newInstance(new Bundle());
			getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, "list").commit();
		}
		setBackButtonVisible(true);
	}

	@Override
	protected void onResume() {
		setTitle("");
		super.onResume();
	}
}
