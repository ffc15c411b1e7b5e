/*
 * Accepts library items whose compare string contains the lowercased pattern; the compare string
 * itself is not lowercased here, and an empty pattern accepts every item.
 */
package app.ui;

import ch.lorrolio.xbmc.client.model.LibraryItem;

import app.filter.Filter;

public class LibraryItemFilter implements Filter {

    final String query;

    public LibraryItemFilter(String filterPattern) {
        query = filterPattern.toLowerCase();
    }

    @Override
    public boolean accept(Object item) {
        return matches((LibraryItem) item);
    }

    public boolean matches(LibraryItem item) {
        return item.getCompareString().contains(query);
    }


}
