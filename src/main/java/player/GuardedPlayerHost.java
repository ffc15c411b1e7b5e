package player;

import android.content.Context;

import app.media.MediaItem;

import app.model.Song2;

/**
 * Forwards to another PlayerHost; once disabled, the callbacks are no longer passed on.
 */
public class GuardedPlayerHost implements PlayerHost {

    final PlayerHost delegate;
    /**
     * Once set it is never cleared, so a disabled wrapper stays disabled.
     */
    boolean disabled = false;

    public GuardedPlayerHost(PlayerHost delegate) {
        this.delegate = delegate;
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public void onStop() {
        if (disabled) return;
        delegate.onStop();
    }

    @Override
    public MediaItem getPlayer() {
        return delegate.getPlayer();
    }

    /**
     * After this, onStop, onResume, onPause, setPlayer, refresh and onAudioFocusChangeRequest are dropped.
     * getContext, getPlayer and getCurrentSong still reach the delegate.
     */
    public void disable() {
        disabled = true;
    }

    @Override
    public void onResume() {
        if (disabled) return;
        delegate.onResume();
    }

    @Override
    public void onPause() {
        if (disabled) return;
        delegate.onPause();
    }

    @Override
    public void setPlayer(MediaItem player) {
        if (disabled) return;
        delegate.setPlayer(player);
    }

    @Override
    public void refresh() {
        if (disabled) return;
        delegate.refresh();
    }

    @Override
    public void onAudioFocusChangeRequest() {
        if (disabled) return;
        delegate.onAudioFocusChangeRequest();
    }

    @Override
    public Song2 getCurrentSong() {
        return delegate.getCurrentSong();
    }
}
