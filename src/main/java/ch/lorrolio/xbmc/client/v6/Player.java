/*
 * Wraps the JSON-RPC Player.GetItem and Player.Seek calls for a given player id.
 */
package ch.lorrolio.xbmc.client.v6;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.model.params.PlayerGetItemParams;
import ch.lorrolio.xbmc.client.model.params.PlayerSeekParams;
import ch.lorrolio.xbmc.client.v4.RequestHandler;
import ch.lorrolio.xbmc.client.v5.player.GetItemResponse;

import i3.Callback;

import java.util.concurrent.TimeUnit;

public class Player extends RequestHandler {

	/**
	 * Blocks on execute for the reply and wraps it in a LibraryItem; the property list decides
	 * which fields the server fills in.
	 */
	public static LibraryItem getItem(int playerId,
			Callback onServerErrorCallback) {

		JsonRPCRequest request = new JsonRPCRequest("Player.GetItem")
				.setParams(new PlayerGetItemParams.PlayerGetItemRequest()
						.setPlayerid(playerId)
						.setProperties("artist", "album", "albumartist", "file",
								"genre", "director", "episode", "season",
								"fanart", "plot", "rating", "thumbnail",
								"title", "track", "showtitle", "studio",
								"imdbnumber", "tagline", "writer", "year",
								"tvshowid", "art"));

		GetItemResponse result = execute(onServerErrorCallback, request,
				GetItemResponse.class);
		return new LibraryItem(result);
	}

	/**
	 * Splits the offset into whole hours, minutes and seconds, then sends a time-based seek
	 * without waiting for the reply. For 3,725,400 ms: 1 hour leaves 125,400 ms, 2 minutes leave
	 * 5,400 ms, and that gives 5 seconds. The remaining 400 ms are dropped, and minutes and
	 * seconds always stay below 60.
	 */
	public static void seekToMilliSeconds(int playerId,
			Callback onServerErrorCallback, long milliSeconds) {

		long hours = TimeUnit.MILLISECONDS.toHours(milliSeconds);
		milliSeconds -= TimeUnit.HOURS.toMillis(hours);

		long minutes = TimeUnit.MILLISECONDS.toMinutes(milliSeconds);
		milliSeconds -= TimeUnit.MINUTES.toMillis(minutes);

		long seconds = TimeUnit.MILLISECONDS.toSeconds(milliSeconds);

		JsonRPCRequest request = new JsonRPCRequest("Player.Seek")
				.setParams(new PlayerSeekParams.PlayerSeekByTimeRequest()
						.setValue(new PlayerSeekParams.PlayerSeekByTimeRequest.Value(hours, minutes, seconds))
						.setPlayerid(playerId));

		executeInBackground(onServerErrorCallback, request);
	}

}
