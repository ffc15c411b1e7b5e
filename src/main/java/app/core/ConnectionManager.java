package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context.AppContextProvider;
import app.image.model.ImageModel;

import app.playback.sink.AudioOutputSwitcher;
import app.util.AppRequestBuilder;
import app.util.AppRequestManager;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.Version;
import ch.lorrolio.xbmc.client.XBMCController;

import com.bumptech.glide.Glide;

/**
 * Whether the app works on a Kodi host or on the phone's own music (local mode), and whether the
 * Kodi host is connected.
 */
public abstract class ConnectionManager {
    private static volatile boolean localMode;
    private static volatile boolean connected;

    public static void enableLocalMode() {
        localMode = true;
    }

    public static void enableKodiMode() {
        localMode = false;
    }

    public static boolean isLocalMode() {
        return localMode;
    }

    /**
     * Kodi mode needs a Kodi host: with no server saved, the app works on none.
     */
    public static boolean isKodiMode() {
        return !localMode && AppContextProvider.getCurrentHost() != null;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected() {
        connected = true;
    }

    public static void setDisconnected() {
        connected = false;
    }

    public static void setKodiDisconnected() {
        setDisconnected();
    }

    /**
     * Marks the host disconnected, so the next sync check logs in again.
     */
    public static void reconnect() {
        setDisconnected();
    }

    /**
     * Compares with the JSON-RPC version the connected Kodi reported.
     */
    public static boolean isVersionAtLeast(Version version) {
        return XBMCController.getVersion().compareTo(version) >= 0;
    }

    /**
     * True while the phone itself plays the music.
     */
    public static boolean isLocalPlayback() {
        return "SINK_LOCAL".equals(AudioOutputSwitcher.getCurrentSink());
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) KodiApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * The app's Glide request manager for the context, whose lifecycle pauses and clears its loads.
     */
    public static AppRequestManager getRequestManager(Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    /**
     * Loads the model's image (a Kodi thumbnail through MusicPumpGlideModule's loader).
     */
    public static AppRequestBuilder<Drawable> createRequest(Context context, ImageModel model) {
        return getRequestManager(context).load(model);
    }

    /**
     * The placeholder shows while the image loads, and stays when there is none or it fails.
     */
    public static AppRequestBuilder<Drawable> createThumbnailRequest(Context context, ImageModel model, Drawable placeholder) {
        return (AppRequestBuilder<Drawable>) createRequest(context, model).placeholder(placeholder);
    }

    /**
     * The fallback shows when there is no model, no thumbnail, or the image fails to load.
     */
    public static AppRequestBuilder<Drawable> createRequestWithFallback(Context context, ImageModel model, Drawable fallback) {
        return (AppRequestBuilder<Drawable>) createRequest(context, model).fallback(fallback).error(fallback);
    }

    /**
     * A request for a Bitmap, for targets that draw it themselves (backdrops, notifications).
     */
    public static AppRequestBuilder<Bitmap> createBitmapRequest(Context context) {
        return getRequestManager(context).asBitmap();
    }
}
