/*
 * ArrayAdapter of ActionButton entries that shows each entry's name in a row inflated from
 * adapter_row_shortcuts_grid. setItems replaces the whole contents, and getView recycles rows
 * through a ViewHolder kept in the view tag.
 */
package velranix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ch.lorrolio.xbmc.fragments.remote.ActionButton;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

public class ShortcutAdapter extends ArrayAdapter<ActionButton> {

    public final LayoutInflater inflater;

    public ShortcutAdapter(Context context) {
        // The layout id goes to ArrayAdapter, but getView below inflates and binds rows itself.
        super(context, R.layout.adapter_row_shortcuts_grid);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * clear runs first, so a null list leaves the adapter empty rather than keeping old entries.
     */
    public void setItems(List<ActionButton> actionButtons) {
        clear();
        if (actionButtons == null)
            return;
        for (ActionButton actionButton : actionButtons) {
            add(actionButton);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A row is inflated only when there is none to recycle. The holder stored as the tag
        // spares a findViewById on each reuse, so a recycled view must carry a ViewHolder tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.adapter_row_shortcuts_grid, parent, false);
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.text);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        ActionButton actionButton = getItem(position);
        holder.title.setText(actionButton.getName());
        return view;
    }

    private static class ViewHolder {
        TextView title;
    }
}
