/*
 * Declares the playback controller contract: play, pause, resume, stop and seek, starting specific
 * media by id, querying player state, and a listener for audio events. Nothing in this interface
 * enforces an order of calls; any such order is left to implementations.
 */
package ch.lorrolio.xbmc.client;

import app.media.MediaItem;

import app.model.Song2;

import o3.ResponseException;

import app.playback.sink.StreamInfo;

public interface IXBMCController {
    void setup();

    void play(Song2 song, boolean removedPreviousURL) throws ResponseException;

    void pause() throws ResponseException;

    void stop();

    boolean isVideoActive();

    boolean isAudioActive();

    boolean isPartyModeOn();

    void stopNotificationThread(int delay);

    void startNotificationThread();

    void seekTo(int msec);

    boolean isPlaying();

    void refreshPlayerStatus();

    void resume() throws ResponseException;

    void playUrl(String url, int startTrack, boolean isLocal);

    void playMovie(int id);

    void playEpisode(int id);

    void playRecording(int id);

    void resumeMovie(int id, int position);

    void resumeEpisode(int id, int position);

    void playPictureDirectory(String path, boolean shuffle);

    int getCurrentPosition();

    void setOnAudioChangeListener(OnAudioChangeListener listener);

    StreamInfo getVideoInfo();

    /**
     * Receives playback events. onSongPause comes in two forms, one with the paused item and one
     * without.
     */
    interface OnAudioChangeListener {
        void onSongPlay(MediaItem item);

        void onSongPause(MediaItem song);

        void onSongStop(MediaItem song);

        void onExitXBMC();

        void onSongComplete(MediaItem song);

        void onSongPause();
    }
}
