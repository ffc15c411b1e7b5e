/*
 * Binds a TV channel row from the Stream inside a SourceLayoutItem, the same way as the radio row.
 * It shows a title from the stream URI, the current and next programme lines with bold times, an
 * optional progress bar and an asynchronously loaded thumbnail. The context menu can open
 * PVRBroadcastSwipeActivity with the stream's bitrate value as the channelId extra, save the
 * channel as a Movie2 row, or start and stop a recording through PVR.record. A tap calls
 * switchPlayingChannel on the listener.
 */
package app.ui.holders;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ch.lorrolio.xbmc.client.PVR;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmc.video.activities.PVRBroadcastSwipeActivity;
import ch.lorrolio.xbmcremotebeta.R;

import app.context.AppContextProvider;
import i3.Callback;

import app.model.Movie2;
import app.model.Stream;

import app.core.ConnectionManager;

import de.greenrobot.event.EventBus;

import app.download.BaseItem;
import app.download.SourceLayoutItem;

import app.util.DurationParser;
import app.util.FileNameUtils;
import app.util.Settings2;
import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.image.model.KodiThumbnailModel;

import app.actions.LibraryActionListener;

/**
 * View holder for a PVR TV channel row.
 */
public class TvChannelViewHolder extends ItemViewHolder {

    private final TextView currentView;
    private final TextView nextView;
    private final ProgressBar progressBar;
    private final TextView titleView;
    private final ImageView iconView;
    /**
     * A themed placeholder built once and passed as the fallback to each thumbnail request.
     */
    private final Drawable defaultIcon;

    public TvChannelViewHolder(View v) {
        super(v);

        Context context = v.getContext();

        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        v.setOnCreateContextMenuListener(this);

        iconView = (ImageView) v.findViewById(R.id.row_image);
        titleView = (TextView) v.findViewById(R.id.row_title);
        currentView = (TextView) v.findViewById(R.id.row_current);
        nextView = (TextView) v.findViewById(R.id.row_next);
        // The shared row layout has a year view that channel rows hide.
        ViewUtils.setChildVisibility(v, R.id.row_year, View.GONE);
        progressBar = (ProgressBar) v.findViewById(R.id.row_progress);

        defaultIcon = ThemeUtils.getThemedDrawable(R.drawable.default_pvr_tv, context);
    }

    /**
     * findItem returns null when the inflated menu lacks that id, so the check keeps a missing
     * entry from throwing.
     */
    private void disableItem(MenuItem menuItem) {
        if (menuItem != null) {
            menuItem.setEnabled(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Read once because every branch needs the stream. The cast assumes a SourceLayoutItem, as
        // bindItem does.
        Stream source = ((SourceLayoutItem) getItem()).getSource();

        if (item.getItemId() == R.id.pvr_menu_add_radio_station) {
            // Stored with the same field mapping and fixed marker strings as the radio row:
            // runtime holds the bitrate value, language the artwork URL and studio the MIME type.
            Movie2 movie2 = new Movie2();
            movie2.setRuntime(source.getBitrate());
            movie2.setDirector("channel");
            movie2.setLanguage(source.getArtworkUrl());
            movie2.setStudio(source.getMimeType());
            movie2.setCast("my_radio");
            DB.getDaoI().insert(movie2);
            // Posts a reload event so the main menu can rebuild with the saved entry.
            EventBus.getDefault().post(new Events.ReloadMainMenuEvent());

            return true;
        }
        if (item.getItemId() == R.id.pvr_menu_start_recording) {
            // Exceptions are logged and swallowed; the entry still counts as handled.
            try {
                PVR.record(AppContextProvider.getContext(), source.getBitrate(), true);
            } catch (Exception e) {
                Log.e("MusicPumpXBMC", "Failed to start pvr recording: ", e);
            }
            return true;
        }
        if (item.getItemId() == R.id.pvr_menu_stop_recording) {
            try {
                // Same call with false to stop. Failures are only logged.
                PVR.record(AppContextProvider.getContext(), source.getBitrate(), false);
            } catch (Exception e) {
                Log.e("MusicPumpXBMC", "Failed to start pvr recording: ", e);
            }
            return true;
        }

        if (item.getItemId() == R.id.pvr_menu_guide) {
            // Uses the title view's context to build and start the intent, since the holder keeps
            // no Context field.
            Intent intent = new Intent(titleView.getContext(), PVRBroadcastSwipeActivity.class);
            Bundle bundle = new Bundle();
            // The bitrate value travels under the "channelId" key in the intent extras.
            bundle.putInt("channelId", source.getBitrate());
            intent.putExtras(bundle);
            titleView.getContext().startActivity(intent);
            return true;
        }

        // Any other entry goes to the inherited handler.
        return super.onContextItemSelected(item);
    }

    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        bindTvChannel(position, (SourceLayoutItem) item, callback);
    }

    public void bindTvChannel(int position, SourceLayoutItem entry, Callback callback) {
        Stream stream = entry.getSource();
        // The title is derived from the stream URI by FileNameUtils.
        String title = FileNameUtils.extractName(stream.getUri());
        titleView.setText(title);

        if (currentView != null) {
            String time = DurationParser.formatTime(stream.getAuthor());
            String program = stream.getSubtitle() != null ? stream.getSubtitle() : "";
            // Example: if formatTime gives "20:15" and the subtitle is "News", the line reads
            // 20:15 News with the time bold. A null subtitle leaves only the bold time.
            currentView.setText(Html.fromHtml("<b>" + time + "</b> " + program));
        }
        if (nextView != null) {
            String time = DurationParser.formatTime(stream.getEncoding());
            String program = stream.getFormat() != null ? stream.getFormat() : "";
            nextView.setText(Html.fromHtml("<b>" + time + "</b> " + program));
        }
        if (progressBar != null) {
            Float progress = stream.getVolume();
            // A null volume hides the bar with INVISIBLE, which keeps its space in the row, unlike
            // the radio row's GONE.
            progressBar.setVisibility(progress == null ? View.INVISIBLE : View.VISIBLE);
            // intValue truncates, so a volume of 42.9 becomes progress 42.
            progressBar.setProgress(progress == null ? 0 :progress.intValue());
        }

        String thumb = stream.getArtworkUrl();
        Context context =iconView.getContext();
        // Starts an asynchronous load of the artwork into the icon, with defaultIcon as the
        // fallback.
        ConnectionManager.createThumbnailRequest(context,
                new KodiThumbnailModel(thumb), defaultIcon).into(iconView);
    }

    @Override
    public void onClick(View v) {

        LibraryActionListener theListener = (LibraryActionListener) getListener();
        theListener.switchPlayingChannel((SourceLayoutItem) getItem());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                ContextMenu.ContextMenuInfo menuInfo) {

        MenuInflater inflater = new MenuInflater(v.getContext());
        inflater.inflate(R.menu.pvr_tv_context_menu, menu);

        // Unlicensed users see these three entries disabled. The guide entry stays enabled.
        if (!Settings2.isLicensed()) {
            disableItem(menu.findItem(R.id.pvr_menu_add_radio_station));
            disableItem(menu.findItem(R.id.pvr_menu_start_recording));
            disableItem(menu.findItem(R.id.pvr_menu_stop_recording));
        }

        // Called after inflation and disabling, so it works on the final menu.
        attachMenuListeners(menu);
    }
}
