/*
 * Binds a folder row with a themed folder icon, the FolderItem's title and a subtitle built from
 * its count and index. A tap passes the bound FolderItem to the listener's onFolderOpened. Long
 * click and the context menu go to this holder's inherited handlers.
 */
package app.ui.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.download.BaseItem;
import app.download.FolderItem;

import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.actions.LibraryActionListener;

/**
 * View holder for a folder row whose subtitle shows "count/index".
 */
public class SubtitledFolderViewHolder extends ItemViewHolder {

    private final TextView subtitleView;
    private final TextView titleView;

    public SubtitledFolderViewHolder(View v) {
        super(v);

        Context context = v.getContext();

        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        v.setOnCreateContextMenuListener(this);

        ImageView iconView = (ImageView) v.findViewById(R.id.row_image);
        titleView = (TextView) v.findViewById(R.id.row_title);
        subtitleView = (TextView) v.findViewById(R.id.row_subtitle);

        // Every row shows the same drawable, so it is set once in the constructor.
        Drawable iconDrawable = ThemeUtils.getThemedDrawable(R.drawable.menu_folder, context);
        iconView.setImageDrawable(iconDrawable);
    }

    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        bindEntry(position, (FolderItem) item, callback);
    }

    public void bindEntry(int position, FolderItem entry, Callback callback) {
        ViewUtils.setText2(titleView, entry.getTitle());
        // Count comes first, then a slash, then index. Example: count 3 and index 7 give the
        // subtitle "3/7".
        ViewUtils.setText2(subtitleView, entry.getCount()
                + "/"
                + entry.getIndex());
    }

    @Override
    public void onClick(View v) {

        // The cast assumes a FolderItem, matching bindItem.
        LibraryActionListener theListener = (LibraryActionListener) getListener();
        theListener.onFolderOpened((FolderItem) getItem());
    }
}
