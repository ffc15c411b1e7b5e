/*
 * Typed reply for an application-properties query, carrying the mute flag and the volume inside
 * the result object that JsonRPCResponse wraps.
 */
package ch.lorrolio.xbmc.client.v4.application;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;

public class GetPropertiesResponse extends JsonRPCResponse<GetPropertiesResponse.Result> {

	public static class Result {
		private Boolean muted;

		private Number volume;

		public Boolean getMuted() {
			return this.muted;
		}

		public Number getVolume() {
			return this.volume;
		}

		public void setMuted(final Boolean muted) {
			this.muted = muted;
		}

		public void setVolume(final Number volume) {
			this.volume = volume;
		}

	}
}
