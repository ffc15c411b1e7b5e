package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.util.AttributeSet;

import ch.lorrolio.xbmcremotebeta.R;

/**
 * The search box of the dashboards that show no library counts (files, PVR): the search alone.
 */
public class SearchBoxFiles extends SearchBox {

    public SearchBoxFiles(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLeftIcon() {
        return R.drawable.top_menu_folder;
    }

    @Override
    public int getRightIcon() {
        return R.drawable.top_menu_folder;
    }

    @Override
    public boolean enableIcons() {
        return false;
    }
}
