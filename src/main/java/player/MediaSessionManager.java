/*
 * Keeps one process-wide media session in a static singleton and passes activity, callback and
 * playback state updates to it. Replacing the session releases the previous one, so each session
 * handed in is owned here from then on.
 */
package player;

import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.core.util.ObjectsCompat;

public class MediaSessionManager {


	private static final MediaSessionManager instance = new MediaSessionManager();

	public static MediaSessionManager getInstance() {
		return instance;
	}

	private MediaSessionCompat mediaSession;

	private MediaSessionManager() {
	}

	public static MediaSessionCompat getMediaSession() {
		return getInstance().mediaSession;
	}

	/**
	 * Only this method logs when no session is set; setCallback and setPlaybackState drop the call
	 * silently.
	 */
	public static void setActive(boolean isActive) {
		if(getInstance().mediaSession != null) getInstance().mediaSession.setActive(isActive);
		else {
			Log.w("MusicPumpXBMC", "mediaSession is null -> setActive cannot be set");
		}
	}

	public static void setMediaSession(MediaSessionCompat newMediaSession) {

		MediaSessionCompat oldMediaSession = getInstance().mediaSession;

		// Setting null releases and clears the current session. Setting a session equal to the
		// current one does not release it.
		if(!ObjectsCompat.equals(oldMediaSession, newMediaSession) && oldMediaSession != null ) {
				oldMediaSession.release();
		}

		getInstance().mediaSession = newMediaSession;
	}

	public static void setCallback(MediaSessionCompat.Callback callback) {
		if(getInstance().mediaSession != null) getInstance().mediaSession.setCallback(callback);
	}

	public static void setPlaybackState(PlaybackStateCompat build) {
		if(getInstance().mediaSession != null) getInstance().mediaSession.setPlaybackState(build);
	}
}
