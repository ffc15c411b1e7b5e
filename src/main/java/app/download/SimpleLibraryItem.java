/*
 * Copies a LibraryItem and shows it in lists with its label as the title and an empty subtitle.
 */
package app.download;

import ch.lorrolio.xbmc.client.model.LibraryItem;

public class SimpleLibraryItem extends LibraryItem {
    public SimpleLibraryItem(LibraryItem template) {
        super(template);
    }

    @Override
    public String getViewHolderSubtitle() {
        return "";
    }

    @Override
    public String getViewHolderTitle() {
        return this.getLabel();
    }
}
