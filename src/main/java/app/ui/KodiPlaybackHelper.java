/*
 * Static helpers that send playback, playlist, plugin and library requests to Kodi over the app's
 * connection. Playing follows one pattern: clear the playlists, add a file, a directory's items or
 * a URL, then open playlist position 0. Connection and response errors are printed and swallowed,
 * so callers get no signal of failure. Playlist numbers come from the caller, except in
 * clearPlaylist, which always clears playlists 0, 1 and 2.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import ch.lorrolio.xbmc.client.Files;
import ch.lorrolio.xbmc.client.KodiVersion;
import ch.lorrolio.xbmc.client.Player;
import ch.lorrolio.xbmc.client.Playlist;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.youtube.YoutubeAddonHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.context.AppContextProvider;
import app.core.ConnectionManager;
import o3.ConnectionException;
import o3.ResponseException;
import app.library.FilesLoader;
import rpc.KodiRpcClient;
import app.service.ServiceLocator;
import app.util.ExecutorUtils;
import app.util.UrlUtils;

/*
 * utility class to manage a kodi/xbmc media player
 */
public abstract class KodiPlaybackHelper {

    /**
     * Add Youtube path to file to library.
     * Needs the plugin.video.youtubelibraryimporter addon installed
     */
    public static void addYoutubeToLibrary(String label, LibraryItem item) {
        // A request is sent only when the file path is non-empty, has a video_id query parameter
        // and is recognised by YoutubeAddonHelper; anything else returns without a request.
        if (item != null && !TextUtils.isEmpty(item.getFile())) {
            Uri uri = Uri.parse(item.getFile());
            String videoid = uri.getQueryParameter("video_id");
            if (videoid != null && YoutubeAddonHelper.isYoutubeAddonUrl(item)) {
                try {
                    // The tag and the video id are inserted as they are; only the cleaned title is
                    // URL-encoded.
                    String url = String.format(
                            "plugin://plugin.video.youtubelibraryimporter/?tag=%s&videoid=%s&label=%s",
                            label,
                            videoid,
                            UrlUtils.urlEncode(cleanTitle(item.getLabel())));
                    try {
                        // The importer is run by listing its plugin URL as a video directory, and
                        // the listing result is discarded.
                        Files.getDirectory(AppContextProvider.getConnection(), url,
                                "video", null, null);
                    } catch (ConnectionException | ResponseException e) {
                        e.printStackTrace();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Download a selected video through the Youtube or Vimeo addon
     */
    public static void downloadVideo(final Context context, LibraryItem item) {
        // The item must be non-null; an empty file path returns at once.
        if (TextUtils.isEmpty(item.getFile())) {
            return;
        }
        final String pluginPath;
        String path;
        String url;
        Uri uri = Uri.parse(item.getFile());
        // Without a videoid parameter nothing happens, and a missing path parameter is formatted
        // by String.format as the text null.
        final String videoid = uri.getQueryParameter("videoid");
        path = uri.getQueryParameter("path");
        if (videoid != null) {
            if (YoutubeAddonHelper.isYoutubeAddonUrl(item)) {
                url = "plugin://plugin.video.youtube/?path=%s&action=download&videoid=%s";
            } else if (item.getFile().startsWith("plugin://plugin.video.vimeo")) {
                url = "plugin://plugin.video.vimeo/?path=%s&action=download&videoid=%s";
            } else {
                return;
            }
            pluginPath = String.format(url,
                    path,
                    videoid);
            // The builtin is sent through the executor, so this method returns before the plugin
            // runs.
            ExecutorUtils.execute(() -> runPlugin(context, pluginPath));
        }
    }

    /**
     * Wraps the plugin path in a RunPlugin builtin and sends it through the DEFAULT client.
     */
    private static void runPlugin(Context context, String pluginPath) {
        KodiRpcClient client = (KodiRpcClient) ServiceLocator.getInstance().getService("DEFAULT");
        client.executeBuiltin(context, "RunPlugin(" + pluginPath + ")");
    }

    /**
     * Starts the slideshow of the directory on the current output (the slideshow menu item).
     */
    private static void scanLibrary(String directory) {
        AppContextProvider.getPlayer()
                .playUrl(directory);
    }

    /**
     * Clears the playlists and opens the given file.
     **/
    public static void playFile(LibraryItem item, int playlistId) {
        // All three playlists are cleared before opening, even when the item has no file to open.
        clearPlaylist();
        if (item != null && !TextUtils.isEmpty(item.getFile())) {
            try {
                Player.openFile(AppContextProvider.getConnection(), item.getFile(), true);
            } catch (ConnectionException | ResponseException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Clears the playlists, adds the given item and starts playing it.
     **/
    public static void replacePlaylistAndPlay(LibraryItem item, int playlistId) {
        if (item != null && !TextUtils.isEmpty(item.getFile())) {
            // The order matters: clear, add this single file, then open position 0 of the same
            // playlist.
            clearPlaylist();
            addSongToPlaylist(item, playlistId);
            playPlaylistPosition(playlistId);
        }
    }


    /**
     * Adds a directory to a given playlist
     */
    public static void addDirectoryToPlaylist(FilesLoader.PathEntry entry, int playlistId) {
        List<LibraryItem> items = entry.getItems();
        String directory = entry.getPath();
        // A null or empty item list adds nothing, even for a UPnP path.
        if (items != null && items.size() > 0) {
            // UPnP directories are added as a whole by path when the connected version is Isengard
            // API or newer; every other case adds the items one by one in batches.
            if (directory != null && directory.startsWith("upnp://")
                    && ConnectionManager.isVersionAtLeast(KodiVersion.API_ISENGARD)) {
                try {
                    Playlist.AddDirectory(AppContextProvider.getConnection(), playlistId, directory, false);
                } catch (ConnectionException | ResponseException e) {
                    e.printStackTrace();
                }
            } else {
                // since we need to iterate directly over the items, take a snapshot of them first
                CopyOnWriteArrayList<LibraryItem> localItems = new CopyOnWriteArrayList<>(items);
                try {
                    // i counts the items in the current batch and j counts all items taken. A
                    // batch is sent once it holds 16 items, and the loop stops after the 101st
                    // item. For example, 40 items go out as 16, 16 and a final 8, while 300 items
                    // go out as six batches of 16 and a last batch of 5.
                    int i = 0;
                    int j = 0;
                    List<LibraryItem> listUrls = new ArrayList<>();
                    for (LibraryItem item : localItems) {
                        listUrls.add(item);
                        i++;
                        j++;
                        if (i > 15) {
                            Playlist.AddBatchUrls(AppContextProvider.getConnection(), playlistId, listUrls, false);
                            i = 0;
                            listUrls = new ArrayList<>();
                        }
                        if (j > 100) {
                            break;
                        }
                    }
                    // Sends the remainder of fewer than 16 items.
                    if (listUrls.size() > 0) {
                        Playlist.AddBatchUrls(AppContextProvider.getConnection(), playlistId, listUrls, false);
                    }
                } catch (ConnectionException | ResponseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void addSongToPlaylist(LibraryItem item, int playlistId) {
        if (item != null && !TextUtils.isEmpty(item.getFile())) {
            try {
                Playlist.AddSongUrl(AppContextProvider.getConnection(), playlistId, item.getFile(), false);
            } catch (ConnectionException | ResponseException e) {
                e.printStackTrace();
            }
        }
    }

    public static void playPlaylistPosition(int playlistId) {
        // Starting a playlist means opening its position 0.
        openPlaylistItem(playlistId, 0);
    }

    public static void openPlaylistItem(int playlistId, int position) {
        try {
            Player.open(AppContextProvider.getConnection(), playlistId, position, false);
        } catch (ConnectionException | ResponseException e) {
            e.printStackTrace();
        }
    }

    public static void scanLibraryAsync(final String directory) {
        ExecutorUtils.execute(() -> scanLibrary(directory));
    }

    public static void clearPlaylist() {
        try {
            // Clears playlists 0, 1 and 2 together, the three numbers that mediaTypeIndex in
            // DirectoryBrowserFragment hands out.
            Playlist.Clear(AppContextProvider.getConnection(), new int[]{0, 1, 2}, false);
        } catch (ConnectionException | ResponseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims a label into a title. It cuts at the first " ft", or at " feat" when " ft" is absent,
     * keeps an artist-title pair across the cut, then removes bracketed parts and official-video
     * phrases. Example: "Artist - Song ft Guest (Official Video)" splits into "Artist - Song" and
     * the rest, and because the first half already contains " - ", the result is "Artist - Song".
     */
    private static String cleanTitle(String label) {
        if (label == null) {
            return "";
        }
        String[] splitArray = label.split(" ft");
        if (splitArray.length == 1) {
            splitArray = label.split(" feat");
        }
        if (splitArray.length > 1) {
            if (!splitArray[0].contains(" - ")) {
                if (splitArray[1].contains(" - ")) {
                    // Example: "Singer ft Guest - Song" splits into "Singer" and " Guest - Song",
                    // and the part after " - " is appended, giving "Singer - Song".
                    splitArray[0] += " - " + splitArray[1].split(" - ")[1];
                } else {
                    // no separator on either side: keep the whole label
                    splitArray[0] = label;
                }
            }
        }
        // The non-greedy patterns remove each bracketed part on its own, so text between two
        // bracket pairs is kept.
        splitArray[0] = splitArray[0].replaceAll("\\(.*?\\)", "");
        splitArray[0] = splitArray[0].replaceAll("\\[.*?]", "");
        splitArray[0] = splitArray[0].replaceAll("Official Video", "");
        splitArray[0] = splitArray[0].replaceAll("Official Music Video", "");
        return splitArray[0];
    }
}
