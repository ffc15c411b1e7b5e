/*
 * Builds the albums screen as swipe tabs with one AlbumsFragment per tab. Each tab's fragment gets
 * the intent's search filter, a view mode for its position and an album filter string chosen by
 * position. Only position 0 is built unless PlatformUtils.isUnlocked() is true, in which case
 * positions 0 to 4 are built.
 */
package ch.lorrolio.musicplayer.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ch.lorrolio.xbmcremotebeta.R;

import utils.IntentUtils;

import fragments.AlbumsFragment;

import platform.PlatformUtils;

import search.QueryParams;

public class AlbumsSwipeActivity extends BaseSwipeActivity {

	@Override
	public void addTabs(Bundle savedInstanceState, TabBuilder builder) {
		int tabCount = 1;

		if (PlatformUtils.isUnlocked())
			tabCount = 5;

		for (int i = 0; i < tabCount; i++) {
			builder.addTab(createTabFragment(i), getTabTitle(i).toString());
		}
	}

	public CharSequence getTabTitle(int position) {
		switch (position) {
		case 0:
			return getText(R.string.actionbar_tab_music_all_albums);
		case 1:
			return getText(R.string.actionbar_tab_music_compilations);
		case 2:
			return getText(R.string.actionbar_tab_music_recently_added);
		case 3:
			return getText(R.string.actionbar_tab_music_recently_played);
		case 4:
			return getText(R.string.actionbar_tab_music_top_100);
		case 5:
			return getText(R.string.actionbar_tab_music_loved_albums);
		}
		return "";
	}

	public Fragment createTabFragment(int pos) {
		Fragment fragment = null;
		// Position 0 and any unmatched position keep the empty filter, which belongs to the
		// all-albums tab.
		String albumFilter = "";
		switch (pos) {
		case 1:
			albumFilter = "ALBUM_FILTER_COMPILATIONS";
			break;
		case 2:
			albumFilter = "ALBUM_FILTER_RECENTLY_ADDED";
			break;
		case 3:
			albumFilter = "ALBUM_FILTER_RECENTLY_PLAYED";
			break;
		case 4:
			albumFilter = "ALBUM_FILTER_TOP_100";
			break;
		case 5:
			albumFilter = "ALBUM_FILTER_LOVED_ALBUMS";
			break;
		}
		Bundle bundle = new Bundle();
		QueryParams param = IntentUtils.getQueryParams(getIntent());
		bundle.putSerializable("SearchFilter", param.getFilter());
		bundle.putString("ALBUM_FILTER_KEY", IntentUtils.getAlbumFilter(getIntent()));
		bundle.putString("BUNDLE_KEY_VIEW_MODE", getViewMode(pos));
		// Bundle keys are unique, so this put replaces the intent's album filter stored just
		// above. The fragment therefore receives the position's filter string, and an empty one
		// for position 0.
		bundle.putString("ALBUM_FILTER_KEY", albumFilter);
		fragment = AlbumsFragment.newInstance(bundle);
		return fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showHomeAsUp(true);
	}

	@Override
	protected void onResume() {
		setTitleRes(R.string.albums);
		super.onResume();
	}
}
