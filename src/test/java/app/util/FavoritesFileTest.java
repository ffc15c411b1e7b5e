/*
 * Round-trips two favourites through the backup file: they are stored, exported, deleted from the
 * table and restored, and the same labels and files are expected in the same order.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import app.download.BaseItem;

import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.persistence.db.DB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * J35: exporting the favourites to their backup file and importing them back.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesFileTest {

    private static LibraryItem favourite(String label, String file, String type) {
        LibraryItem item = new LibraryItem();
        item.setLabel(label);
        item.setFile(file);
        // Every favourite built here is a directory; only the label, file and type differ.
        item.setFiletype("directory");
        item.setType(type);
        return item;
    }

    private static List<String> labelsAndFiles() {
        List<String> result = new ArrayList<>();
        for (Object item : FavoritesFile.loadFavorites()) {
            // Joining label and file as label=file lets one list comparison check both fields and
            // their order.
            result.add(((LibraryItem) item).getLabel() + "=" + ((LibraryItem) item).getFile());
        }
        return result;
    }

    @Test
    public void exportThenImportGivesTheSameList() {
        // External storage is reported as mounted before the backup file is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DB.getFavoriteDao().insert(favourite("Jazz radio", "plugin://radio/jazz", "music").toFavorite());
        DB.getFavoriteDao().insert(favourite("Films", "smb://nas/films/", "video").toFavorite());
        List<String> before = labelsAndFiles();

        FavoritesFile.saveFavorites(RuntimeEnvironment.getApplication(), new ArrayList<BaseItem>(FavoritesFile.loadFavorites()));
        DB.getFavoriteDao().deleteAll();
        // With the table empty, whatever loads after the restore can only come from the file.
        assertEquals(0, FavoritesFile.loadFavorites().size());
        FavoritesFile.restoreFavorites(RuntimeEnvironment.getApplication());

        // Checking for two entries first keeps an empty list from passing the comparison.
        assertEquals(2, before.size());
        assertEquals(before, labelsAndFiles());
    }
}
