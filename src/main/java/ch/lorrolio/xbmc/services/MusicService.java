/*
 * Music service using LocalPlayback, assigned before the base onCreate runs.
 */
package ch.lorrolio.xbmc.services;

/**
 * Music Service
 */
public class MusicService extends AbstractMusicService {

    @Override
    public void onCreate() {
        playback = new LocalPlayback(this);
        super.onCreate();
    }


}
