package ch.lorrolio.xbmc.client.v12;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.params.PlayerSeekParams;
import ch.lorrolio.xbmc.client.v4.RequestHandler;

import i3.Callback;

import java.util.concurrent.TimeUnit;

/**
 * Class for Player relevant JSON-RPC methods.
 * 
 */
public class Player extends RequestHandler {

	/**
	 * Seeks within the playing item to the specified number of milliseconds by
	 * splitting the milliseconds back into hours, minutes and seconds.
	 * 
	 * @param playerId The player which should be seeked.
	 * @param callback the callback for asynchronous execution.
	 * @param milliseconds the position to seek to in milliseconds
	 */
	public static void seekToMilliSeconds(int playerId, Callback callback, long milliseconds) {
		// Example: 3,725,500 ms gives 1 h, leaving 125,500; then 2 min, leaving 5,500; then 5 s.
		// The final 500 ms is dropped, so the seek lands on whole seconds. Hours are not capped at
		// 24.
		long hours = TimeUnit.MILLISECONDS.toHours(milliseconds);
		milliseconds -= TimeUnit.HOURS.toMillis(hours);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds);
		milliseconds -= TimeUnit.MINUTES.toMillis(minutes);
		long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds);
		executeInBackground(callback, new JsonRPCRequest("Player.Seek").setParams(new PlayerSeekParams.v12()
				.setValue(new PlayerSeekParams.v12.Value()
						.setTime(new PlayerSeekParams.v12.Value.Time(hours, minutes, seconds)))
				.setPlayerid(playerId)));
	}
}
