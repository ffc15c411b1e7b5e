/*
 * Binds a TvShowItem to a row with its title, a watched badge and poster art, and opens the movie
 * set through the listener when the row is tapped. The placeholder drawable and badge bitmap are
 * loaded once per holder in the constructor and reused on every bind. The holder registers itself
 * for long clicks and context menus, and their handlers come from the superclass.
 */
package app.ui.holders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.core.ConnectionManager;

import app.download.BaseItem;
import app.download.TvShowItem;

import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.image.model.KodiThumbnailModel;

import app.actions.LibraryActionListener;

public class MovieSetViewHolder extends ItemViewHolder {

    private final TextView titleView;
    private final ImageView posterView;
    private final Bitmap watchedBadge;
    private final ImageView watchedView;
    final Drawable placeholderIcon;

    public MovieSetViewHolder(View view) {
        super(view);

        Context context = view.getContext();

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);

        this.titleView = (TextView) view.findViewById(R.id.row_title);
        this.posterView = (ImageView) view.findViewById(R.id.row_image);
        this.watchedView = (ImageView) view.findViewById(R.id.row_image_watched);

        // Themed placeholder that is shown while the poster loads or when it cannot be loaded.
        this.placeholderIcon = ThemeUtils.getDrawable(R.drawable.default_movie_set, context);
        this.watchedBadge = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_watched);

        view.setOnCreateContextMenuListener(this);
    }


    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        bindMovie(position, (TvShowItem) item, callback);
    }

    public void bindMovie(int position, TvShowItem show, Callback callback){

        ViewUtils.setText2(titleView, show.getTitle());

        // Layouts without a row_image_watched view are allowed, and the badge is then skipped.
        if(watchedView != null) {
            // Rows whose total count is zero get a null image, which clears any badge left from a
            // recycled row.
            watchedView.setImageBitmap(show.getTotalCount() > 0 ? watchedBadge : null);
        }

        String art;

        // Prefers the poster and falls back to the thumbnail when the poster is null.
        if(show.getPoster() != null){
            art = show.getPoster();
        } else {
            art = show.getThumbnail();
        }

        // Loads the chosen art into the poster view, with the placeholder as the fallback image.
        ConnectionManager.createRequestWithFallback(posterView.getContext(),
                new KodiThumbnailModel(art), placeholderIcon).into(posterView);
    }

    @Override
    public void onClick(View v) {
        ((LibraryActionListener)getListener()).openMovieSet(v.getContext(), (TvShowItem) getItem());
    }
}
