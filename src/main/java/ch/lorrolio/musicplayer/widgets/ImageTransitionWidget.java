/*
 * Shows album art in an ImageSwitcher that cross-fades between two ImageViews over one second.
 * init runs from both constructors and builds the two views and the fade animations.
 * setImageBitmap then loads each new image into whichever view is hidden and switches to it, so
 * the old image fades out as the new one fades in. A null or recycled bitmap is replaced by the
 * theme's default album art, and every image gets rounded corners.
 */
package ch.lorrolio.musicplayer.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ch.lorrolio.xbmcremotebeta.R;

import utils.BitmapUtils;
import utils.DeviceUtils;
import utils.ThemeUtils;
import utils.ViewUtils;

@SuppressLint("Instantiatable")
public class ImageTransitionWidget extends ImageSwitcher {

	private final int ANIMATION_DURATION_MSEC = 1000;

	/**
	 * Replaced in init by the resource that the theme's defaultAlbumArt attribute points to.
	 */
	private int default_album_art_id = R.drawable.default_album_art;
	private ImageView _artView1;
	private ImageView _artView2;


    public void setImageBitmap(Bitmap bitmap){
        // A recycled bitmap can no longer be drawn, so it is treated like a missing one.
        if (bitmap != null && bitmap.isRecycled())
            bitmap = null;

        if (bitmap == null) {
            BitmapFactory.decodeResource(this.getResources(), this.default_album_art_id);
            // Before layout the width or height is 0, so the fallback size is used instead.
            int size = Math.min(getWidth(), getHeight());
            if (size == 0) size = DeviceUtils.FALLBACK_SIZE;
            bitmap = ThemeUtils.loadBitmap(this.default_album_art_id, this.getContext(), size, size);
        }

        // The corner radius is 10 dp, converted to pixels.
        bitmap = BitmapUtils.roundCorners(bitmap, DeviceUtils.dpToPx(10.0F));

        try {
            // With two children, showNext and showPrevious each toggle between them, so the new
            // bitmap always goes into the view that is not showing.
            if (getCurrentView() == _artView1) {
                _artView2.setImageBitmap(bitmap);
                showNext();
            } else {
                _artView1.setImageBitmap(bitmap);
                showPrevious();
            }
        } catch (Throwable t){
            Log.d("MusicPumpXBMC", "Failed to set bitmap", t);
        }
    }

	private void init(Context context) {
		// Set animation
		final Animation anim_in = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_in);
		anim_in.setDuration(ANIMATION_DURATION_MSEC);
		final Animation anim_out = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_out);
		anim_out.setDuration(ANIMATION_DURATION_MSEC);
		setInAnimation(anim_in);
		setOutAnimation(anim_out);

		// Create the two cycling ImageViews
		_artView1 = new ImageView(context);
		_artView2 = new ImageView(context);

		// Set Layout properties
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// Configure both the ImageViews
		_artView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		_artView1.setPadding(0, 0, 0, 0);
		_artView1.setLayoutParams(params);
		_artView1.setAdjustViewBounds(true);
		
		_artView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		_artView2.setPadding(0, 0, 0, 0);
		_artView2.setLayoutParams(params);
		_artView2.setAdjustViewBounds(true);

		// Add both views to the ImageSwicher
		addView(_artView1, 0);
		addView(_artView2, 1);
		
		// Set visible View
		setDisplayedChild(0);
		
		default_album_art_id = ViewUtils.getAttributeResourceId(context, R.attr.defaultAlbumArt);
	}

	public ImageTransitionWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ImageTransitionWidget(Context context) {
		super(context);
		init(context);
	}

}
