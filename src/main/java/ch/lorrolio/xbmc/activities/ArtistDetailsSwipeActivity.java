/*
 * Shows the song info page for the song id carried in the launching intent's search filter.
 * buildIdList yields a list containing only that id, so the pager has one page and onCreate
 * selects it. On tablets the pager gets the same padding as the album screen. A background is
 * loaded from a URL chosen from the server summary, the server host, the song DAO's thumbnail for
 * the owner id and then the default thumbnail; if every source is empty, the bundled default album
 * drawable is shown blurred instead.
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

import app.core.ConnectionManager;
import app.image.model.KodiThumbnailModel;
import app.model.Server;
import app.model.Song2;
import app.remote2.HeaderTabsActivity;
import app.ui3.SongInfoFragment;
import app.util.BitmapUtils;
import app.util.IntentFactory;
import app.util.Settings2;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;

public class ArtistDetailsSwipeActivity extends HeaderTabsActivity {

    /**
     * Song ids, one per page, consumed by createFragment through the "song_id" argument.
     */
    private ArrayList itemIds;
    private int selectedPosition = 0;

    private int getIntentId() {
        return (int) IntentFactory.getSearchFilter(getIntent()).id;
    }

    /**
     * Always returns exactly one element, the intent id.
     */
    private ArrayList buildIdList() {
        ArrayList result = new ArrayList();
        result.add(Integer.valueOf((int) IntentFactory.getSearchFilter(getIntent()).id));
        return result;
    }

    @Override
    public CharSequence getTabTitle(int position) {
        return "";
    }

    @Override
    public Fragment createFragment(int i) {
        Bundle args = new Bundle();
        args.putInt("song_id", (Integer) this.itemIds.get(i));
        return SongInfoFragment.newInstance(args);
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

        // Must be assigned before setupTabs and createFragment read the list.
        this.itemIds = buildIdList();


        int selectedId = getIntentId();

        // The page count comes from itemIds and is therefore 1.
        setupTabs(R.id.viewpager, itemIds.size(), false);

        if (Settings2.isTabletDevice(this)) {
            ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
            pager.setPageMargin(16);
            pager.setOffscreenPageLimit(3);

            int screenWidth[] = ViewUtils.getScreenSize(this);
            boolean portrait = ViewUtils.isPortrait(this.getResources());

            if (portrait) {
                int hPadding = screenWidth[0] / 12;
                pager.setPadding(hPadding, hPadding, hPadding, 0);
            } else {
                int hPadding = screenWidth[0] / 6;
                int vPadding = Settings2.dpToPx(16.0F);
                pager.setPadding(hPadding, vPadding, hPadding, 0);
            }

            pager.setClipToPadding(false);
        }

        // With a single-entry list this matches at index 0, so the selected position stays 0.
        for (int i = 0; i < this.itemIds.size(); i++) {
            Integer itemId = (Integer) this.itemIds.get(i);
            if (itemId.equals(Integer.valueOf(selectedId))) {
                this.selectedPosition = i;
                break;
            }
        }

        selectTab(this.selectedPosition);

        if (Settings2.isTabletDevice(this)) {

            // The background is loaded only when the song exists and has an artist id.
            Song2 song = DB.getSongDao().getSongById(selectedId);

            if(song != null && song.getArtistId() != null) {
                Server server = DB.getServerDao().getServer(song.getArtistId());
                if (server != null) {
                    int[] screenWidth = ViewUtils.getScreenSize(this);
                    String thumbnailUrl = server.getSummary();
                    boolean isCoverBlurred = false;

                    // Unlike the album screen, falling back to the host does not turn blurring on;
                    // only the song DAO fallbacks do.
                    if (TextUtils.isEmpty(thumbnailUrl)) {
                        thumbnailUrl = server.getHost();
                    }

                    if (TextUtils.isEmpty(thumbnailUrl)) {
                        thumbnailUrl = DB.getSongDao().getThumbnailUrl(server.getOwnerId());
                        if (TextUtils.isEmpty(thumbnailUrl)) {
                            thumbnailUrl = DB.getSongDao().getDefaultThumbnail();
                        }
                        // The flag is set even when both DAO lookups return empty, so the
                        // default-drawable path also uses the quarter-size target.
                        isCoverBlurred = true;
                    }

                    // A blurred background is requested at a quarter of the screen size in each
                    // dimension.
                    if (isCoverBlurred) {
                        screenWidth[0] /= 4;
                        screenWidth[1] /= 4;
                    }

                    // No URL was found, so the bundled default album drawable is loaded and always
                    // blurred.
                    if (TextUtils.isEmpty(thumbnailUrl)) {
                        ConnectionManager.createBitmapRequest(this)
                                .b1(R.drawable.default_album)
                                .A0(new CustomTarget(screenWidth[0], screenWidth[1]) {

                                    @Override
                                    public void onResourceReady(Object _resource, Transition transition) {
                                        applyBackground((Bitmap) _resource, transition);
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                    }

                                    private void applyBackground(Bitmap bitmap, Transition transition) {
                                        findViewById(android.R.id.content)
                                                .setBackground(new BitmapDrawable(getResources(), BitmapUtils.createBlurredBitmap(getBaseContext(), bitmap)));
                                    }
                                });
                    } else {
                        // The anonymous target can only capture an effectively final local.
                        final boolean coverBlurred = isCoverBlurred;
                        ConnectionManager.createBitmapRequest(this)
                                .I0(new KodiThumbnailModel(thumbnailUrl))
                                .A0(new CustomTarget(screenWidth[0], screenWidth[1]) {

                                    @Override
                                    public void onResourceReady(Object _resource, Transition transition) {
                                        applyBackground((Bitmap) _resource, transition);
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                    }

                                    private void applyBackground(Bitmap bitmap, Transition transition) {
                                        findViewById(android.R.id.content)
                                                .setBackground(new BitmapDrawable(getResources(), coverBlurred ? BitmapUtils.createBlurredBitmap(getBaseContext(), bitmap) : bitmap));
                                    }
                                });
                    }
                }
            }
        }
    }
}
