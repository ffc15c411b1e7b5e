/*
 * Binds one download row. The row shows the item's path as its title and tints a fixed download
 * icon according to a status string. Its remove button asks the listener to remove a song whose
 * item id is the download id. The constructor decodes both icons once, so each bind only changes
 * the text and the colour filter. Taps on the row itself go to the inherited click handling,
 * because this holder is registered as the row's click listener.
 */
package app.ui.holders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.model.Song2;

import app.download.BaseItem;
import app.download.DownloadItem;

import app.util.ViewUtils;

import app.actions.LibraryActionListener;

/**
 * View holder for a download row; the icon is tinted by the download status.
 */
public class DownloadViewHolder extends ItemViewHolder {

    /**
     * Static, so every holder shares the parsed colour. applyStatusColor uses it for both the
     * "Complete" and the "Downloading" status.
     */
    public static final int completeColor =  Color.parseColor("#0C9D63");
    public static final int waitingColor =  Color.parseColor("#E68D12");

    /**
     * Used when the status is null or empty.
     */
    final int defaultColor = Color.BLACK;

    private final TextView titleView;
    private final ImageView iconView;

    public DownloadViewHolder(View v) {
        super(v);
        Context context = v.getContext();
        v.setOnClickListener(this);
        iconView = (ImageView) v.findViewById(R.id.row_image);
        titleView = (TextView) v.findViewById(R.id.row_title);

        ImageView removeButton = (ImageView) v.findViewById(R.id.remove_song_button);
        // Default icons
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_action_download);
        Bitmap removeButtonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_delete);
        iconView.setImageBitmap(iconBitmap);
        removeButton.setImageBitmap(removeButtonBitmap);

        // The method reference keeps the remove tap apart from the row tap, which the inherited
        // onClick handles.
        removeButton.setOnClickListener(this::onRemoveClicked);
    }

    private void onRemoveClicked(View view) {
        // The cast assumes the bound item is a DownloadItem, as bindItem also does. Any other item
        // type throws ClassCastException.
        Integer downloadId = ((DownloadItem) getItem()).getDownloadId();
        // The new Song2 carries only the item id. No other field is set before it reaches
        // onRemoveSong.
        Song2 song2 = new Song2();
        song2.setItemId(downloadId);

        LibraryActionListener listener = (LibraryActionListener) getListener();
        listener.onRemoveSong(song2);
    }

    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        bindDownload(position, (DownloadItem) item, callback);
    }

    /**
     * A LightingColorFilter with multiply 0 and add set to a colour replaces every pixel's RGB
     * with that colour and keeps alpha, so the icon becomes a solid silhouette. Matching is
     * case-sensitive. Example: "Waiting" gives the waiting colour, "" gives black, and an unlisted
     * value such as "Paused" clears the filter so the bitmap shows its own colours.
     */
    void applyStatusColor(String status) {
        if ("Complete".equals(status)) {
            iconView.setColorFilter(new LightingColorFilter(0, completeColor));
        } else if (status == null || status.length() == 0) {
            iconView.setColorFilter(new LightingColorFilter(0, defaultColor));
        } else if ("Waiting".equals(status)) {
            iconView.setColorFilter(new LightingColorFilter(0, waitingColor));
        } else if ("Downloading".equals(status)) {
            iconView.setColorFilter(new LightingColorFilter(0, completeColor));
        } else {
            iconView.clearColorFilter();
        }
    }

    public void bindDownload(int position, DownloadItem download, Callback callback) {
        ViewUtils.setText2(titleView, download.getPath());
        // The item's name is the string used as the status here.
        applyStatusColor(download.getName());
    }
}
