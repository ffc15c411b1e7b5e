/*
 * Shows a SeasonItem2 as a TV show row with its title, a count of unwatched episodes and an image
 * whose source depends on the item's view mode. The banner size is computed once in the
 * constructor from the screen width, using half the width in landscape, and is used to size banner
 * image requests. A tap asks the LibraryActionListener to open the show, and a long press calls
 * EpisodeActions with the item's watched count.
 */
package app.ui.holders;

import app.ui.EpisodeActions;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.core.ConnectionManager;

import app.download.BaseItem;
import app.download.SeasonItem2;

import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.image.model.KodiThumbnailModel;

import app.actions.LibraryActionListener;

public class TvShowRowHolder extends ItemViewHolder {
  final TextView titleView;
  final TextView subtitleView;
  final ImageView posterView;

  final String newText;
  final Drawable defaultPoster;
  final Drawable defaultFanart;

  /**
   * Computed once at construction, so a later orientation change is not reflected in banner sizing
   * for this holder.
   */
  private final int itemWidth;
  private final int itemHeight;

  public TvShowRowHolder(View view) {
    super(view);

    Context context = view.getContext();
    view.setOnClickListener(this);
    titleView = view.findViewById(R.id.row_title);
    subtitleView = view.findViewById(R.id.row_subtitle);
    posterView = view.findViewById(R.id.row_image);
    newText = context.getString(R.string.adapter_row_new);
    defaultPoster = ThemeUtils.getThemedDrawable(R.drawable.default_tvshow, context);
    defaultFanart = ThemeUtils.getThemedDrawable(R.drawable.default_fanart_tvshow, context);

    view.setOnLongClickListener(this);

    final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    final int width = wm.getDefaultDisplay().getWidth();

    final int realWidth;
    // In landscape the width is halved, so the banner size matches half the screen width.
    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      realWidth = width / 2;
    }
    else {
      realWidth = width;
    }

    this.itemWidth = realWidth;
    // Banners are sized with a 758x140 aspect ratio
    this.itemHeight = Math.round(realWidth * 140f / 758f);
  }

  @Override
  public void bindItem(int position, BaseItem item, Callback callback) {
    bindShow(position, (SeasonItem2) item, callback);
  }

  public void bindShow(int position, SeasonItem2 item, Callback callback) {
    String image = null;
    Drawable defaultImage = null;

    ViewUtils.setText2(titleView, item.getTitle());

    // Negative counts are clamped to 0 and show no subtitle; 3 shows "3 " followed by the
    // new-items text.
    int unwatchedCount = Math.max(0, item.getUnwatchedCount());
    ViewUtils.setText2(subtitleView, unwatchedCount > 0 ? unwatchedCount + " " + newText : "");

    switch (item.getViewMode()) {
      case LIST_POSTER:
      case GRID_POSTER:
        image = item.getThumbnail();
        defaultImage = defaultPoster;
        break;
      case LIST_FANART:
      case GRID_FANART:
        image = item.getFanart();
        defaultImage = defaultFanart;
        break;
      case BANNER:
        image = item.getBanner();
        // Banners get no default image, so the banner request below is built without a fallback.
        defaultImage = null;
        break;
    }

    if (item.getViewMode() == SeasonItem2.SeasonViewMode.BANNER) {
      // Banner images are cached as decoded resources at the computed row size, so they are loaded
      // at the size the row uses.
      ConnectionManager
          .createRequest(posterView.getContext(), new KodiThumbnailModel(image))
          .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
          .override(itemWidth, itemHeight)
          .into(posterView);
    }
    else {
      ConnectionManager.createRequestWithFallback(posterView.getContext(), new KodiThumbnailModel(image), defaultImage)
          .into(posterView);
    }
  }

  @Override
  public void onClick(View view) {
    ((LibraryActionListener) getActionListener()).openTvShow(view.getContext(), (SeasonItem2) getItem());
  }

  @Override
  public boolean onLongClick(View view) {
    EpisodeActions.playNextUnwatched(((SeasonItem2) getItem()).getWatchedCount());
    // Returning true consumes the long press, so it does not also count as a tap.
    return true;
  }
}
