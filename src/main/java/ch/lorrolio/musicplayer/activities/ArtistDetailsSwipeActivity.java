/*
 * Shows an artist detail pager opened for the song id in the launch intent, with one
 * ArtistDetailsFragment page per entry in songIds. The list is built from that single id, so the
 * pager has one page and opens at index 0. On tablets the pager is padded. It also gets a window
 * background from the song's artist, falling back through artist images, song thumbnails and a
 * bundled drawable.
 */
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

import fragments.ArtistDetailsFragment;

import model.Artist;
import model.SongEntity;

import p4.g_2;

import platform.PlatformUtils;

import player.PlayerController;

import provider.ProviderFilter;

import q4.b_2;

import search.QueryParams;

import items.Song;

public class ArtistDetailsSwipeActivity extends BasePagerActivity {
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
	 * The list starts empty, so the result is a single entry: the intent's item id.
	 */
	private ArrayList<Integer> loadSongIds() {
		ArrayList<Integer> songs = new ArrayList<Integer>();
		QueryParams param = IntentUtils.getQueryParams(getIntent());

		if (songs.isEmpty())
			songs.add(param.itemId);

		return songs;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		// Each page receives its song id under the key "song_id".
		bundle.putInt("song_id", songIds.get(position));
		Fragment fragment = ArtistDetailsFragment.newInstance(bundle);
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
			// In landscape a twelfth of dimensions[0] pads the left, top and right, so 1200 gives
			// 100. In portrait a sixth pads the sides, with a 16 dp top.
			if (ViewUtils.isLandscape(getResources())) {
				int margin = is7InchTablet ? dimensions[0] / 12 : dimensions[0] / 12;
				viewPager.setPadding(margin, margin, margin, 0);
			} else {
				int margin = dimensions[0] / 6;
				viewPager.setPadding(margin, DeviceUtils.dpToPx(16), margin, 0);
			}
			viewPager.setClipToPadding(false);
		}

		// Finds the page holding the selected id; with the one-entry list this is index 0.
		for (int i = 0; i < songIds.size(); i++) {
			if (songIds.get(i).equals(songId)) {
				startIndex = i;
				break;
			}
		}
		setCurrentPage(startIndex);

		// Background is set only on tablets at API 16 (Jelly Bean) or later, and only when the
		// song row, its artist name and the Artist row all exist.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && DeviceUtils.isTablet(this)) {
			SongEntity song = SongEntity.findById(songId);
			if (song != null && song.getArtist() != null) {
				Artist artist = Artist.find(song.getArtist());
				if (artist != null) {
					String imagePath = "";
					int[] dimensions = ViewUtils.getScreenSize(this);
					boolean scaleBitmap = false;

					// Artist fanart and then the artist thumbnail are tried first. Both leave
					// scaleBitmap false, so they load at full screen size and are not blurred.
					imagePath = artist.getFanart();
					if (TextUtils.isEmpty(imagePath)) {
						imagePath = artist.getThumbnail();
					}

					// Next comes the highest-rated song by this artist with a non-empty thumbnail.
					// The artist id is bound as a string, and LIMIT 1 is carried inside the order
					// clause.
					if (TextUtils.isEmpty(imagePath)) {
						ProviderFilter where = new ProviderFilter();
						where.addCondition("artistid= ?", "" + artist.getArtistId());
						where.addCondition("thumbnail!= ?", "");

						ArrayList<Song> arrSongs = SongEntity.query(where.getSelection(), where.getSelectionArgs(), "rating DESC LIMIT 1");
						if (arrSongs != null && arrSongs.size() > 0) {
							imagePath = arrSongs.get(0).getThumbnail();
							scaleBitmap = true;
						}
						// Last, any song with a non-empty thumbnail in random order, taking the
						// first row. Either song fallback sets scaleBitmap.
						if (TextUtils.isEmpty(imagePath)) {
							where = new ProviderFilter();
							where.addCondition("thumbnail!= ?", "");
							arrSongs = SongEntity.query(where.getSelection(), where.getSelectionArgs(), "RANDOM()");
							if (arrSongs != null && arrSongs.size() > 0) {
								imagePath = arrSongs.get(0).getThumbnail();
								scaleBitmap = true;
							}
						}
					}

					// Song thumbnails load at a quarter of the screen size, so 1200x1920 becomes
					// 300x480.
					if (scaleBitmap) {
						dimensions[0] = dimensions[0] / 4;
						dimensions[1] = dimensions[1] / 4;
					}

					// With no path found, the bundled default_album drawable is loaded at the
					// unscaled screen size and is always blurred.
					if (TextUtils.isEmpty(imagePath)) {
						PlatformUtils.getImageLoader(this).Y0(R.drawable.default_album).w0(new g_2<Bitmap>(dimensions[0], dimensions[1]) {
							@Override
							public void g(Bitmap bitmap, b_2<? super Bitmap> transition) {
								findViewById(android.R.id.content).setBackground(new BitmapDrawable(getResources(), BitmapUtils.blur(getBaseContext(), bitmap)));
							}
						});
					} else {
						// Copied into a final local because the anonymous callback cannot capture
						// scaleBitmap, which is reassigned above.
						final boolean finalScaleBitmap = scaleBitmap;
						PlatformUtils.getImageLoader(this).a1(UrlUtils.getImageUrl(imagePath, PlayerController.getCurrent())).w0(new g_2<Bitmap>(dimensions[0], dimensions[1]) {
							@Override
							public void g(Bitmap bitmap, b_2<? super Bitmap> transition) {
								findViewById(android.R.id.content).setBackground(new BitmapDrawable(getResources(), finalScaleBitmap ? BitmapUtils.blur(getBaseContext(), bitmap) : bitmap));
							}
						});
					}
				}
			}
		}
	}

	@Override
	public void onPagesUpdated() {
	}
}
