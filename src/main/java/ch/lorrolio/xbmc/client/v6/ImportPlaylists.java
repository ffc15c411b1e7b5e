/*
 * Refreshes the locally stored list of recently added songs. It fetches them from the server
 * through the v5 AudioLibrary call, turns each song id into a PlaybackPosition, and replaces the
 * stored list with a clear-then-insert step.
 */
package ch.lorrolio.xbmc.client.v6;

import android.util.Log;

import app.model.PlaybackPosition;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.RequestHandler;
import ch.lorrolio.xbmc.client.v5.AudioLibrary;
import ch.lorrolio.xbmc.client.v5.audiolibrary.GetRecentlyAddedSongsResponse;
import ch.lorrolio.xbmc.persistence.db.DB;

import i3.Callback;

import java.util.ArrayList;
import java.util.List;

public class ImportPlaylists extends RequestHandler {

	/**
	 * Clears before inserting so the stored list holds only the latest fetch; a failure in either
	 * call is logged and swallowed.
	 */
	private static void addRecentlyAddedSongs(ArrayList<PlaybackPosition> songs) {
		try {
			DB.getDaoAe().clearRecentlyAdded();
			DB.getDaoAe().insertRecentlyAdded(songs);
		} catch (Throwable t) {
			t.printStackTrace();
			Log.d("MusicPumpXBMC", "Failed to add recently added songs");
		}
	}

	public static void getRecentlyAddedSongs(Callback onServerErrorCallback) {
		Log.d("MusicPumpXBMC", "RETRIEVING Recently Added Songs");
		try {
			JsonRPCResponse response = AudioLibrary
					.getRecentlyAddedSongs(onServerErrorCallback, 100);

			if (response == null || response.getResult() == null) {
				return;
			}

			final List<GetRecentlyAddedSongsResponse.Songs> songs = ((GetRecentlyAddedSongsResponse.Result) response
					.getResult()).songs;

			// A missing or empty song list returns before addRecentlyAddedSongs is reached, so the
			// previously stored list is kept rather than cleared.
			if (songs == null || songs.size() == 0) {
				return;
			}

			final ArrayList<PlaybackPosition> playbackPositions = new ArrayList<PlaybackPosition>();
			for (GetRecentlyAddedSongsResponse.Songs song : songs) {
				PlaybackPosition playbackPosition = new PlaybackPosition();
				// The server's song id is stored as the position's index.
				playbackPosition.setIndex(song.songid);
				playbackPositions.add(playbackPosition);
			}

			addRecentlyAddedSongs(playbackPositions);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
