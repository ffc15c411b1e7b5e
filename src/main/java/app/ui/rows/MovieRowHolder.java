/*
 * Binds a movie row: poster, title, tagline, genre, year, runtime and description come from the
 * Contact in the CastListItem2, and a toolbar holds the actions. bindMovie stores the movie and
 * calls buildMenu, which clears and recreates the toolbar items and keeps them in fields.
 * onMenuItemSelected compares the clicked item to those fields and forwards to the
 * LibraryActionListener from getActionListener. The watched checkbox toggles through
 * MovieMenuHelper, flips the cached flag and rebuilds the menu. Deleting a resume point reloads
 * the movie from the database before rebuilding. Trailer and IMDb entries appear only when their
 * source strings are non-empty.
 */
package app.ui.rows;

import app.ui.MovieMenuHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.model.Contact;

import i3.Callback;

import app.download.BaseItem;
import app.download.CastListItem2;

import app.util.TimeFormat;
import app.util.ThemeUtils;
import app.util.DurationParser;
import app.util.Settings2;

import app.actions.LibraryActionListener;

import app.ui.holders.ItemViewHolder;

import app.image.model.KodiThumbnailModel;

import app.core.ConnectionManager;

public class MovieRowHolder extends ItemViewHolder {
    final Toolbar toolbar;
    final ImageView posterView;
    final TextView titleView;
    final TextView taglineView;
    final TextView genreView;
    final TextView yearView;
    final TextView runtimeView;
    final TextView descriptionView;
    final Drawable defaultFanart;
    MenuItem playMenuItem;
    MenuItem trailerMenuItem;
    MenuItem queueMenuItem;
    MenuItem watchedMenuItem;
    MenuItem imdbMenuItem;
    MenuItem resumeMenuItem;
    MenuItem deleteResumeMenuItem;
    MenuItem downloadMenuItem;
    /**
     * Written by buildMenu when a resume point exists and passed to setDirectoryRating when the
     * resume entry is chosen.
     */
    private int resumePercent = 0;
    /**
     * Replaced on every bind and also when the row is reloaded after deleting a resume point or
     * flipped after a watched toggle.
     */
    private Contact movie;

    public MovieRowHolder(View view) {
        super(view);

        toolbar = (Toolbar) view.findViewById(R.id.buttonBox);

        toolbar.setOnMenuItemClickListener((MenuItem item) -> MovieRowHolder.this.onMenuItemSelected(item));

        posterView = (ImageView) view.findViewById(R.id.moviePoster);
        titleView = (TextView) view.findViewById(R.id.textTitle);
        taglineView = (TextView) view.findViewById(R.id.textTagLine);
        genreView = (TextView) view.findViewById(R.id.textGenre);
        yearView = (TextView) view.findViewById(R.id.textYear);
        runtimeView = (TextView) view.findViewById(R.id.textRuntime);
        descriptionView = (TextView) view.findViewById(R.id.textDescription);
        defaultFanart = ThemeUtils.getDrawable(R.drawable.default_fanart_movies, view.getContext());
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        // getPriority serves as the movie's id; without a movie or id every click returns false
        // and stays unhandled.
        if (movie == null || movie.getPriority() == null)
            return false;

        Context context = toolbar.getContext();
        // Each branch below ends in the shared return true; only an unmatched item returns false.
        if (menuItem.equals(playMenuItem)) {
            ((LibraryActionListener) getActionListener()).openDirectoryItem(movie);
        } else if (menuItem.equals(trailerMenuItem)) {
            ((LibraryActionListener) getActionListener()).playTrailer(movie);
        } else if (menuItem.equals(resumeMenuItem)) {
            ((LibraryActionListener) getActionListener()).setDirectoryRating(movie, resumePercent);
        } else if (menuItem.equals(deleteResumeMenuItem)) {
            ((LibraryActionListener) getActionListener()).deleteMovieResumePoint(movie);
            // Reload the movie so the menu no longer offers the removed resume point
            movie = DB.getMovieDao().findById(movie.getPriority().intValue());
            // If findById returns null, buildMenu returns early and the existing items remain.
            buildMenu(movie);
        } else if (menuItem.equals(imdbMenuItem)) {
            ((LibraryActionListener) getActionListener()).openImdb(context, movie);
        } else if (menuItem.equals(queueMenuItem)) {
            ((LibraryActionListener) getActionListener()).queueMovie(context, movie);
        } else if (menuItem.equals(downloadMenuItem)) {
            ((LibraryActionListener) getActionListener()).downloadMovie(movie);
        } else {
            return false;
        }
        return true;
    }

    private void onWatchedToggled(CompoundButton compoundButton, boolean isWatched) {
        // The isWatched argument from the checkbox is not used; the new state is worked out from
        // the cached age value instead.
        Number id = movie == null ? null : movie.getPriority();
        if (id != null) {
            MovieMenuHelper.toggleWatched(id.intValue());
            // Flip the cached watched state so the rebuilt menu matches
            isWatched = (movie.getAge() != null) && movie.getAge().intValue() > 0;
            // Example: age 3 means watched, so age becomes 0 and the rebuilt checkbox shows
            // unchecked; age null or 0 becomes 1 and shows checked.
            movie.setAge(isWatched ? 0 : 1);
            buildMenu(movie);
        }
    }

    /**
     * Null and zero both show an empty field, so a missing year reads blank rather than "0"; 2010
     * shows as "2010".
     */
    private void setNumberText(TextView textView, Number num) {
        if (num != null && num.intValue() != 0) {
            setTextOrEmpty(textView, "" + num);
        } else {
            setTextOrEmpty(textView, "");
        }
    }

    /**
     * Null views are skipped, and null or empty text becomes "".
     */
    private void setTextOrEmpty(TextView textView, String text) {
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }

    private void buildMenu(Contact movie) {
        if (movie == null) {
            return;
        }

        // Needed because holders are rebound; without clearing, each bind would add another full
        // set of items.
        toolbar.getMenu().clear();

        int actionColor = ThemeUtils.getThemeColor(toolbar.getContext(), R.attr.colorSecondary);
        Drawable playIcon = ThemeUtils.getTintedDrawable(R.drawable.ic_media_route_on_22_dark, toolbar.getContext(), actionColor);
        Drawable queueIcon = ThemeUtils.getTintedDrawable(R.drawable.ic_action_queue, toolbar.getContext(), actionColor);
        Drawable downloadIcon = ThemeUtils.getTintedDrawable(R.drawable.ic_action_download, toolbar.getContext(), actionColor);
        Drawable trailerIcon = ThemeUtils.getTintedDrawable(R.drawable.ic_action_trailer, toolbar.getContext(), actionColor);
        Drawable imdbIcon = ThemeUtils.getTintedDrawable(R.drawable.ic_action_imdb, toolbar.getContext(), actionColor);

        // Any age above zero counts as watched; null counts as unwatched.
        boolean isWatched = (movie.getAge() != null) && movie.getAge().intValue() > 0;

        toolbar.inflateMenu(R.menu.mark_watched_menu);
        watchedMenuItem = toolbar.getMenu().findItem(R.id.menuToggleWatched);
        CheckBox cb = (CheckBox) watchedMenuItem.getActionView();
        cb.setPadding(cb.getPaddingLeft(), cb.getPaddingTop(), cb.getPaddingRight() + Settings2.dpToPx(4), cb.getPaddingBottom());
        cb.setChecked(isWatched);
        // Attached after setChecked, so restoring the state on the newly inflated checkbox does
        // not trigger a toggle.
        cb.setOnCheckedChangeListener((compoundButton, isCheckedChecked) -> MovieRowHolder.this.onWatchedToggled(compoundButton, isCheckedChecked));

        playMenuItem = toolbar.getMenu().add(R.string.play_stream).setIcon(playIcon);
        playMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // The trailer entry exists only when getWebsite is non-empty.
        if (!TextUtils.isEmpty(movie.getWebsite())) {
            trailerMenuItem = toolbar.getMenu().add(R.string.play_trailer).setIcon(trailerIcon);
            trailerMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        // The IMDb entry exists only when getNotes is non-empty, and it always sits in the
        // overflow menu.
        if (!TextUtils.isEmpty(movie.getNotes())) {
            imdbMenuItem = toolbar.getMenu().add(R.string.open_imdb).setIcon(imdbIcon);
            imdbMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        queueMenuItem = toolbar.getMenu().add(R.string.queue).setIcon(queueIcon);
        queueMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        downloadMenuItem = toolbar.getMenu().add(R.string.download).setIcon(downloadIcon);
        downloadMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        try {
            // getLatitude is the last played position and getLongitude the total time in seconds;
            // if either is null, the exception is caught below and no resume entries are added.
            float lastPlayed = movie.getLatitude().floatValue();
            float totalTime = movie.getLongitude().floatValue();
            // Resume entries are only offered when a resume point is stored
            if (lastPlayed > 0 && totalTime > 0) {
                // Example: lastPlayed 1800 and totalTime 7200 give round(100 * 1800 / 7200) = 25.
                resumePercent = Math.round(100f * lastPlayed / totalTime);
                resumeMenuItem = toolbar.getMenu().add("\u00bb" + TimeFormat.formatSecondsAsDuration(Math.round(lastPlayed))).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                deleteResumeMenuItem = toolbar.getMenu().add(R.string.menu_delete_resume_point).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
            }
        } catch (Throwable t) {
            // A failure here is only printed; the items added above stay.
            t.printStackTrace();
        }
    }

    @Override
    public void bindItem(int position, BaseItem baseItem, Callback callback) {
        bindMovie(position, (CastListItem2) baseItem, callback);
    }

    public void bindMovie(int position, CastListItem2 castListItem, Callback callback) {
        movie = castListItem.getMovie();
        buildMenu(movie);
        // buildMenu returns early on null without clearing, so the clear here removes items left
        // over from the previous movie bound to this holder.
        if (movie == null) {
            toolbar.getMenu().clear();
        }

        if (movie != null) {
            if (posterView != null) {
                // The poster comes from getLastName, with the default movie fanart drawable as the
                // fallback.
                ConnectionManager.createRequestWithFallback(posterView.getContext(), new KodiThumbnailModel(movie.getLastName()), defaultFanart).into(posterView);
            }
            setTextOrEmpty(titleView, movie.getFirstName());
            setNumberText(yearView, movie.getLevel());
            // getNickname is formatted by DurationParser before display.
            setTextOrEmpty(runtimeView, DurationParser.formatDuration(movie.getNickname()));
            setTextOrEmpty(descriptionView, movie.getDepartment());
            // Description, tagline and genre are hidden when empty so they take up no space in the
            // row, and shown again when a rebound movie has text.
            descriptionView.setVisibility(TextUtils.isEmpty(movie.getDepartment()) ? View.GONE : View.VISIBLE);

            setTextOrEmpty(taglineView, movie.getState());
            taglineView.setVisibility(TextUtils.isEmpty(movie.getState()) ? View.GONE : View.VISIBLE);

            setTextOrEmpty(genreView, movie.getCity());
            genreView.setVisibility(TextUtils.isEmpty(movie.getCity()) ? View.GONE : View.VISIBLE);
        }
    }
}
