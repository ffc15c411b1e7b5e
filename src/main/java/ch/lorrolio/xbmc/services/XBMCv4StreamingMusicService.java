/*
 * Music service using StreamingPlayback, assigned before the base onCreate runs.
 */
package ch.lorrolio.xbmc.services;

public class XBMCv4StreamingMusicService extends AbstractMusicService {
    @Override
    public void onCreate() {
        playback = new StreamingPlayback(this);
        super.onCreate();
    }
}
