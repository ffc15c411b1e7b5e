/*
 * Binds a folder row. The constructor sets a themed folder icon once, and each bind shows the
 * title from the folder's details with an empty subtitle. A tap hands the bound ItemHolder to the
 * listener's onFolderClicked. Long click and the context menu are wired to this holder's inherited
 * handlers.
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
import app.download.ItemHolder;

import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.actions.LibraryActionListener;

/**
 * View holder for a folder row with a folder icon.
 */
public class FolderViewHolder extends ItemViewHolder {

    private final TextView subtitleView;
    private final TextView titleView;

    public FolderViewHolder(View v) {
        super(v);

        Context context = v.getContext();

        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        v.setOnCreateContextMenuListener(this);

        ImageView iconView = (ImageView) v.findViewById(R.id.row_image);
        titleView = (TextView) v.findViewById(R.id.row_title);
        subtitleView = (TextView) v.findViewById(R.id.row_subtitle);

        // Loaded once per holder rather than on every bind, since every folder row shows the same
        // drawable.
        Drawable iconDrawable = ThemeUtils.getThemedDrawable(R.drawable.menu_folder, context);
        iconView.setImageDrawable(iconDrawable);
    }

    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        bindFolder(position, (ItemHolder) item, callback);
    }

    public void bindFolder(int position, ItemHolder folder, Callback callback) {
        ViewUtils.setText2(titleView, folder.getDetails().getTitle());
        // The subtitle gets an empty string on every bind, so no per-folder subtitle is ever
        // shown.
        ViewUtils.setText2(subtitleView, "");
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the bound item is an ItemHolder, matching bindItem.
        ItemHolder more = (ItemHolder) getItem();
        LibraryActionListener listener = (LibraryActionListener) getListener();
        listener.onFolderClicked(more);
    }
}
