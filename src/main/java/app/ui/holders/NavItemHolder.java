/*
 * Binds a navigation entry with a title and an icon, and runs the entry's action when the row is
 * clicked. Either view may be absent from the layout, and binding skips whichever one is missing.
 */
package app.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.lorrolio.xbmcremotebeta.R;

import app.download.BaseItem;
import app.download.TitledActionItem;

import i3.Callback;

public class NavItemHolder extends ItemViewHolder {
    final TextView titleView;
    final ImageView iconView;

    public NavItemHolder(View v) {
        super(v);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);


        titleView = v.findViewById(R.id.title);
        iconView = v.findViewById(R.id.icon);
    }


    @Override
    public void bindItem(int position, BaseItem item, Callback thumbnailReadyCallback) {
        bindNavItem(position, (TitledActionItem) item, thumbnailReadyCallback);
    }

    @Override
    public void onClick(View v) {
        TitledActionItem item = (TitledActionItem)getItem();

        // An entry without an action makes the click a no-op.
        if(item.getAction() != null)
            item.getAction().run();
    }

    public void bindNavItem(int position, TitledActionItem item, Callback thumbnailReadyCallback) {
        if(titleView != null)
            this.titleView.setText(item.getTitle());

        if(iconView != null)
            this.iconView.setImageResource(item.getPosition());


    }
}
