package ch.lorrolio.musicplayer.appwidget;

import app.model.Song2;

/**
 * What the now-playing widget shows: the music service's current song and whether it plays.
 */
public interface PlaybackStatus {

    Song2 getCurrentSong();

    boolean isPlaying();
}
