/*
 * Shows a genre page for the search filter in the launch intent, with one FilteredSongsFragment
 * page built from that filter. The pager's start index is found by matching the filter's id. On
 * tablets the pager is padded. At API 16 or later the window background is set to a blurred,
 * quarter-size thumbnail looked up through the song DAO.
 */
package ch.lorrolio.musicplayer.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.core.ConnectionManager;
import app.image.model.KodiThumbnailModel;
import app.model.Song2;
import app.remote2.HeaderTabsActivity;
import app.ui3.FilteredSongsFragment;
import app.util.BitmapUtils;
import app.util.IntentFactory;
import app.util.Settings2;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;

public class GenreDetailsSwipeActivity extends HeaderTabsActivity {
	private ArrayList<Integer> songIds;
	private int startIndex = 0;

	@Override
	public CharSequence getTabTitle(int position) {
		return "";
	}

	/**
	 * The filter's id is cast to int. It serves as the page id and as the song id looked up for
	 * the background.
	 */
	private int getSelectedId() {
		return (int) IntentFactory.getSearchFilter(getIntent()).id;
	}

	/**
	 * The list starts empty, so its single entry is getSelectedId().
	 */
	private ArrayList<Integer> loadSongIds() {
		ArrayList<Integer> songs = new ArrayList<Integer>();

		if (songs.isEmpty())
			songs.add(getSelectedId());

		return songs;
	}

	@Override
	public Fragment createFragment(int position) {
		Bundle bundle = new Bundle();
		// Every position gets the same search filter from the intent. The position argument is
		// not used.
		bundle.putSerializable("SearchFilter", IntentFactory.getSearchFilter(getIntent()));
		Fragment fragment = FilteredSongsFragment.newInstance(bundle);
		return fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_episodes_swipe);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			setBackButtonVisible(true);
			actionBar.setTitle(null);
			actionBar.setDisplayShowTitleEnabled(false);
		}

		songIds = loadSongIds();
		int songId = getSelectedId();

		// The page count comes from songIds, so loadSongIds must run first; here the count is 1.
		setupTabs(R.id.viewpager, songIds.size(), false);

		if (Settings2.isTabletDevice(this)) {
			ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
			viewPager.setPageMargin(16);
			viewPager.setOffscreenPageLimit(3);
			boolean is7InchTablet = getResources().getBoolean(R.bool.is7InchTablet);
			int[] dimensions = ViewUtils.getScreenSize(this);
			// Any orientation that is not portrait gets a twelfth of dimensions[0] on the left,
			// top and right, so 1200 gives 100. Portrait gets a sixth on the sides and a 16 dp
			// top.
			if (!ViewUtils.isPortrait(getResources())) {
				int margin = is7InchTablet ? dimensions[0] / 12 : dimensions[0] / 12;
				viewPager.setPadding(margin, margin, margin, 0);
			} else {
				int margin = dimensions[0] / 6;
				viewPager.setPadding(margin, Settings2.dpToPx(16.0F), margin, 0);
			}
			viewPager.setClipToPadding(false);
		}

		for (int i = 0; i < songIds.size(); i++) {
			if (songIds.get(i).equals(songId)) {
				startIndex = i;
				break;
			}
		}
		// startIndex stays 0 unless a later entry matches.
		selectTab(startIndex);

		// Background comes from a song in the same genre that has a non-empty thumbnail. If there
		// is none, a song with a thumbnail from the whole library is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Settings2.isTabletDevice(this)) {
			Song2 song = DB.getSongDao().getSongById(songId);
			String imagePath = null;
			// Without a song row nothing is loaded, and the background is left as it is.
			if (song != null) {
				imagePath = DB.getSongDao().getThumbnailByGenre(song.getGenre());
				if (TextUtils.isEmpty(imagePath)) {
					imagePath = DB.getSongDao().getDefaultThumbnail();
				}

				if (!TextUtils.isEmpty(imagePath)) {
					int[] dimensions = ViewUtils.getScreenSize(this);
					// Always a quarter of the screen size, so 1200x1920 becomes 300x480.
					dimensions[0] = dimensions[0] / 4;
					dimensions[1] = dimensions[1] / 4;

					ConnectionManager.createBitmapRequest(this).I0(new KodiThumbnailModel(imagePath)).A0(new CustomTarget(dimensions[0], dimensions[1]) {
						@Override
						public void onResourceReady(Object bitmap, Transition transition) {
							// The resource arrives as Object and is cast to Bitmap before it is
							// blurred and set as the content view's background.
							findViewById(android.R.id.content).setBackground(new BitmapDrawable(getResources(), BitmapUtils.createBlurredBitmap(getBaseContext(), (Bitmap) bitmap)));
						}

						// Glide's CustomTarget declares this method abstract, so it must be
						// overridden; it is left empty.
						@Override
						public void onLoadCleared(Drawable placeholder) {
						}
					});
				}
			}
		}
	}

	public void onPagesUpdated() {
	}
}
