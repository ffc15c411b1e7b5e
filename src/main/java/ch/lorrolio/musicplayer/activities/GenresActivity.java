package ch.lorrolio.musicplayer.activities;

import android.os.Bundle;

import base.BaseContentActivity;

import ch.lorrolio.xbmcremotebeta.R;

import fragments.GenresFragment;

public class GenresActivity extends BaseContentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_content_placeholder);

		// On recreation the fragment manager restores the "list" fragment itself. Adding it again
		// here would create a second copy.
		if (savedInstanceState == null) {
			// Add the list fragment on first creation.
			GenresFragment fragment = GenresFragment.newInstance(new Bundle());
			K().m().c(R.id.content, fragment, "list").i();
		}
		showHomeAsUp(true);
	}

	@Override
	protected void onResume() {
		// The title is cleared before the base onResume runs.
		setTitleText("");
		super.onResume();
	}
}
