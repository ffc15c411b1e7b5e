/*
 * Supplies the base picker activity with a file-system picker fragment, which starts at the
 * external storage root when the caller gives no start path.
 */
package ch.lorrolio.xbmc.preferences.filechooser;

import android.os.Environment;

import filepicker.BaseFilePickerActivity;
import filepicker.BaseFilePickerFragment;
import filepicker.FileSystemPickerFragment;

import java.io.File;

public class FilePickerActivity extends BaseFilePickerActivity {

    @Override
    protected BaseFilePickerFragment createFragment(String startPath, int mode) {
        BaseFilePickerFragment<File> fragment = new FileSystemPickerFragment();
        if (startPath == null) {
            startPath = Environment.getExternalStorageDirectory().getPath();
        }
        // The fragment is set up here, before it is returned for display.
        fragment.configure(startPath, mode);
        return fragment;
    }
}
