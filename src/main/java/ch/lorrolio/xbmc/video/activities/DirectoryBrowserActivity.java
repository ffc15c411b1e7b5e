/*
 * Hosts one DirectoryBrowserFragment that browses the directory named in the launching intent. It
 * passes on the "directory" extra and a "media" extra that falls back to "video". onCreate adds
 * the fragment on a fresh start and finds it again by its "list" tag after a restore. onResume
 * picks a title from the media type or the directory's scheme, and back presses go to the drawer
 * first, then to the fragment.
 */
package ch.lorrolio.xbmc.video.activities;

import app.ui.DirectoryBrowserFragment;

import android.os.Bundle;
import android.text.TextUtils;

import base.BaseActivity;

import ch.lorrolio.xbmcremotebeta.R;

public class DirectoryBrowserActivity extends BaseActivity {
	private DirectoryBrowserFragment listFragment;

	@Override
	public void onBackPressed() {
		// A press that closes an open drawer is consumed. Otherwise the fragment gets it first,
		// and the activity handles it only when the fragment is absent or returns false.
		if (!closeDrawerIfOpen()) {
			// Hand back to children
			if (listFragment != null && listFragment.onBackPressed())
				return;
		} else {
			return;
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setSubtitle("");

		setContentView(R.layout.activity_content_placeholder);

		Bundle args = new Bundle();
		if (getIntent().getExtras() != null) {
			String directory = getIntent().getExtras().getString("directory");
			if (directory != null) {
				args.putString("directory", directory);
			}

			String media = getIntent().getExtras().getString("media");
			args.putString("media", media == null ? "video" : media);

		}
		// After a restore the fragment manager has already re-added the fragment, so adding it
		// again would stack a second copy; the tag lookup recovers the reference instead.
		if (savedInstanceState == null) {
			listFragment = DirectoryBrowserFragment.newInstance(args);
			getSupportFragmentManager().beginTransaction().add(R.id.content, listFragment, "list").commit();
		} else {
			listFragment = (DirectoryBrowserFragment) getSupportFragmentManager().findFragmentByTag("list");
		}
		setBackButtonVisible(true);
	}

	@Override
	protected void onResume() {
		// When the intent has no extras, getExtras() returns null and this call throws, so the
		// catch clears the subtitle and no title is set.
		try {
			if ("pictures".equals(getIntent().getExtras().getString("media"))) {
				setTitleRes(R.string.menu_files_pictures);
			} else {
				int title;
				final String directory = getIntent().getExtras().getString("directory");
				if (!TextUtils.isEmpty(directory)) {
					if (directory.startsWith("addons://")) {
						title = R.string.menu_files_addons;
					} else if (directory.startsWith("favorites://")) {
						title = R.string.menu_files_favorites;
					} else if (directory.startsWith("library://video/musicvideos") || directory.startsWith("videodb://musicvideos/")) {
						title = R.string.menu_music_videos;
					} else {
						title = R.string.file_browser;
					}
				} else {
					title = R.string.file_browser;
				}
				setTitleRes(title);
			}

		} catch (Throwable e) {
			setSubtitle("");
		}
		updateTitle();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
