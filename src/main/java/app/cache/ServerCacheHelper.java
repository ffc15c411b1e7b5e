package app.cache;

import android.content.Context;
import android.util.Log;

import app.model.Server2;
import app.model.Song2;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A server's cache is its library database, the file DB opens under the server's cache key.
 */
public class ServerCacheHelper {

    private static String cacheKey(long serverId) {
        Server2 server = SettingsDB.getSettingsDao().getSourceById(serverId);
        return server != null ? server.getCacheKey() : null;
    }

    /**
     * Copies the server's database file into the app's external files folder.
     */
    public static void exportDatabase(long serverId) {
        Context context = KodiApp.getAppContext();
        String name = cacheKey(serverId);
        if (name == null) {
            return;
        }
        File target = new File(context.getExternalFilesDir(null), name + ".db");
        try (InputStream in = new FileInputStream(context.getDatabasePath(name)); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.d("MusicPumpXBMC", "Database export failed", e);
        }
    }

    public static void deleteCache(long serverId) {
        clearCache(cacheKey(serverId));
    }

    public static void clearCache(String cacheKey) {
        if (cacheKey != null) {
            KodiApp.getAppContext().deleteDatabase(cacheKey);
        }
    }

    /**
     * The Kodi item id of the song with this Kodi file path, or -1.
     */
    public static int getSongId(String file) {
        Song2 song = DB.getPlaylistDao().getSongByRemoteFile(file);
        return song != null && song.getItemId() != null ? song.getItemId() : -1;
    }
}
