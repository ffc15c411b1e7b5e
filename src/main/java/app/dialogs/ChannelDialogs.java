package app.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import ch.lorrolio.xbmc.client.VideoLibrary;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.model.Movie;
import ch.lorrolio.xbmc.streamaddon.SelectPlayerActivity;
import ch.lorrolio.xbmcremotebeta.R;

import app.context.AppContextProvider;
import app.core.ConnectionManager;
import app.util.DialogBuilders;
import app.util.ImageUrls;

import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

/**
 * Kodi's videos on the phone: a file of the Kodi host is streamed over HTTP in a video player the
 * user picks (SelectPlayerActivity), and a picture is shown in a dialog.
 */
public abstract class ChannelDialogs {

    /**
     * The picture at the URL, in a dialog.
     */
    public static void showPreview(FragmentActivity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        ConnectionManager.getRequestManager(activity).load(url).into(image);
        DialogBuilders.newBuilder(activity).setView(image).setPositiveButton(R.string.dialog_ok, null).show();
    }

    /**
     * Streams a file of the current host, which needs no login.
     */
    public static void openFile(FragmentActivity activity, String file) {
        play(activity, ImageUrls.buildUrl(file, AppContextProvider.getConnection()));
    }

    /**
     * Streams a file of the host, with its login in the URL: the player cannot answer Kodi's
     * Basic auth itself.
     */
    public static void openFileWithClient(FragmentActivity activity, Callback client, String file) {
        String url = ImageUrls.buildUrl(file, client);
        if (url != null && client.getUsername() != null && !client.getUsername().isEmpty()) {
            Uri uri = Uri.parse(url);
            String password = client.getPassword() != null ? client.getPassword() : "";
            url = uri.buildUpon().encodedAuthority(Uri.encode(client.getUsername()) + ":" + Uri.encode(password)
                    + "@" + uri.getEncodedAuthority()).build().toString();
        }
        play(activity, url);
    }

    public static void streamFile(FragmentActivity activity, String file) {
        openFile(activity, file);
    }

    public static LibraryItem movieItem(int movieId) {
        LibraryItem item = new LibraryItem();
        item.setType("movie");
        item.setId(movieId);
        return item;
    }

    /**
     * Streams a library item of the host by its id: its file is asked from Kodi first.
     */
    public static void streamItem(FragmentActivity activity, Callback host, LibraryItem item) {
        try {
            Movie movie = VideoLibrary.GetMovieDetails(host, item.getId().intValue());
            if (movie != null) {
                openFileWithClient(activity, host, movie.getFile());
            }
        } catch (ConnectionException | ResponseException e) {
            Log.e("MusicPumpXBMC", "Failed to stream movie " + item.getId() + ": " + e.getMessage());
        }
    }

    private static void play(FragmentActivity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        Intent intent = new Intent(activity, SelectPlayerActivity.class);
        intent.setDataAndType(Uri.parse(url), "video/*");
        activity.startActivity(intent);
    }
}
