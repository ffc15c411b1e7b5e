package cast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import config.CastConfig;

/**
 * Stands in for the Cast Companion Library's video cast manager (the library is not served on
 * Maven Central), on the Cast framework: it plays media on the receiver of the current Cast
 * session, which the user starts from the media route chooser. The framework wants its calls on
 * the main thread, so commands are posted there and the receiver's last reported state is kept
 * for any thread to read. With no session (or no Google Play services, as on this machine's
 * host), every command throws NoConnectionException and the player reads as idle.
 */
public class CastController {
    private static CastController instance;
    private static String applicationId = CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CastConsumer> consumers = new CopyOnWriteArrayList<>();
    private CastContext castContext;
    private volatile RemoteMediaClient client;
    /**
     * The receiver's player state (1 idle, 2 playing, 3 paused, 4 buffering), its idle reason
     * (1 finished) and position in ms, as last reported.
     */
    private volatile int playbackStatus = 1;
    private volatile int idleReason = 0;
    private volatile long position = 0;

    private final RemoteMediaClient.Callback statusCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            RemoteMediaClient current = client;
            if (current != null) {
                playbackStatus = current.getPlayerState();
                idleReason = current.getIdleReason();
                position = current.getApproximateStreamPosition();
            }
            for (CastConsumer consumer : consumers) {
                consumer.onRemoteMediaPlayerStatusUpdated();
            }
        }
    };

    private final SessionManagerListener<CastSession> sessionListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            attach(session);
            for (CastConsumer consumer : consumers) {
                consumer.onApplicationConnected(session.getApplicationMetadata(), sessionId, true);
            }
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            attach(session);
            for (CastConsumer consumer : consumers) {
                consumer.onConnectivityRecovered();
            }
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
            for (CastConsumer consumer : consumers) {
                consumer.onConnectionSuspended(reason);
            }
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            attach(null);
            for (CastConsumer consumer : consumers) {
                consumer.onApplicationDisconnected(error);
                consumer.onDisconnected();
            }
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            for (CastConsumer consumer : consumers) {
                consumer.onFailed(0, error);
            }
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            for (CastConsumer consumer : consumers) {
                consumer.onFailed(0, error);
            }
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }
    };

    private CastController(Context context) {
        try {
            castContext = CastContext.getSharedInstance(context.getApplicationContext());
            castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
            attach(castContext.getSessionManager().getCurrentCastSession());
        } catch (RuntimeException e) {
            Log.w("MusicPumpXBMC", "Cast framework unavailable: " + e);
        }
    }

    /**
     * One controller for the process; the first configuration wins.
     */
    public static synchronized CastController initialize(Context context, CastConfig config) {
        if (instance == null) {
            applicationId = config.getApplicationId();
            instance = new CastController(context);
        }
        return instance;
    }

    static String getApplicationId() {
        return applicationId;
    }

    private void attach(CastSession session) {
        RemoteMediaClient next = session != null ? session.getRemoteMediaClient() : null;
        if (client != null) {
            client.unregisterCallback(statusCallback);
        }
        if (next != null) {
            next.registerCallback(statusCallback);
        }
        client = next;
        playbackStatus = 1;
    }

    private RemoteMediaClient requireClient() throws NoConnectionException {
        RemoteMediaClient current = client;
        if (current == null) {
            throw new NoConnectionException();
        }
        return current;
    }

    public void addVideoCastConsumer(CastConsumer consumer) {
        consumers.add(consumer);
    }

    public void removeVideoCastConsumer(CastConsumer consumer) {
        consumers.remove(consumer);
    }

    public void loadMedia(MediaInfo media, boolean autoPlay, int startPosition)
            throws TransientNetworkDisconnectionException, NoConnectionException {
        RemoteMediaClient current = requireClient();
        mainHandler.post(() -> current.load(media, autoPlay, startPosition));
    }

    public void play() throws TransientNetworkDisconnectionException, NoConnectionException {
        RemoteMediaClient current = requireClient();
        mainHandler.post(current::play);
    }

    public void pause() throws TransientNetworkDisconnectionException, NoConnectionException {
        RemoteMediaClient current = requireClient();
        mainHandler.post(current::pause);
    }

    public void seek(int target) throws TransientNetworkDisconnectionException, NoConnectionException {
        RemoteMediaClient current = requireClient();
        mainHandler.post(() -> current.seek(target));
    }

    public void stop() throws TransientNetworkDisconnectionException, NoConnectionException {
        RemoteMediaClient current = requireClient();
        mainHandler.post(current::stop);
    }

    public long getCurrentMediaPosition() throws TransientNetworkDisconnectionException, NoConnectionException {
        // This gives the position from the last status update, not a fresh reading, whereas the
        // library's manager asks the remote player for its approximate position on each call.
        requireClient();
        return position;
    }

    public int getPlaybackStatus() {
        return playbackStatus;
    }

    public int getIdleReason() {
        return idleReason;
    }

    /**
     * Ends the Cast session, and with it the receiver application.
     */
    public void disconnect() {
        if (castContext != null) {
            mainHandler.post(() -> castContext.getSessionManager().endCurrentSession(true));
        }
    }
}
