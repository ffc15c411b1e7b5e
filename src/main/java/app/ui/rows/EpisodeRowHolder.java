/*
 * Binds an episode row: title, SxxEyy number, relative air date, runtime, description and the
 * season thumbnail come from the EpisodeWithSeason item, and a toolbar carries the actions.
 * bindEpisode stores the episode and calls buildMenu, which clears and recreates every menu item
 * and records them in fields. onMenuItemSelected then matches the clicked item against those
 * fields and forwards to the LibraryActionListener obtained from getActionListener. The watched
 * checkbox in the toolbar reloads the episode from the database before toggling it through
 * EpisodeActions. The episode, resumePercent and the menu item fields are shared state that each
 * bind overwrites.
 */
package app.ui.rows;

import app.ui.EpisodeActions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.model.Product;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import i3.Callback;

import app.download.EpisodeWithSeason;
import app.download.BaseItem;

import app.actions.LibraryActionListener;

import app.util.TimeFormat;
import app.util.ThemeUtils;
import app.util.ViewUtils;
import app.util.Settings2;

import app.ui.holders.ItemViewHolder;

import app.image.model.KodiThumbnailModel;

import app.core.ConnectionManager;

public class EpisodeRowHolder extends ItemViewHolder {
    final Toolbar toolbar;
    final TextView titleView;
    final TextView airdateView;
    final TextView runtimeView;
    final TextView descriptionView;
    final TextView episodeNumberView;
    final ImageView thumbView;
    MenuItem playMenuItem;
    MenuItem queueMenuItem;
    MenuItem watchedMenuItem;
    MenuItem resumeMenuItem;
    MenuItem deleteResumeMenuItem;
    MenuItem downloadMenuItem;
    private final Drawable defaultImage;
    /**
     * Set by buildMenu only when a resume point exists, and passed to resumeEpisode, so it always
     * reflects the last resume point that was shown.
     */
    private int resumePercent = 0;
    private Product episode;

    public EpisodeRowHolder(View view) {
        super(view);

        toolbar = (Toolbar) view.findViewById(R.id.buttonBox);

        toolbar.setOnMenuItemClickListener((MenuItem item) -> EpisodeRowHolder.this.onMenuItemSelected(item));

        titleView = (TextView) view.findViewById(R.id.textTitle);
        airdateView = (TextView) view.findViewById(R.id.textEpisodeAirdate);
        runtimeView = (TextView) view.findViewById(R.id.textRuntime);
        descriptionView = (TextView) view.findViewById(R.id.textDescription);
        episodeNumberView = (TextView) view.findViewById(R.id.textEpisodeNumber);
        thumbView = (ImageView) view.findViewById(R.id.row_image);

        defaultImage = ThemeUtils.getDrawable(R.drawable.default_tvshow, view.getContext());
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        Context context = toolbar.getContext();
        // With no episode or no id from getWidth the click returns false, leaving it unhandled so
        // the toolbar can treat it normally.
        if (episode != null && episode.getWidth() != null) {
            if (menuItem.equals(playMenuItem)) {
                ((LibraryActionListener) getActionListener()).playEpisode(episode);
                return true;
            } else if (menuItem.equals(resumeMenuItem)) {
                ((LibraryActionListener) getActionListener()).resumeEpisode(episode, resumePercent);
                return true;
            } else if (menuItem.equals(deleteResumeMenuItem)) {
                ((LibraryActionListener) getActionListener()).deleteEpisodeResumePoint(episode);
                // Reload the episode so the menu no longer offers the removed resume point
                episode = DB.getEpisodeDao().findById(episode.getWidth().longValue());
                // The menu is rebuilt from the reloaded row; if findById returns null, buildMenu
                // returns early and the current items stay.
                buildMenu(episode);
                return true;
            } else if (menuItem.equals(queueMenuItem)) {
                ((LibraryActionListener) getActionListener()).queueEpisode(context, episode);
                return true;
            } else if (menuItem.equals(downloadMenuItem)) {
                ((LibraryActionListener) getActionListener()).downloadEpisode(episode);
                return true;
            }
        }

        return false;
    }

    private void onWatchedToggled(CompoundButton compoundButton, boolean isWatched) {
        // getWidth serves as the database id here, the same value the delete-resume branch passes
        // to findById.
        Number id = (episode != null) ? episode.getWidth() : null;
        if (id != null) {
            // The toggle works on a fresh copy from the DAO rather than the bound object, and
            // nothing happens when the row is no longer found.
            Product product = DB.getEpisodeDao().findById(id.intValue());
            if (product != null) {
                EpisodeActions.toggleWatched(product);
            }
        }
    }

    private void buildMenu(Product episode) {
        if (episode == null) {
            return;
        }

        // Clearing first matters because holders are rebound to new episodes; without it, items
        // from earlier binds would pile up.
        toolbar.getMenu().clear();

        int actionColor = ThemeUtils.getThemeColor(toolbar.getContext(), R.attr.colorSecondary);
        Drawable playIcon = ThemeUtils.getTintedDrawable(R.drawable.ic_media_route_on_22_dark, toolbar.getContext(), actionColor);
        Drawable queueIcon = ThemeUtils.getTintedDrawable(R.drawable.ic_action_queue, toolbar.getContext(), actionColor);
        Drawable downloadIcon = ThemeUtils.getTintedDrawable(R.drawable.ic_action_download, toolbar.getContext(), actionColor);

        // Any count above zero marks the episode as watched; a null count counts as unwatched.
        boolean isWatched = (episode.getCount() != null) && episode.getCount().intValue() > 0;

        toolbar.inflateMenu(R.menu.mark_watched_menu);
        watchedMenuItem = toolbar.getMenu().findItem(R.id.menuToggleWatched);
        CheckBox cb = (CheckBox) watchedMenuItem.getActionView();
        // Adds 4dp of right padding to the checkbox, keeping its other paddings unchanged.
        cb.setPadding(cb.getPaddingLeft(), cb.getPaddingTop(), cb.getPaddingRight() + Settings2.dpToPx(4), cb.getPaddingBottom());
        cb.setChecked(isWatched);
        // The listener is attached after setChecked, so restoring the stored state on a freshly
        // inflated checkbox does not fire onWatchedToggled.
        cb.setOnCheckedChangeListener((compoundButton, isCheckedChecked) -> EpisodeRowHolder.this.onWatchedToggled(compoundButton, isCheckedChecked));

        playMenuItem = toolbar.getMenu().add(R.string.play_stream).setIcon(playIcon).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        queueMenuItem = toolbar.getMenu().add(R.string.queue).setIcon(queueIcon).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        downloadMenuItem = toolbar.getMenu().add(R.string.download).setIcon(downloadIcon).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        try {
            // getPrice is used as the last played position and getCost as the total time, both in
            // seconds; without both values no resume entries are added.
            if (episode.getPrice() != null && episode.getCost() != null) {
                float lastPlayed = episode.getPrice().floatValue();
                float totalTime = episode.getCost().floatValue();
                // Resume entries are only offered when a resume point is stored
                if (lastPlayed > 0 && totalTime > 0) {
                    // Example: lastPlayed 600 and totalTime 2400 give round(100 * 600 / 2400) =
                    // 25.
                    resumePercent = Math.round(100f * lastPlayed / totalTime);
                    // The label is "»" followed by the resume position in seconds, rounded and
                    // formatted as a duration.
                    resumeMenuItem = toolbar.getMenu().add("\u00bb" + TimeFormat.formatSecondsAsDuration(Math.round(lastPlayed))).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                    deleteResumeMenuItem = toolbar.getMenu().add(R.string.menu_delete_resume_point).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
                }
            }
        } catch (Throwable t) {
            // Any failure while reading the values or adding the resume items is only printed, so
            // the rest of the menu built above stays in place.
            t.printStackTrace();
        }
    }

    @Override
    public void bindItem(int position, BaseItem baseItem, Callback callback) {
        bindEpisode(position, (EpisodeWithSeason) baseItem, callback);
    }

    public void bindEpisode(int position, EpisodeWithSeason episodeWithTvShow, Callback callback) {
        // The Product comes out of the wrapper item; a null episode skips every text and image
        // update below.
        Product episode = episodeWithTvShow.getEpisode();
        this.episode = episode;
        buildMenu(episode);

        if (episode != null) {
            ViewUtils.setText2(titleView, episode.getModel());

            String episodeNumber = "";
            try {
                if (episode.getSeasonNumber() != null && episode.getDepth() != null) {
                    // Example: season 1 and episode 5 give "S01E05". Locale.ENGLISH keeps the
                    // digits Latin whatever the device locale is.
                    episodeNumber = String.format(Locale.ENGLISH, "S%02dE%02d", episode.getSeasonNumber(), episode.getDepth());
                }
            } catch (Throwable e) {
                // A failed format is logged and the number field is set to the empty string.
                Log.e("MusicPumpXBMC", "Failed to parse episode number: " + e.getMessage(), e);
            }
            ViewUtils.setText2(episodeNumberView, episodeNumber);

            if (this.airdateView != null) {
                // The air date is expected as yyyy-MM-dd; Locale.US makes parsing independent of
                // the device locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String releaseDate = "";
                try {
                    Date date = sdf.parse(episode.getCode());
                    // A parsed date is shown as a span relative to now, for example "3 days ago",
                    // instead of the raw date.
                    releaseDate = (date != null) ? DateUtils.getRelativeTimeSpanString(date.getTime()).toString() : "";
                } catch (Throwable t) {
                    t.printStackTrace();
                    // When parsing fails, the raw stored string is shown instead.
                    releaseDate = episode.getCode();
                }
                ViewUtils.setText2(airdateView, releaseDate);
            }

            // runtime first takes the raw note text; if it parses as whole seconds it is replaced
            // by a formatted duration, otherwise the raw text (or "" for a null note, since
            // parseInt(null) throws) is kept.
            String runtime = "";
            if (episode.getNote() != null) {
                runtime += episode.getNote();
            }
            try {
                runtime = TimeFormat.formatSecondsAsDuration(Integer.parseInt(episode.getNote()));
            } catch (Throwable t) {
                // runtime couldn't be parsed into an integer number of seconds
            }
            ViewUtils.setText2(runtimeView, runtime);

            ViewUtils.setText2(descriptionView, episode.getUnit());

            // The image is the season's thumbnail, not the episode's; with no season the image
            // view is left as it was.
            if (thumbView != null && episodeWithTvShow.getSeason() != null) {
                ConnectionManager.createThumbnailRequest(thumbView.getContext(), new KodiThumbnailModel(episodeWithTvShow.getSeason().getThumbnail()), defaultImage).into(thumbView);
            }
        }
    }
}
