/*
 * Shows a single ChannelFragment, in a one-page pager, for the channel id carried in the intent.
 * onCreate finishes the activity when that id is -1. Otherwise it looks the channel up locally to
 * set the subtitle. On tablets it also pads the pager and fills the content view with a blurred
 * copy of the channel artwork, loaded at a quarter of the screen size.
 */
package ch.lorrolio.xbmc.video.activities;

import app.model.Stream;
import app.remote2.HeaderTabsActivity;
import app.ui.ChannelFragment;
import app.util.BitmapUtils;
import app.util.IntentFactory;
import app.util.ViewUtils;
import app.util.Settings2;
import app.core.ConnectionManager;
import app.image.model.KodiThumbnailModel;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

public class PVRBroadcastSwipeActivity extends HeaderTabsActivity {

    @Override
    public CharSequence getTabTitle(int position) {
        return "";
    }

    @Override
    public Fragment createFragment(final int position) {
        // position is not used; the only page is built from the intent's channel id.
        int channelId = IntentFactory.getChannelId(getIntent());

        Bundle args = new Bundle();
        args.putInt("channelId", channelId);

        return ChannelFragment.newInstance(args);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard);

        Stream channel;

        setupTabs(R.id.viewpager, 1, true);

        if (Settings2.isTabletDevice(this)) {

            final ViewPager vp = (ViewPager) findViewById(R.id.viewpager);

            vp.setPageMargin(16);
            int margin;

            vp.setOffscreenPageLimit(3);
            int[] screenSize = ViewUtils.getScreenSize(this);

            // Side margin is a twelfth of the width in portrait and a quarter in landscape, e.g.
            // 1920 px gives 480 px; top and bottom get 16 dp each.
            if (ViewUtils.isPortrait(getResources())) {
                margin = (screenSize[0] / 12);
            } else {
                margin = (screenSize[0] / 4);
            }

            vp.setPadding(margin, Settings2.dpToPx(16.0F), margin, Settings2.dpToPx(16.0F));
            vp.setClipToPadding(false);

        }
        int initialTvChannelId = IntentFactory.getChannelId(getIntent());
        // A channel id of -1 ends the activity before any database lookup or artwork load.
        if (initialTvChannelId == -1) {
            Log.d("MusicPumpXBMC", "No channel id provided => stoping activity");
            finish();
            return;
        }


        // The subtitle comes from the stored channel's getUri, and an id with no stored channel
        // leaves it empty.
        channel = DB.getDaoW().findById(initialTvChannelId);
        if (channel != null) {
            setSubtitle(channel.getUri());
        } else {
            setSubtitle("");
        }

        setBackButtonVisible(true);

        if(Settings2.isTabletDevice(this) && channel != null){
            final String channelArtworkUrl = channel.getArtworkUrl();
            if (!TextUtils.isEmpty(channelArtworkUrl)) {
                final int[] screenSize = ViewUtils.getScreenSize(this);
                // Requests the artwork at a quarter of each dimension, e.g. 1920x1080 becomes
                // 480x270, before it is blurred.
                screenSize[0] = screenSize[0] / 4;
                screenSize[1] = screenSize[1] / 4;
                ConnectionManager.createBitmapRequest(this)
                        .I0(new KodiThumbnailModel(channelArtworkUrl)).P0().A0(new CustomTarget(screenSize[0], screenSize[1]) {
                            public void e(Bitmap resource, Transition transition) {
                                // Looks up R.id.content in this layout and leaves the background
                                // unchanged when that view is missing.
                                View any = findViewById(R.id.content);
                                if(any != null)
                                    any.setBackground(new BitmapDrawable(PVRBroadcastSwipeActivity.this.getResources(),
                                        BitmapUtils.createBlurredBitmap(getBaseContext(), resource)));
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Object obj, Transition transition) {
                                e((Bitmap) obj, transition);
                            }
                        });
            }
        }


    }


}
