/*
 * Maps the reply of an artist-list request: the Result holds a list of Artists summaries and a
 * Limits object returned beside it. Each summary carries only the id, names and artwork, far fewer
 * fields than the per-artist details reply.
 */
package ch.lorrolio.xbmc.client.v4.audiolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.objects.Limits;

import java.util.List;

public class GetArtistsResponse extends JsonRPCResponse<GetArtistsResponse.Result> {

	/**
	 * One entry per artist in the list; artist and label are separate fields and both are kept
	 * exactly as sent.
	 */
	public static class Artists {
		private String artist;

		private Number artistid;

		private String fanart;

		private String label;

		private String thumbnail;

		public String getArtist() {
			return this.artist;
		}

		public Number getArtistid() {
			return this.artistid;
		}

		public String getFanart() {
			return this.fanart;
		}

		public String getLabel() {
			return this.label;
		}

		public String getThumbnail() {
			return this.thumbnail;
		}

		public void setArtist(final String artist) {
			this.artist = artist;
		}

		public void setArtistid(final Number artistid) {
			this.artistid = artistid;
		}

		public void setFanart(final String fanart) {
			this.fanart = fanart;
		}

		public void setLabel(final String label) {
			this.label = label;
		}

		public void setThumbnail(final String thumbnail) {
			this.thumbnail = thumbnail;
		}

	}

	public static class Result {
		/**
		 * Stays null, not empty, if the reply has no artists key.
		 */
		private List<Artists> artists;

		/**
		 * Range information returned beside the list, stored as received.
		 */
		private Limits limits;

		public List<Artists> getArtists() {
			return this.artists;
		}

		public Limits getLimits() {
			return this.limits;
		}

		public void setArtists(final List<Artists> artists) {
			this.artists = artists;
		}

		public void setLimits(final Limits limits) {
			this.limits = limits;
		}

	}
}
