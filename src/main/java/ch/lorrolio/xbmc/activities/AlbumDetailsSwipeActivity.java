/*
 * Shows a swipeable set of album detail pages for the artist of the song whose id comes from the
 * launching intent's search filter. onCreate looks that song up and calls loadSongIds, which fills
 * two parallel lists from the artist's album items. createFragment turns each songIds entry into
 * an AlbumDetailFragment, and the page whose album id equals the song's album id is selected. On
 * tablets the pager is padded so neighbouring pages peek in. A window background is also loaded
 * from a URL taken first from the server record, then from the album media item, and it is blurred
 * and downscaled when a fallback source was used.
 */
package ch.lorrolio.xbmc.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.download.AlbumItem;
import app.model.MediaItem;
import app.model.Server;
import app.model.Song2;
import app.remote2.HeaderTabsActivity;
import app.ui3.AlbumDetailFragment;
import app.image.model.KodiThumbnailModel;
import app.core.ConnectionManager;
import app.media.SearchFilter;
import app.util.BitmapUtils;
import app.util.IntentFactory;
import app.util.Settings2;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumDetailsSwipeActivity extends HeaderTabsActivity {
    /**
     * Holds one value per page, passed to each fragment as "selected_song", and its size sets the
     * page count. It is filled with the track numbers of the artist's album items, or with the
     * intent id alone when there are none.
     */
    private final List songIds = new ArrayList();
    /**
     * Album ids in the same order as songIds, so an index found here selects the matching page; it
     * stays empty when the intent-id fallback is used.
     */
    private final List albumIds = new ArrayList();
    /**
     * Page selected after setup; it stays 0 when no album id matches.
     */
    private int selectedPosition = 0;

    /**
     * A null song returns early and leaves both lists empty, so setupTabs is later called with
     * zero pages.
     */
    private void loadSongIds(Song2 song) {
        if (song == null) {
            return;
        }

        Long artistId = song.getArtistId();

        List albums = DB.getAlbumDao().getAlbumItems(artistId, null, AlbumItem.AlbumViewMode.ARTIST_ALBUM);
        AlbumItem albumItem;
        Iterator iterator = albums.iterator();
        while (iterator.hasNext()) {
            albumItem = (AlbumItem) iterator.next();
            songIds.add(Integer.valueOf(albumItem.getTrackNumber()));
            albumIds.add(Long.valueOf(albumItem.getAlbumId()));
        }
        // Ensures at least one page when the artist has no album items: zero albums gives songIds
        // = [intent id], while albumIds stays empty.
        if (songIds.isEmpty()) {
            SearchFilter filter = IntentFactory.getSearchFilter(getIntent());
            songIds.add(Integer.valueOf((int) filter.id));
        }
    }

    private int getIntentId() {
        return (int) IntentFactory.getSearchFilter(getIntent()).id;
    }

    @Override
    public CharSequence getTabTitle(int position) {
        return "";
    }

    @Override
    public Fragment createFragment(int i) {
        Bundle args = new Bundle();
        // Index i stays within songIds because setupTabs receives songIds.size() as the page
        // count.
        args.putInt("selected_song", (Integer) this.songIds.get(i));
        return AlbumDetailFragment.newInstance(args);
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

        // The search filter id is treated as a song id here and is also the fallback page value in
        // loadSongIds.
        int songId = getIntentId();
        Song2 song = DB.getSongDao().getSongById(songId);
        // Falls back to 0 when the song is missing; the album-matching loop below is then skipped
        // anyway.
        long selectedAlbumId = song != null ? song.getAlbumId().longValue() : 0;

        loadSongIds(song);

        // Must come after loadSongIds because the page count is read from songIds.
        setupTabs(R.id.viewpager, songIds.size(), false);

        if (Settings2.isTabletDevice(this)) {
            ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
            pager.setPageMargin(16);
            pager.setOffscreenPageLimit(3);

            // Index 0 is used as the width and index 1 as the height further down.
            int screenWidth[] = ViewUtils.getScreenSize(this);
            boolean portrait = ViewUtils.isPortrait(this.getResources());

            if (portrait) {
                // Portrait example: a 1200 px wide screen gives 100 px of padding on the left, top
                // and right. Landscape uses a sixth instead, so 1920 gives 320 px, with a 16 dp
                // top.
                int hPadding = screenWidth[0] / 12;
                pager.setPadding(hPadding, hPadding, hPadding, 0);
            } else {
                int hPadding = screenWidth[0] / 6;
                int vPadding = Settings2.dpToPx(16.0F);
                pager.setPadding(hPadding, vPadding, hPadding, 0);
            }

            // Lets adjacent pages draw inside the padding, so they show at the edges.
            pager.setClipToPadding(false);
        }


       if(song != null) {
           if (albumIds.size() > 0) {
               for (int i = 0; i < albumIds.size(); i++) {
                   Long albumId = (Long) albumIds.get(i);
                   // selectedAlbumId is boxed to Long, so this compares values; the first match
                   // wins.
                   if (albumId.equals(selectedAlbumId)) {
                       selectedPosition = i;
                       break;
                   }
               }
           }

           selectTab(selectedPosition);
       }

        if (Settings2.isTabletDevice(this)) {
            if( song != null && song.getArtistId() != null) {
                Server server = DB.getServerDao().getServer(song.getArtistId());
                if (server != null) {
                    int[] screenWidth = ViewUtils.getScreenSize(this);
                    String thumbnailUrl = server.getSummary();
                    boolean isCoverBlurred = false;

                    // The blur flag is set as soon as the summary is empty, so any URL other than
                    // the summary ends up blurred. The one exception is an artist-only path, where
                    // the flag is already true anyway.
                    if (TextUtils.isEmpty(thumbnailUrl)) {
                        thumbnailUrl = server.getHost();
                        isCoverBlurred = true;
                    }

                    if (TextUtils.isEmpty(thumbnailUrl)) {
                        MediaItem item = DB.getAlbumDao().getMediaItem(song.getAlbumId());
                        if (item != null) {
                            thumbnailUrl = item.getArtist();
                            if (TextUtils.isEmpty(thumbnailUrl)) {
                                thumbnailUrl = item.getAlbum();
                                isCoverBlurred = true;
                            }
                        }
                    }

                    // A blurred background is requested at quarter size, for example 1200x1920
                    // becomes 300x480.
                    if (isCoverBlurred) {
                        screenWidth[0] /= 4;
                        screenWidth[1] /= 4;
                    }

                    // The anonymous target can only capture an effectively final local.
                    final boolean isCoverBlurred2 = isCoverBlurred;
                    ConnectionManager.createBitmapRequest(this)
                            .I0(new KodiThumbnailModel(thumbnailUrl))
                            .A0(new CustomTarget(screenWidth[0], screenWidth[1]) {
                                @Override
                                public void onResourceReady(Object _resource, Transition transition) {
                                    applyBackground((Bitmap) _resource, transition);
                                }

                                // Nothing is released here; the background keeps the last bitmap
                                // it was given.
                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }

                                private void applyBackground(Bitmap bitmap, Transition transition) {
                                    // The bitmap becomes the background of the activity's root
                                    // content view.
                                    findViewById(android.R.id.content)
                                            .setBackground(new BitmapDrawable(getResources(), isCoverBlurred2 ? BitmapUtils.createBlurredBitmap(getBaseContext(), bitmap) : bitmap));
                                }
                            });

                }
            }
        }
    }

}
