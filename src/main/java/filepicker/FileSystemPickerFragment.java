/*
 * Backs the folder picker with java.io.File: paths are built from the start string, the parent
 * comes from getParentFile, and picks are turned into file Uris.
 */
package filepicker;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks folders or files of the phone's file system.
 */
public class FileSystemPickerFragment extends BaseFilePickerFragment<File> {

    @Override
    protected File getPath(String path) {
        return new File(path);
    }

    @Override
    protected File getParent(File path) {
        return path.getParentFile();
    }

    @Override
    protected boolean isDirectory(File path) {
        return path.isDirectory();
    }

    /**
     * Sorted by name; an unreadable folder has no entries.
     */
    @Override
    protected List<File> listEntries(File path, boolean directoriesOnly) {
        List<File> result = new ArrayList<>();
        // listFiles returns null when the path is not a folder or cannot be read.
        File[] files = path.listFiles();
        if (files != null) {
            // Sorting uses File's own pathname order, so folders and files are interleaved.
            Arrays.sort(files);
            for (File file : files) {
                if (!directoriesOnly || file.isDirectory()) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    @Override
    protected String getName(File path) {
        // Rows show full absolute paths, not bare names.
        return path.getAbsolutePath();
    }

    @Override
    protected Uri toUri(File path) {
        return Uri.fromFile(path);
    }
}
