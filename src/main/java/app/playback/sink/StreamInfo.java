/*
 * Holds the audio streams, the subtitles and the current selections of each for a playing item.
 * The two list getters never return null: after a setter is given null, each call returns a new
 * empty list that is not stored.
 */
package app.playback.sink;

import ch.lorrolio.xbmc.client.v4.player.UpdatePlayerResponse;

import java.util.ArrayList;
import java.util.List;

public class StreamInfo {

  private List audioStreams = new ArrayList();
  private UpdatePlayerResponse.Currentaudiostream currentAudioStream;
  private UpdatePlayerResponse.Currentsubtitle currentSubtitle;
  private List subtitles = new ArrayList();

  /**
   * A non-null stored list is returned as is, so changes made by the caller alter this object.
   */
  public List getAudioStreams() {
    return audioStreams == null ? new ArrayList() : audioStreams;
  }

  public List getSubtitles() {
    return subtitles == null ? new ArrayList() : subtitles;
  }

  public void setAudioStreams(List audioStreams) {
    this.audioStreams = audioStreams;
  }

  public void setCurrentAudioStream(UpdatePlayerResponse.Currentaudiostream currentAudioStream) {
    this.currentAudioStream = currentAudioStream;
  }

  public void setCurrentSubtitle(UpdatePlayerResponse.Currentsubtitle currentsubtitle) {
    this.currentSubtitle = currentsubtitle;
  }

  public void setSubtitles(List subtitles) {
    this.subtitles = subtitles;
  }
}
