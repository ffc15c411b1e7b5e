/*
 * Moves favorites between the favorites table and a JSON backup file in the root of external
 * storage. loadFavorites wraps each stored row for display, and saveFavorites writes the library
 * items of a list to the backup file. restoreFavorites reads that file back and replaces the whole
 * table with its contents. Both file methods report their outcome with a Toast.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import app.download.BaseItem;
import app.download.ConvertedLibraryItem;
import app.model.Movie2;

import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.persistence.db.DB;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class FavoritesFile {

    public static List loadFavorites() {

        // Each row becomes a ConvertedLibraryItem, in the order getAll returns them; an empty
        // table gives an empty list.
        List<Movie2> list = DB.getFavoriteDao().getAll();
        List favorites = new ArrayList();

        for (Movie2 favorite : list) {
            favorites.add(new ConvertedLibraryItem(favorite));
        }

        return favorites;
    }

    /**
     * Does nothing when external storage is not mounted or the backup file is missing; any failure
     * while parsing or storing is caught, printed and shown in a Toast.
     */
    public static void restoreFavorites(Context context) {
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File root = Environment.getExternalStorageDirectory();
            File file = new File(root, "xbmc_music_pump_remote_favorites.json");
            if (file.exists()) {
                Gson gson = new Gson();

                try {
                    JsonReader reader = new JsonReader(new FileReader(file));
                    ArrayList<LibraryItem> libraryItems;
                    try {
                        libraryItems = gson.fromJson(reader,
                                new TypeToken<ArrayList<LibraryItem>>(){}.getType());
                    } finally {
                        reader.close();
                    }

                    // Every entry is converted before deleteAll runs, so a failing conversion
                    // leaves the existing favorites untouched; a file holding JSON null gives a
                    // null list and the "No favorites" message.
                    if (libraryItems != null) {
                        List<Movie2> restored = new ArrayList<Movie2>();
                        for(LibraryItem item : libraryItems) {
                            restored.add(item.toFavorite());
                        }
                        DB.getFavoriteDao().deleteAll();
                        for (Movie2 favorite : restored) {
                            DB.getFavoriteDao().insert(favorite);
                        }
                        Toast.makeText(context, "restored from " + file, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "No favorites restored from " + file, Toast.LENGTH_LONG).show();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Restoring favorites from " + file + " failed: " + e, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Only elements that are LibraryItem instances are written. When none remain, or the list is
     * null, the method returns before touching storage, so an existing backup is kept.
     */
    public static void saveFavorites(Context context, List<? extends BaseItem> favorites) {
        if (favorites == null)
            return;

        List<LibraryItem> libraryItems = new ArrayList<LibraryItem>();
        for (BaseItem item : favorites) {
            if (item instanceof LibraryItem) {
                libraryItems.add((LibraryItem) item);
            }
        }
        if (libraryItems.size() == 0)
            return;

        try {
            String state = Environment.getExternalStorageState();

            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File root = Environment.getExternalStorageDirectory();

                File file = new File(root, "xbmc_music_pump_remote_favorites.json");
                // The stream opens with append set to false, so each save replaces the previous
                // file instead of adding to it.
                FileOutputStream fos = new FileOutputStream(file, false);

                try {
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    fos.write(gson.toJson(libraryItems).getBytes());
                } finally {
                    fos.close();
                }
                Toast.makeText(context, "saved as " + file, Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Saving favorites failed: " + e, Toast.LENGTH_LONG).show();
        }
    }
}
