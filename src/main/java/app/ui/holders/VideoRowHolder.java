/*
 * Shows one video row with title, duration and thumbnail, inside a frame locked to a 4:3 aspect
 * ratio. The bound item is a YoutubeVideo that plays itself on tap. From the context menu it can
 * also be played or queued. Actions go straight to the video item instead of to a listener held as
 * data.
 */
package app.ui.holders;

import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ch.lorrolio.xbmc.client.youtube.YoutubeVideo;
import ch.lorrolio.xbmc.widgets.AspectLockedFrameLayout;
import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.core.ConnectionManager;

import app.download.BaseItem;

import app.util.ThemeUtils;

import app.image.model.KodiThumbnailModel;

/**
 * Holds all the information to render one item in the list.
 */
public class VideoRowHolder extends ItemViewHolder {
	final TextView titleView;
	final TextView durationView;
	final ImageView thumbView;
	final Drawable defaultFanart;

	public VideoRowHolder(final View row) {
		super(row);

		row.setOnClickListener(this);
		row.setOnLongClickListener(this);

		this.titleView = row.findViewById(R.id.row_title);
		this.durationView = row.findViewById(R.id.row_duration);
		this.thumbView = row.findViewById(R.id.row_image);
		AspectLockedFrameLayout frame = row.findViewById(R.id.frame_aspect_ratio);
		// 4/3f is float division, about 1.333; the integer division 4/3 would give 1.
		frame.setAspectRatio(4/3f);
		row.setOnCreateContextMenuListener(this);
		// Passed to the thumbnail request as its fallback drawable.
		this.defaultFanart = ThemeUtils.getDrawable(R.drawable.default_fanart_youtube, row.getContext());
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		// With no item bound, no menu choice is handled.
		final YoutubeVideo video = (YoutubeVideo)getItem();
		if (video == null) {
			return false;
		}
		if (item.getItemId() == R.id.menu_play) {
			video.playVideo();
			return true;
		} else if (item.getItemId() == R.id.menu_queue) {
			video.queueVideo();
			return true;
		}
		// Any other id returns false, leaving the choice unconsumed.
		return false;
	}

	@Override
	public void bindItem(final int position, @NonNull final BaseItem item, @NonNull final Callback cb) {
		final YoutubeVideo videoItem = (YoutubeVideo) item;
		bindVideo(position, videoItem, cb);
	}

	public void bindVideo(final int position, final YoutubeVideo videoItem, final Callback cb) {
		this.titleView.setText(videoItem.getTitle());
		this.durationView.setText(videoItem.getDuration());
		ConnectionManager.createThumbnailRequest(this.thumbView.getContext(), new KodiThumbnailModel(videoItem.getThumbnail()), this.defaultFanart).into(this.thumbView);
	}

	@Override
	public void onClick(final View v) {
		((YoutubeVideo)getItem()).playVideo();
	}
	
	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		final MenuInflater menuInflater = new MenuInflater(v.getContext());
		// Clearing the header leaves the menu without a title.
		menu.setHeaderTitle(null);
		menuInflater.inflate(R.menu.directory_context_menu, menu);
		// Attached after inflation, so each inflated entry reaches onContextItemSelected.
		attachMenuListeners(menu);
	}
}
