/*
 * Declares what a player needs from its host: the context, the current item and song, and notices
 * for lifecycle, refresh and audio focus.
 */
package player;

import android.content.Context;

import app.media.MediaItem;

import app.model.Song2;

public interface PlayerHost {

	Context getContext();

	void onStop();

	MediaItem getPlayer();

	void onResume();

	void onPause();

	void setPlayer(MediaItem player);

	void refresh();

	void onAudioFocusChangeRequest();

	Song2 getCurrentSong();

}
