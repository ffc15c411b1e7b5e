/*
 * Fills one cast row with the entry's name, role and a square thumbnail, and opens a person page
 * on tap. The thumbnail loads through ConnectionManager, with a themed default actor drawable as
 * the fallback image.
 */
package app.ui.rows;

import app.ui.MovieMenuHelper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.download.CastListItem;
import app.download.BaseItem;

import app.util.ThemeUtils;
import app.util.Settings2;

import app.ui.holders.ItemViewHolder;

import app.image.model.KodiThumbnailModel;

import app.core.ConnectionManager;

public class ActorRowHolder extends ItemViewHolder {
    /**
     * Thumbnail edge in pixels, from 100dp converted once when the class loads; bindCast applies
     * it to both width and height so every thumbnail is a fixed square.
     */
    final static int THUMB_SIZE = Settings2.dpToPx(100);
    final TextView nameView;
    final TextView roleView;
    final ImageView thumbView;
    private final Drawable defaultImage;
    private CastListItem castItem;
    /**
     * One listener is attached in the constructor and reads the castItem field at click time, so
     * after the holder is rebound to another entry the click uses the current entry's name, not
     * the first one bound.
     */
    final View.OnClickListener onCastClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CastListItem castItem = ActorRowHolder.this.castItem;
            MovieMenuHelper.openImdbPerson(v.getContext(), castItem.getCast().getName());
        }
    };

    public ActorRowHolder(View view) {
        super(view);

        nameView = (TextView) view.findViewById(R.id.row_name);
        roleView = (TextView) view.findViewById(R.id.row_role);
        thumbView = (ImageView) view.findViewById(R.id.row_image);

        view.findViewById(R.id.cast_container).setOnClickListener(onCastClick);

        defaultImage = ThemeUtils.getDrawable(R.drawable.default_actor, view.getContext());
    }

    @Override
    public void bindItem(int position, BaseItem baseItem, Callback callback) {
        bindCast(position, (CastListItem) baseItem, callback);
    }

    public void bindCast(int position, CastListItem castItem, Callback callback) {
        this.castItem = castItem;
        nameView.setText(castItem.getCast().getName());
        roleView.setText(castItem.getCast().getRole());

        // The layout params are changed directly before the image request is made, so the loader
        // sees the fixed square size on each bind.
        thumbView.getLayoutParams().width = THUMB_SIZE;
        thumbView.getLayoutParams().height = THUMB_SIZE;

        ConnectionManager.createRequestWithFallback(thumbView.getContext(), new KodiThumbnailModel(castItem.getCast().getThumbnail()), defaultImage).into(thumbView);
    }

}
