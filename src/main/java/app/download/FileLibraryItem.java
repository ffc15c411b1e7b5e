/*
 * Copies a LibraryItem and computes the name shown for it once, in the constructor. The subtitle
 * joins the file type and the type with a bullet.
 */
package app.download;

import ch.lorrolio.xbmc.client.model.LibraryItem;

import app.util.FileNameUtils;
import app.util.FileUtils;

public class FileLibraryItem extends LibraryItem {
    private final String displayName;

    public FileLibraryItem(LibraryItem template) {
        super(template);
        displayName = computeDisplayName();
    }

    private String computeDisplayName() {
        // Only absolute paths are split; any other file string falls back to the label. getFile()
        // must not be null here.
        if (this.getFile().startsWith("/")) {
            if ("directory".equals(this.getFiletype())) {
                String stripped = FileUtils.stripTrailingSlash(this.getFile());
                int lastSlash = stripped.lastIndexOf("/");
                // Example: "/music/rock/" is stripped to "/music/rock" and shows "rock", while
                // "/music/" becomes "/music", whose slash sits at index 0, so the label is shown.
                if (lastSlash > 0) {
                    return FileNameUtils.toDisplayName(stripped.substring(lastSlash + 1));
                }
                return this.getLabel();
            } else {
                String path = this.getFile();
                int lastSlash = path.lastIndexOf("/");

                // When the only slash is at index 0, as in "/a.mp3", the whole path, leading slash
                // included, goes to toDisplayName.
                if (lastSlash > 0) {
                    return FileNameUtils.toDisplayName(path.substring(lastSlash + 1));
                } else {
                    return FileNameUtils.toDisplayName(path);
                }
            }
        } else {
            return this.getLabel();
        }
    }

    @Override
    public String getViewHolderSubtitle() {
        return this.getFiletype() + " \u2022 " + this.getType();
    }

    @Override
    public String getViewHolderTitle() {
        return displayName;
    }
}
