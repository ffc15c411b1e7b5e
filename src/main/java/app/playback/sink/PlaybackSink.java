/*
 * The contract the two sinks implement. The host calls open() before using a sink and close() when
 * done, and sends playback, seek, pause, resume and stop requests, plus queries for position and
 * play state.
 */
package app.playback.sink;

import app.model.Song2;

public interface PlaybackSink {
    void open();
    void close();

    boolean supportsPictureDirectories();
    void playPictureDirectory2(String path);

    boolean supportsMusicQueue();
    void release();
    void playSong(Song2 mtype, int pos);

    int getCurrentPosition();
    StreamInfo getVideoInfo();

    void restoreAudio();
    boolean isPlaying();
    void reset();
    boolean isLocal();

    void pause();

    void playEpisode(int fid);
    void playMovie(int fid);
    void playRecording(int fid);

    void resume();
    void resumeEpisode(int fid, int videoRuntime);
    void resumeMovie(int fid, int videoRuntime);

    void seekTo(int pos);
    void stop();

    boolean isVideoActive();
}
