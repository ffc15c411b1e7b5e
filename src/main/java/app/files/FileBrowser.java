package app.files;

import android.content.Context;
import android.util.Log;

import ch.lorrolio.xbmc.client.Files;
import ch.lorrolio.xbmc.client.model.LibraryItem;

import app.context.AppContextProvider;

import o3.ConnectionException;
import o3.ResponseException;

import java.util.List;

/**
 * One directory of the current Kodi server, such as "addons://", listed for a media type.
 */
public class FileBrowser {
    private final String directory;
    private final String media;

    public FileBrowser(Context context, String directory, String media) {
        this.directory = directory;
        this.media = media;
    }

    /**
     * The directory's entries, or null when Kodi cannot be reached or refuses the request.
     */
    public List<LibraryItem> listItems() {
        try {
            return Files.getDirectory(AppContextProvider.getCurrentHost(), directory, media, null, null);
        } catch (ConnectionException | ResponseException e) {
            Log.e("MusicPumpXBMC", "Failed to list " + directory + ": " + e.getMessage());
            return null;
        }
    }
}
