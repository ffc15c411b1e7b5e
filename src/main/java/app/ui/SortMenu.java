/*
 * Builds and handles a checkable sort menu for file locations, storing each chosen method name in
 * a Settings2 map under "sort_order_files_map". buildSortMenu reads the saved method to check one
 * item. handleSortSelection saves a choice under the exact location, while getSortMethod treats
 * saved keys as prefixes of a location. Ids 4001 to 4007 stand for sort methods, and 4008 resets
 * every saved order.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import app.util.Settings2;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.HashMap;
import java.util.Map;

public abstract class SortMenu {

    /**
     * Checks the item when its method name equals the saved one; a null menu adds nothing.
     */
    public static void addCheckableItem(Menu menu, String order, int id, String test, String title) {
        if (menu != null) {
            // 4000 is the checkable group holding the sort options
            menu.add(4000, id,
                    Menu.NONE, title).setChecked(order.equals(test));
        }
    }

    public static void buildSortMenu(Context context, Menu menu, String location) {
        // Each id here must match its branch in handleSortSelection: NONE 4001, LABEL 4005, DATE
        // 4002, EPISODE 4003, TRACK 4004, SIZE 4006, FILE 4007.
        JsonRPCRequest.Sort.Method method = SortMenu.getSortMethod(location);
        SortMenu.addCheckableItem(menu, method.name(),
                4001, JsonRPCRequest.Sort.Method.NONE.name(),
                context.getString(R.string.order_by_none));
        SortMenu.addCheckableItem(menu, method.name(),
                4005, JsonRPCRequest.Sort.Method.LABEL.name(),
                context.getString(R.string.order_by_label));
        SortMenu.addCheckableItem(menu, method.name(),
                4002, JsonRPCRequest.Sort.Method.DATE.name(),
                context.getString(R.string.order_by_date));
        SortMenu.addCheckableItem(menu, method.name(),
                4003, JsonRPCRequest.Sort.Method.EPISODE.name(),
                context.getString(R.string.order_by_episode));
        SortMenu.addCheckableItem(menu, method.name(),
                4004, JsonRPCRequest.Sort.Method.TRACK.name(),
                context.getString(R.string.order_by_track));
        SortMenu.addCheckableItem(menu, method.name(),
                4006, JsonRPCRequest.Sort.Method.SIZE.name(),
                context.getString(R.string.order_by_size));
        SortMenu.addCheckableItem(menu, method.name(),
                4007, JsonRPCRequest.Sort.Method.FILE.name(),
                context.getString(R.string.order_by_filename));
        // The reset entry sits outside group 4000, so the exclusive check below covers only the
        // seven methods.
        menu.add(Menu.NONE, 4008, Menu.NONE,
                R.string.reset_sort_order);
        // Exclusive checking keeps at most one sort method checked at a time.
        menu.setGroupCheckable(4000, true, true);
    }

    public static JsonRPCRequest.Sort.Method getSortMethod(String location) {
        HashMap<String, String> sortOrder = Settings2.getHashMap("sort_order_files_map");
        JsonRPCRequest.Sort.Method ret = JsonRPCRequest.Sort.Method.NONE;
        for (Map.Entry<String, String> e : sortOrder.entrySet()) {
            // Every saved key that is a non-empty prefix of location matches, and the last match
            // in HashMap iteration order wins, an order that is unspecified when several keys
            // match. For example, key "/media/" saved as DATE gives DATE for "/media/tv/". A null
            // location or no match gives NONE.
            if (location != null && location.startsWith(e.getKey()) && e.getKey().length() > 0) {
                try {
                    // An unknown method name falls back to NONE instead of throwing.
                    ret = JsonRPCRequest.Sort.Method.valueOf(e.getValue());
                } catch (Throwable err) {
                    ret = JsonRPCRequest.Sort.Method.NONE;
                }
            }
        }
        Log.d("MusicPumpXBMC", "Folder sort order " + ret + " : " + location);
        return ret;
    }


    public static boolean handleSortSelection(@Nullable MenuItem item, String location) {
        if(item == null) return false;
        // Each sort id checks the item and saves its method name for this exact location,
        // overwriting any earlier choice; because lookup is by prefix, the choice also reaches
        // locations below it. Unknown ids return false so the caller can handle them.
        int sortId = item.getItemId();
        if (sortId == 4001) {
            item.setChecked(true);
            HashMap<String, String> sortOrder = Settings2.getHashMap("sort_order_files_map");
            sortOrder.put(location, JsonRPCRequest.Sort.Method.NONE.name());
            Settings2.putMapSetting("sort_order_files_map", sortOrder);
            return true;
        } else if (sortId == 4002) {
            item.setChecked(true);
            HashMap<String, String> sortOrder = Settings2.getHashMap("sort_order_files_map");
            sortOrder.put(location, JsonRPCRequest.Sort.Method.DATE.name());
            Settings2.putMapSetting("sort_order_files_map", sortOrder);
            return true;
        } else if (sortId == 4003) {
            item.setChecked(true);
            HashMap<String, String> sortOrder = Settings2.getHashMap("sort_order_files_map");
            sortOrder.put(location, JsonRPCRequest.Sort.Method.EPISODE.name());
            Settings2.putMapSetting("sort_order_files_map", sortOrder);
            return true;
        } else if (sortId == 4004) {
            item.setChecked(true);
            HashMap<String, String> sortOrder = Settings2.getHashMap("sort_order_files_map");
            sortOrder.put(location, JsonRPCRequest.Sort.Method.TRACK.name());
            Settings2.putMapSetting("sort_order_files_map", sortOrder);
            return true;
        } else if (sortId == 4007) {
            item.setChecked(true);
            HashMap<String, String> sortOrder = Settings2.getHashMap("sort_order_files_map");
            sortOrder.put(location, JsonRPCRequest.Sort.Method.FILE.name());
            Settings2.putMapSetting("sort_order_files_map", sortOrder);
            return true;
        } else if (sortId == 4006) {
            item.setChecked(true);
            HashMap<String, String> sortOrder = Settings2.getHashMap("sort_order_files_map");
            sortOrder.put(location, JsonRPCRequest.Sort.Method.SIZE.name());
            Settings2.putMapSetting("sort_order_files_map", sortOrder);
            return true;
        } else if (sortId == 4005) {
            item.setChecked(true);
            HashMap<String, String> sortOrder = Settings2.getHashMap("sort_order_files_map");
            sortOrder.put(location, JsonRPCRequest.Sort.Method.LABEL.name());
            Settings2.putMapSetting("sort_order_files_map", sortOrder);
            return true;
        } else if (sortId == 4008) {
            // Reset stores an empty map, dropping the saved orders of every location, not just
            // this one.
            item.setChecked(false);
            HashMap<String, String> sortOrder = new HashMap<>();
            Settings2.putMapSetting("sort_order_files_map", sortOrder);
            return true;
        }
        return false;
    }

}
