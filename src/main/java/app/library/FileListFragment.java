/*
 * Wraps directory entries into list items, keeping the input order. Entries whose filetype is
 * "file" become LibraryEntry2 and all the others become FileLibraryItem. When at least one file is
 * seen, a PlaylistItem2 carrying the file count and the path of the state's top entry is inserted
 * in front of them.
 */
package app.library;

import ch.lorrolio.xbmc.client.model.LibraryItem;

import java.util.ArrayList;
import java.util.List;

import app.download.FileLibraryItem;
import app.download.LibraryEntry2;
import app.download.PlaylistItem2;

/** Wraps directory entries into list items, with a header when files are present. */
public class FileListFragment extends FilesLoader {
    @Override
    public FilesState getState() {
        return (FilesState) super.getState();
    }

    @Override
    public boolean isFileMode() {
        return true;
    }

    @Override
    public List wrapItems(List items) {
        List wrapped = new ArrayList();
        int playlistItems = 0;
        for (Object item : items) {
            LibraryItem libraryItem = (LibraryItem) item;
            if ("file".equals(libraryItem.getFiletype())) {
                wrapped.add(new LibraryEntry2(libraryItem));
                playlistItems++;
            } else {
                wrapped.add(new FileLibraryItem(libraryItem));
            }
        }

        if (playlistItems > 0) {
            // When the state has no top entry, peek returns null and the path falls back to the
            // empty string.
            String path = ((FilesState) getState()).peek() != null ? ((FilesState) getState()).peek().getPath() : "";
            // For example, entries [folder, file, file] give [PlaylistItem2(path, 2, path),
            // FileLibraryItem, LibraryEntry2, LibraryEntry2].
            wrapped.add(0, new PlaylistItem2(path, playlistItems,
                    ((FilesState) getState()).peek() != null ? ((FilesState) getState()).peek().getPath() : ""));
        }

        return wrapped;
    }
}
