/*
 * Binds a radio channel row from the Stream inside a SourceEntry. The row shows a title taken from
 * the stream URI, the current and next programme lines with bold times, an optional progress bar
 * and a thumbnail with a themed fallback. Stream fields carry channel data under other names:
 * author and encoding hold the two start times, subtitle and format the programme titles, volume
 * the progress, and bitrate the number passed to PVR.record. A tap switches the channel through
 * the listener. The context menu can save the channel as a Movie2 row, start or stop a recording,
 * or pass the entry to the inherited handler.
 */
package app.ui.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import ch.lorrolio.xbmcremotebeta.R;

import app.context.AppContextProvider;
import i3.Callback;

import app.model.Movie2;
import app.model.Stream;

import app.core.ConnectionManager;

import de.greenrobot.event.EventBus;

import app.download.BaseItem;
import app.download.SourceEntry;

import app.util.DurationParser;
import app.util.FileNameUtils;
import app.util.Settings2;
import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.image.model.KodiThumbnailModel;

import app.actions.LibraryActionListener;

/**
 * View holder for a PVR radio channel row.
 */
public class RadioChannelViewHolder extends ItemViewHolder {

    private final TextView currentView;
    private final TextView nextView;
    private final ProgressBar progressBar;
    private final TextView titleView;
    private final ImageView iconView;
    /**
     * A themed placeholder built once and reused as the fallback for every thumbnail request.
     */
    private final Drawable defaultIcon;

    public RadioChannelViewHolder(View v) {
        super(v);

        Context context = v.getContext();

        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        v.setOnCreateContextMenuListener(this);

        iconView = (ImageView) v.findViewById(R.id.row_image);
        titleView = (TextView) v.findViewById(R.id.row_title);
        currentView = (TextView) v.findViewById(R.id.row_current);
        nextView = (TextView) v.findViewById(R.id.row_next);
        // The shared row layout has a year view that this row type hides.
        ViewUtils.setChildVisibility(v, R.id.row_year, View.GONE);
        progressBar = (ProgressBar) v.findViewById(R.id.row_progress);

        defaultIcon = ThemeUtils.getThemedDrawable(R.drawable.default_pvr_tv, context);
    }

    /**
     * findItem returns null when the inflated menu lacks that id. The check keeps a missing entry
     * from throwing.
     */
    private void disableItem(MenuItem menuItem) {
        if (menuItem != null) {
            menuItem.setEnabled(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Read once up front because every branch below needs the stream. The cast assumes a
        // SourceEntry, as bindItem does.
        Stream source = ((SourceEntry) getItem()).getSource();

        if (item.getItemId() == R.id.pvr_menu_add_radio_station) {
            // The channel is stored as a Movie2: runtime holds the bitrate value, language the
            // artwork URL and studio the MIME type, while director and cast hold fixed marker
            // strings.
            Movie2 movie2 = new Movie2();
            movie2.setRuntime(source.getBitrate());
            movie2.setDirector("channel");
            movie2.setLanguage(source.getArtworkUrl());
            movie2.setStudio(source.getMimeType());
            movie2.setCast("my_radio");
            DB.getDaoI().insert(movie2);
            // Posts a reload event so the main menu can rebuild and include the new row.
            EventBus.getDefault().post(new Events.ReloadMainMenuEvent());

            return true;
        }
        if (item.getItemId() == R.id.pvr_menu_start_recording) {
            // Exceptions are logged and swallowed, and the entry still counts as handled, so the
            // menu treats the tap as done either way.
            try {
                PVR.record(AppContextProvider.getContext(), source.getBitrate(), true);
            } catch (Exception e) {
                Log.e("MusicPumpXBMC", "Failed to start pvr recording: ", e);
            }
            return true;
        }
        if (item.getItemId() == R.id.pvr_menu_stop_recording) {
            try {
                // Same call with false to stop the recording. Failures are only logged.
                PVR.record(AppContextProvider.getContext(), source.getBitrate(), false);
            } catch (Exception e) {
                Log.e("MusicPumpXBMC", "Failed to start pvr recording: ", e);
            }
            return true;
        }

        // Any other entry goes to the inherited handler.
        return super.onContextItemSelected(item);
    }

    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        bindRadio(position, (SourceEntry) item, callback);
    }

    public void bindRadio(int position, SourceEntry entry, Callback callback) {
        Stream stream = entry.getSource();
        // The title is derived from the stream URI by FileNameUtils, not read from a name field.
        String title = FileNameUtils.extractName(stream.getUri());
        titleView.setText(title);

        if (currentView != null) {
            String time = DurationParser.formatTime(stream.getAuthor());
            String program = stream.getSubtitle() != null ? stream.getSubtitle() : "";
            // Html.fromHtml renders the time in bold. Example: if formatTime gives "20:15" and the
            // subtitle is "News", the line reads 20:15 News with 20:15 bold. A null subtitle
            // leaves only the bold time.
            currentView.setText(Html.fromHtml("<b>" + time + "</b> " + program));
        }
        if (nextView != null) {
            String time = DurationParser.formatTime(stream.getEncoding());
            String program = stream.getFormat() != null ? stream.getFormat() : "";
            nextView.setText(Html.fromHtml("<b>" + time + "</b> " + program));
        }
        if (progressBar != null) {
            Float progress = stream.getVolume();
            // A null volume hides the bar with GONE, which also frees its space in the row.
            progressBar.setVisibility(progress == null ? View.GONE : View.VISIBLE);
            // intValue truncates, so a volume of 42.9 shows as progress 42.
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
        theListener.switchPvrChannel((SourceEntry) getItem());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                ContextMenu.ContextMenuInfo menuInfo) {

        MenuInflater inflater = new MenuInflater(v.getContext());
        inflater.inflate(R.menu.pvr_radio_context_menu, menu);

        // Unlicensed users still see these three entries, but they are disabled.
        if (!Settings2.isLicensed()) {
            disableItem(menu.findItem(R.id.pvr_menu_add_radio_station));
            disableItem(menu.findItem(R.id.pvr_menu_start_recording));
            disableItem(menu.findItem(R.id.pvr_menu_stop_recording));
        }

        // Called after inflation and disabling, so it works on the final menu.
        attachMenuListeners(menu);
    }
}
