package cast;

import com.google.android.gms.cast.ApplicationMetadata;

/**
 * Stands in for the Cast Companion Library's video cast consumer: the callbacks CastController
 * gives its listeners, each empty until overridden.
 */
public abstract class CastConsumer {

    public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
    }

    public void onApplicationDisconnected(int errorCode) {
    }

    public void onConnectionSuspended(int cause) {
    }

    public void onConnectivityRecovered() {
    }

    public void onDisconnected() {
    }

    public void onFailed(int resourceId, int statusCode) {
    }

    public void onRemoteMediaPlayerStatusUpdated() {
    }
}
