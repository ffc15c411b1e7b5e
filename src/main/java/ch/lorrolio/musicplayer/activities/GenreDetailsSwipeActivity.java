package ch.lorrolio.musicplayer.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import base.BasePagerActivity;

import ch.lorrolio.xbmcremotebeta.R;

import utils.UrlUtils;
import utils.ViewUtils;
import utils.BitmapUtils;
import utils.IntentUtils;
import utils.DeviceUtils;

import java.util.ArrayList;

import fragments.GenreDetailsFragment;

import model.SongEntity;

import p4.g_2;

import platform.PlatformUtils;

import player.PlayerController;

import provider.ProviderFilter;

import q4.b_2;

import items.Song;

/**
 * Single-page pager for the selected song's genre. On tablets the background is a blurred song
 * thumbnail.
 */
public class GenreDetailsSwipeActivity extends BasePagerActivity {
	private ArrayList<Integer> songIds;
	private int startIndex = 0;

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	private int getSelectedId() {
		return IntentUtils.getQueryParams(getIntent()).itemId;
	}

	/**
	 * Always returns a list holding only the selected id.
	 */
	private ArrayList<Integer> loadSongIds() {
		ArrayList<Integer> songs = new ArrayList<Integer>();

		if (songs.isEmpty())
			songs.add(getSelectedId());

		return songs;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		// Every position gets the same search filter from getParams(). The position argument is
		// not used.
		bundle.putSerializable("SearchFilter", getParams().getFilter());
		Fragment fragment = GenreDetailsFragment.newInstance(bundle);
		return fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_episodes_swipe);

		e.a_2 actionBar = U();
		if (actionBar != null) {
			showHomeAsUp(true);
			actionBar.s(null);
			actionBar.w(false);
		}

		songIds = loadSongIds();
		int songId = getSelectedId();

		setShowTabs(false);
		setupPager(R.id.viewpager, songIds.size(), false, true);

		if (DeviceUtils.isTablet(this)) {
			ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
			viewPager.setPageMargin(16);
			viewPager.setOffscreenPageLimit(3);
			boolean is7InchTablet = getResources().getBoolean(R.bool.is7InchTablet);
			int[] dimensions = ViewUtils.getScreenSize(this);
			if (ViewUtils.isLandscape(getResources())) {
				int margin = is7InchTablet ? dimensions[0] / 12 : dimensions[0] / 12;
				viewPager.setPadding(margin, margin, margin, 0);
			} else {
				int margin = dimensions[0] / 6;
				viewPager.setPadding(margin, DeviceUtils.dpToPx(16), margin, 0);
			}
			viewPager.setClipToPadding(false);
		}

		for (int i = 0; i < songIds.size(); i++) {
			if (songIds.get(i).equals(songId)) {
				startIndex = i;
				break;
			}
		}
		setCurrentPage(startIndex);

		// Background comes from the highest-rated song in the same genre that has a non-empty
		// thumbnail. If there is none, the highest-rated song with a thumbnail in the whole
		// library is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && DeviceUtils.isTablet(this)) {
			Song song = SongEntity.findById(songId);
			String imagePath = null;
			if (song != null) {
				ProviderFilter filter = new ProviderFilter();
				// COLLATE NOCASE makes the genre comparison ignore ASCII letter case.
				filter.addCondition("genre= ? COLLATE NOCASE", song.getGenre());
				filter.addCondition("thumbnail!= ?", "");
				ArrayList<Song> arrSongs = SongEntity.query(filter.getSelection(), filter.getSelectionArgs(), "rating DESC LIMIT 1");

				if (arrSongs != null && arrSongs.size() > 0) {
					imagePath = arrSongs.get(0).getThumbnail();
				} else {
					filter = new ProviderFilter();
					filter.addCondition("thumbnail!= ?", "");
					arrSongs = SongEntity.query(filter.getSelection(), filter.getSelectionArgs(), "rating DESC LIMIT 1");
					if (arrSongs != null && arrSongs.size() > 0) {
						imagePath = arrSongs.get(0).getThumbnail();
					}
				}

				// A null or empty path skips loading, leaving the default background.
				if (!TextUtils.isEmpty(imagePath)) {
					int[] dimensions = ViewUtils.getScreenSize(this);
					// Always loaded at a quarter of the screen size and blurred. For example,
					// 1080x1920 becomes 270x480.
					dimensions[0] = dimensions[0] / 4;
					dimensions[1] = dimensions[1] / 4;

					PlatformUtils.getImageLoader(this).a1(UrlUtils.getImageUrl(imagePath, PlayerController.getCurrent())).M0().w0(new g_2<Bitmap>(dimensions[0], dimensions[1]) {
						@Override
						public void g(Bitmap bitmap, b_2<? super Bitmap> transition) {
							findViewById(android.R.id.content).setBackground(new BitmapDrawable(getResources(), BitmapUtils.blur(getBaseContext(), bitmap)));
						}
					});
				}
			}
		}
	}

	@Override
	public void onPagesUpdated() {
	}
}
