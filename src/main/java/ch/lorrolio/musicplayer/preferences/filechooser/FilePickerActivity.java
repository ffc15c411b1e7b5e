/*
 * Supplies the swipe picker with file-browsing pages; each page starts at the given path, or at
 * the external storage root when the path is null, and is set up with the requested mode.
 */
package ch.lorrolio.musicplayer.preferences.filechooser;

import android.os.Environment;

import java.io.File;

import picker.BaseSwipeActivity;
import picker.FilePickerPage;
import picker.PickerPage;

public class FilePickerActivity extends BaseSwipeActivity<File> {
    @Override
    protected PickerPage<File> createPage(String path, int mode) {
        PickerPage<File> filePicker = new FilePickerPage();
        if (path == null) {
            path = Environment.getExternalStorageDirectory().getPath();
        }
        filePicker.setup(path, mode);
        return filePicker;
    }
}
