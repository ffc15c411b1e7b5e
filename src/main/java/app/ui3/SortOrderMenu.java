/*
 * Builds checkable sort-order menus from option groups and saves the choice in settings. A
 * SortOptionGroup pairs a settings key (its name) and a menu group id with its options, and each
 * option carries a menu item id, a localized title and a stored value. populateMenu adds one item
 * per option and checks the one matching the saved value. handleMenuItemSelected finds the tapped
 * item by id, checks it and saves its value under the group's key.
 */
package app.ui3;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

import app.util.Settings2;

public abstract class SortOrderMenu {

    public static class SortOptionGroup {
        private String name;
        private int id;
        private List<SortOption> options;

        public SortOptionGroup(String name, int id, List<SortOption> options) {
            this.name = name;
            this.id = id;
            this.options = options;
        }

        public int getId() {
            return id;
        }

        public List<SortOption> getOptions() {
            return options;
        }

        public String getName() {
            return name;
        }
    }

    public static class SortOption {
        private final int id;
        private final String title;
        private final String value;

        public SortOption(int id, String title, String value) {
            this.id = id;
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The album group uses settings key sort_order_albums, group id 10000 and item ids 10001 to
     * 10005, with titles taken from the locale context.
     */
    public static SortOptionGroup createAlbumSortOrder() {
        Context ctx = KodiApp.getLocaleContext();
        List<SortOption> options = new ArrayList<>();
        options.add(new SortOption(10001, ctx.getString(R.string.order_by_album), "TITLE"));
        options.add(new SortOption(10002, ctx.getString(R.string.order_by_artist), "ARTIST"));
        options.add(new SortOption(10003, ctx.getString(R.string.order_by_artist_year), "ARTIST_YEAR"));
        options.add(new SortOption(10004, ctx.getString(R.string.order_by_year), "YEAR"));
        options.add(new SortOption(10005, ctx.getString(R.string.order_by_date_added), "DATE_ADDED"));
        return new SortOptionGroup("sort_order_albums", 10000, options);
    }

    /**
     * Uses the same sort_order_albums key as createAlbumSortOrder, but when unset it returns the
     * literal default given here, whereas populateMenu falls back to the first option's value.
     */
    public static String getDefaultAlbumSortOrder() {
        return Settings2.getStringValue("sort_order_albums", "title COLLATE NOCASE");
    }

    public static void populateMenu(@NonNull Menu menu, @NonNull SortOptionGroup group) {
        // An empty or missing option list, or a group with no name to use as its key, leaves the
        // menu unchanged.
        if (group.getOptions() == null || group.getOptions().size() == 0 || TextUtils.isEmpty(group.getName())) {
            return;
        }
        String sortOrder = Settings2.getStringValue(group.getName(), group.getOptions().get(0).getValue());

        for (SortOption option : group.getOptions()) {
            MenuItem menuItem = menu.add(group.getId(), option.getId(), Menu.NONE, option.getTitle());
            // Exact string match, so a saved value that equals no option leaves every item
            // unchecked.
            menuItem.setChecked(sortOrder.equals(option.getValue()));
        }
        // The group is made exclusive, so its items act as radio buttons with at most one checked.
        menu.setGroupCheckable(group.getId(), true, true);
    }

    public static boolean handleMenuItemSelected(@Nullable MenuItem item, @NonNull SortOptionGroup group) {
        if (item == null) {
            return false;
        }
        if (group.getOptions() == null || group.getOptions().size() == 0 || TextUtils.isEmpty(group.getName())) {
            return false;
        }
        int itemId = item.getItemId();
        for (SortOption option : group.getOptions()) {
            if (itemId == option.getId()) {
                // Returns true only for an item of this group; any other id, or an invalid group,
                // gives false and nothing is saved.
                item.setChecked(true);
                Settings2.putStringSetting(group.getName(), option.getValue());
                return true;
            }
        }
        return false;
    }
}
