/*
 * Shows an action item's title on a button and passes taps and long presses on the whole row to
 * the listener, cast to LibraryActionListener, which runs the action or its pending variant.
 * Binding only sets the text; the item handed to the listener is read back through getItem() when
 * the click arrives.
 */
package app.ui.holders;

import android.view.View;
import android.widget.Button;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.download.ActionItem;
import app.download.BaseItem;

import app.actions.LibraryActionListener;

public class ButtonViewHolder extends ItemViewHolder {

    final Button titleButton;


    public ButtonViewHolder(View view) {
        super(view);
        view.setOnClickListener(this);

        titleButton = (Button) view.findViewById(R.id.row_title);

        // Marks the row as long-clickable so that long presses reach onLongClick.
        view.setLongClickable(true);
        view.setOnLongClickListener(this);
    }



    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        // Throws ClassCastException if the item is not an ActionItem.
        bindTitle(position, (ActionItem) item, callback);
    }

    public void bindTitle(int position, ActionItem info, Callback callback) {
        titleButton.setText(info.getTitle());
    }

    @Override
    public void onClick(View v) {
        ((LibraryActionListener)getListener()).runAction(v.getContext(), (ActionItem) getItem());
    }

    @Override
    public boolean onLongClick(View v) {
        // The listener's result is returned to Android as whether the long press was consumed.
        return ((LibraryActionListener)getListener()).runPendingAction((ActionItem) getItem());
    }

}
