/*
 * Shows a disc summary row from a Margins item. Its fields are read as disc number (left),
 * trackCount (top), duration in milliseconds (right) and song count (bottom). The disc label and
 * album icon appear only when trackCount is above one.
 */
package app.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import java.util.Locale;

import app.download.Margins;
import app.download.BaseItem;

import app.util.ViewUtils;

public class TrackViewHolder extends ItemViewHolder {


    final ImageView albumIcon;
    final String songsLabel;


    final TextView discNumberView;
    final TextView durationView;

    /**
     * Both values are kept on the holder after each bind.
     */
    int trackCount;
    int discNumber;


    public TrackViewHolder(View view) {
        super(view);

        this.discNumberView = (TextView) view.findViewById(R.id.textDiscNumber);
        this.durationView = (TextView) view.findViewById(R.id.textDuration);
        albumIcon = (ImageView) view.findViewById(R.id.row_album_icon);

        // Tints the album icon with the disc number text's default color.
        ViewUtils.setTintedImage(view, R.id.row_album_icon, R.drawable.menu_album_inverted, discNumberView.getTextColors().getDefaultColor());

        // The songs label is read once per holder and appended to every duration line.
        songsLabel = view.getContext().getString(R.string.adapter_row_songs);
    }


    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        bindTrack(position, (Margins) item, callback);
    }

    public void bindTrack(int position, Margins  track, Callback callback){

        discNumber = track.getLeft();
        trackCount = track.getTop();

        int duration = track.getRight();

        int minutes = duration / 1000 / 60;
        int seconds = duration / 1000 % 60;

        String songLength = minutes + ":" + String.format(Locale.ENGLISH, "%02d", seconds);

        // Example: right 3725000 and bottom 12 give 62 minutes and 5 seconds, so "62:05 • 12"
        // followed by the label; minutes are not folded into hours. A duration of zero or less
        // shows only the count and the label.
        String durationLine = duration > 0 ? songLength +  " \u2022 " + track.getBottom() + " " + songsLabel : track.getBottom() + " " + songsLabel;

        // INVISIBLE keeps the view's space in the layout, so rows stay aligned whether or not the
        // label shows.
        discNumberView.setVisibility(trackCount > 1 ? View.VISIBLE : View.INVISIBLE);

        albumIcon.setVisibility(trackCount > 1 ? View.VISIBLE : View.INVISIBLE);

        // Example: left 2 and top 3 give "(2/3)"; with top 1 the text is just "2", although the
        // view is hidden then.
        String discInfo = trackCount > 1 ? "(" + discNumber + "/" + trackCount + ")" : String.valueOf(discNumber);

        ViewUtils.setText2(discNumberView, discInfo);
        ViewUtils.setText2(durationView, durationLine);


    }

}
