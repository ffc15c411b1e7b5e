package app.ui.holders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.ConnectionManager;

import app.model.Song;

import app.download.BaseItem;
import app.download.VideoItem;

import app.util.ThemeUtils;
import app.util.TimeFormat;
import app.util.ViewUtils;

import app.image.model.KodiThumbnailModel;

import app.actions.LibraryActionListener;

/**
 * View holder for a PVR recording row.
 */
public class RecordingViewHolder extends ItemViewHolder {

    private final TextView titleView;
    private final TextView durationView;
    private final TextView plotView;
    private final TextView dateView;
    private final ImageView thumbnailView;
    private final ImageView watchedView;
    /**
     * A themed fallback thumbnail, built once per holder.
     */
    private final Drawable defaultThumb;

    /**
     * Static, so one parser per pattern serves every holder. Locale.US keeps parsing independent
     * of the device locale.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public RecordingViewHolder(View v) {
        super(v);

        Context context = v.getContext();
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        v.setOnCreateContextMenuListener(this);

        thumbnailView = v.findViewById(R.id.row_image);
        watchedView = v.findViewById(R.id.row_image_watched);
        // The watched badge is optional in the layout; its bitmap is decoded once here.
        if (watchedView != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_watched);
            watchedView.setImageBitmap(bitmap);
        }
        titleView = v.findViewById(R.id.row_title);
        durationView = (TextView) v.findViewById(R.id.row_duration);
        plotView = v.findViewById(R.id.row_plot);
        dateView = v.findViewById(R.id.row_date);
        // The shared layout's progress view is hidden for recordings.
        ViewUtils.setChildVisibility(v, R.id.row_progress, View.GONE);

        defaultThumb = ThemeUtils.getThemedDrawable(R.drawable.default_recording, context);
    }

    /**
     * Tries the full date-time pattern first and falls back to the date-only one, then renders the
     * result relative to now through DateUtils. A value with a time part matches the first
     * pattern, while a bare yyyy-MM-dd value fails it and matches the second. If both patterns
     * fail, the outer catch returns the input string unchanged.
     */
    private String formatRelativeTime(String isoDate) {
        try {
            Date date = null;
            try {
                date = dateTimeFormat.parse(isoDate);
            } catch (ParseException e) {
                date = dateFormat.parse(isoDate);
            }
            if (date == null) {
                return "";
            }
            return DateUtils.getRelativeTimeSpanString(date.getTime()).toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return isoDate;
        }
    }

    /**
     * Null gives an empty string. Any exception from TimeFormat also gives an empty string instead
     * of breaking the bind.
     */
    private String formatDuration(Integer seconds) {
        if (seconds == null) {
            return "";
        }
        try {
            return TimeFormat.formatSecondsAsDuration(seconds);
        } catch (Throwable e) {
            return "";
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.pvr_recording_menu_play) {
            LibraryActionListener theListener = (LibraryActionListener) getListener();
            theListener.playRecordingAsync((VideoItem) getItem());
            return true;
        }
        if (item.getItemId() == R.id.pvr_recording_menu_stream) {
            LibraryActionListener theListener = (LibraryActionListener) getListener();
            theListener.showChannelGuide((VideoItem) getItem());
            return false;
        }
        // Entries not matched above return false.
        return false;
    }

    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        bindRecording(position, (VideoItem) item, callback);
    }

    public void bindRecording(int position, VideoItem recording, Callback callback) {

        Song recordingDetails = recording.getDetails();

        ViewUtils.setText2(titleView, recordingDetails.getPath());
        ViewUtils.setText2(plotView, recordingDetails.getCopyright());

        // Each part falls back on its own. A null duration gives a line of " • " followed by the
        // date, and an unparseable date shows its raw text after the separator.
        String duration = formatDuration(recordingDetails.getYear());
        String date = formatRelativeTime(recordingDetails.getEncoder());
        ViewUtils.setText2(durationView, duration + " • " + date);

        // The same relative date is formatted a second time for its own view.
        ViewUtils.setText2(dateView, formatRelativeTime(recordingDetails.getEncoder()));

        if (watchedView != null) {
            // INVISIBLE rather than GONE keeps the badge's space, so row layouts match whether or
            // not a recording is watched.
            watchedView.setVisibility(recordingDetails.getTrackNumber() > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        // Starts an asynchronous load of the VideoItem's thumbnail, with the themed default as the
        // fallback.
        ConnectionManager.createThumbnailRequest(thumbnailView.getContext(),
                new KodiThumbnailModel(recording.getThumbnail()), defaultThumb).into(thumbnailView);
    }

    @Override
    public void onClick(View v) {

        LibraryActionListener theListener = (LibraryActionListener) getListener();
        theListener.playRecordingAsync((VideoItem) getItem());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        MenuInflater inflater = new MenuInflater(v.getContext());
        inflater.inflate(R.menu.pvr_recording_context_menu, menu);

        attachMenuListeners(menu);
    }
}
