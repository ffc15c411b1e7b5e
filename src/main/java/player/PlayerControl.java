package player;

import androidx.lifecycle.LiveData;

import app.media.MediaItem;

import app.model.Song2;

import app.playback.sink.StreamInfo;

/**
 * Playback commands and state queries. SubtitleSheet reads getVideoInfo from it to build its
 * subtitle list.
 */
public interface PlayerControl
{
	void setListener(
			Song2 listener);
	void stop();
	void pause();
	LiveData getLiveState();
	void refreshState();
	String getCurrentTitle();
	void next();
	void refresh();
	void playUrl(String videoUrl);
	void playEpisode(int episodeId);
	int getCurrentPosition();


	void resumeEpisode(int episodeId, int resumePosition);
	void seekTo(int position);

	boolean isVideoActive();
	void playMovie(int id);

	void reconnect();
	void onStop();

	MediaItem getPlayer();

	void resumeMovie(int id, int position);

	StreamInfo getVideoInfo();

	boolean isPlaying();
	void resume();

	boolean isPaused();

	void playRecording(int id);

	boolean isConnected2();


}
