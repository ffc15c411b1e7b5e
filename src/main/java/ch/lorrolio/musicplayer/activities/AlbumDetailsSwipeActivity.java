/*
 * Shows an album detail pager for the song id in the launch intent, with one AlbumDetailsFragment
 * page per entry in songIds. loadSongIds must run before setupPager, because the page count comes
 * from songIds, and it fills albumIds in step with songIds. The pager opens at the first page
 * whose album matches the selected song's album. On tablets the pager is padded and, when the song
 * has an artist, the window background is set from an artist or album image.
 */
package ch.lorrolio.musicplayer.activities;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import base.BasePagerActivity;

import ch.lorrolio.xbmcremotebeta.R;

import database.DatabaseManager;

import fragments.AlbumDetailsFragment;

import utils.UrlUtils;
import utils.ViewUtils;
import utils.BitmapUtils;
import utils.IntentUtils;
import utils.DeviceUtils;

import java.util.ArrayList;

import model.Album;
import model.Artist;
import model.SongEntity;

import p4.g_2;

import platform.PlatformUtils;

import player.PlayerController;

import q4.b_2;

import query.MusicQuery;

import search.QueryParams;

public class AlbumDetailsSwipeActivity extends BasePagerActivity {
	private ArrayList<Integer> songIds;
	/**
	 * Album id of the songIds entry at the same index. It stays empty when the query returns no
	 * rows.
	 */
	private ArrayList<Long> albumIds;
	private int startIndex = 0;

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	private int getSelectedId() {
		return IntentUtils.getQueryParams(getIntent()).itemId;
	}

	/**
	 * Runs a QueryParams(1) query with the intent's item id, ordered by year ascending, and reads
	 * ItemId and AlbumId from each row into the two parallel lists. With no rows the result is
	 * just the intent's item id, so the pager has at least one page.
	 */
	private ArrayList<Integer> loadSongIds() {
		ArrayList<Integer> songs = new ArrayList<Integer>();
		albumIds = new ArrayList<Long>();
		QueryParams param = IntentUtils.getQueryParams(getIntent());
		QueryParams songParam = new QueryParams(1);
		songParam.itemId = param.itemId;
		Cursor songCursor = MusicQuery.query(DatabaseManager.getInstance().getReadableDatabase(), songParam, null, "year ASC", false);
		int idIndex = songCursor.getColumnIndex("ItemId");
		int albumIdIndex = songCursor.getColumnIndex("AlbumId");

		while (songCursor.moveToNext()) {
			songs.add(songCursor.getInt(idIndex));
			albumIds.add(songCursor.getLong(albumIdIndex));
		}
		songCursor.close();

		if (songs.isEmpty())
			songs.add(param.itemId);

		return songs;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		// Page position indexes songIds directly, and the id is passed under the key
		// "selected_song".
		bundle.putInt("selected_song", songIds.get(position));
		Fragment fragment = AlbumDetailsFragment.newInstance(bundle);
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
			// 100. In portrait a sixth pads the sides, so 1200 gives 200, with a 16 dp top.
			if (ViewUtils.isLandscape(getResources())) {
				int margin = is7InchTablet ? dimensions[0] / 12 : dimensions[0] / 12;
				viewPager.setPadding(margin, margin, margin, 0);
			} else {
				int margin = dimensions[0] / 6;
				viewPager.setPadding(margin, DeviceUtils.dpToPx(16), margin, 0);
			}
			viewPager.setClipToPadding(false);
		}

		SongEntity song = SongEntity.findById(songId);
		if (song != null) {
			long albumId = song.getAlbumId();
			// When albumIds is empty (no query rows), startIndex stays 0. Otherwise the first
			// index whose album id equals the song's album is used: album ids [7, 9, 9] with album
			// 9 give page 1.
			if (albumIds.size() > 0) {
				for (int i = 0; i < songIds.size(); i++)
					if (albumIds.get(i).equals(albumId)) {
						startIndex = i;
						break;
					}
			}
			// Reached only when the song row exists; without it the pager keeps its default page.
			setCurrentPage(startIndex);
		}

		// Background is set only on tablets at API 16 (Jelly Bean) or later, and only for a song
		// with an artist that Artist.find returns.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && DeviceUtils.isTablet(this) && song != null && song.getArtist() != null) {
			Artist artist = Artist.find(song.getArtist());
			if (artist != null) {
				String imagePath = "";
				int[] dimensions = ViewUtils.getScreenSize(this);
				boolean scaleBitmap = false;

				// Preference order is artist fanart, then artist thumbnail, then album fanart,
				// then album thumbnail. Reaching a thumbnail step sets scaleBitmap, and it stays
				// true for any later pick.
				imagePath = artist.getFanart();
				if (TextUtils.isEmpty(imagePath)) {
					imagePath = artist.getThumbnail();
					scaleBitmap = true;
				}
				if (TextUtils.isEmpty(imagePath)) {
					Album dbAlbum = Album.find(song.getAlbumId());
					if (dbAlbum != null) {
						imagePath = dbAlbum.getFanart();
						if (TextUtils.isEmpty(imagePath)) {
							imagePath = dbAlbum.getThumbnail();
							scaleBitmap = true;
						}
					}
				}
				// Thumbnails load at a quarter of the screen size, so 1200x1920 becomes 300x480.
				if (scaleBitmap) {
					dimensions[0] = dimensions[0] / 4;
					dimensions[1] = dimensions[1] / 4;
				}
				// Copied into a final local because the anonymous callback cannot capture
				// scaleBitmap, which is reassigned above.
				final boolean finalScaleBitmap = scaleBitmap;
				PlatformUtils.getImageLoader(this).a1(UrlUtils.getImageUrl(imagePath, PlayerController.getCurrent())).w0(new g_2<Bitmap>(dimensions[0], dimensions[1]) {
					@Override
					public void g(Bitmap bitmap, b_2<? super Bitmap> transition) {
						// The bitmap becomes the content view's background, blurred only when a
						// thumbnail step was reached.
						findViewById(android.R.id.content).setBackground(new BitmapDrawable(getResources(), finalScaleBitmap ? BitmapUtils.blur(getBaseContext(), bitmap) : bitmap));
					}
				});
			}
		}
	}

	@Override
	public void onPagesUpdated() {
	}
}
