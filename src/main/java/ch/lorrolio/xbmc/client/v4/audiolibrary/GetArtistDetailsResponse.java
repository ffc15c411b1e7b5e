/*
 * Maps the reply of an artist-details request: JsonRPCResponse holds a Result, which holds one
 * Artistdetails object with the artist's id, life and career dates, genre, style and artwork
 * fields. The classes are plain getter-setter holders with no logic, and each field is named after
 * the JSON key it is meant to receive.
 */
package ch.lorrolio.xbmc.client.v4.audiolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;

public class GetArtistDetailsResponse extends JsonRPCResponse<GetArtistDetailsResponse.Result> {

	/**
	 * Every field is an object type, so a property the reply leaves out stays null. Check artistid
	 * for null before unboxing it.
	 */
	public static class Artistdetails {
		/**
		 * Held as Number rather than int so any JSON numeric form fits; read it with intValue() or
		 * longValue().
		 */
		private Number artistid;

		/**
		 * born, died, formed, disbanded and yearsactive are kept as the raw strings the reply
		 * supplies, with no date parsing.
		 */
		private String born;

		private String description;

		private String died;

		private String disbanded;

		private String fanart;

		private String formed;

		private String genre;

		private String instrument;

		private String label;

		private String mood;

		private String style;

		private String thumbnail;

		private String yearsactive;

		public Number getArtistid() {
			return this.artistid;
		}

		public String getBorn() {
			return this.born;
		}

		public String getDescription() {
			return this.description;
		}

		public String getDied() {
			return this.died;
		}

		public String getDisbanded() {
			return this.disbanded;
		}

		public String getFanart() {
			return this.fanart;
		}

		public String getFormed() {
			return this.formed;
		}

		public String getGenre() {
			return this.genre;
		}

		public String getInstrument() {
			return this.instrument;
		}

		public String getLabel() {
			return this.label;
		}

		public String getMood() {
			return this.mood;
		}

		public String getStyle() {
			return this.style;
		}

		public String getThumbnail() {
			return this.thumbnail;
		}

		public String getYearsactive() {
			return this.yearsactive;
		}

		public void setArtistid(final Number artistid) {
			this.artistid = artistid;
		}

		public void setBorn(final String born) {
			this.born = born;
		}

		public void setDescription(final String description) {
			this.description = description;
		}

		public void setDied(final String died) {
			this.died = died;
		}

		public void setDisbanded(final String disbanded) {
			this.disbanded = disbanded;
		}

		public void setFanart(final String fanart) {
			this.fanart = fanart;
		}

		public void setFormed(final String formed) {
			this.formed = formed;
		}

		public void setGenre(final String genre) {
			this.genre = genre;
		}

		public void setInstrument(final String instrument) {
			this.instrument = instrument;
		}

		public void setLabel(final String label) {
			this.label = label;
		}

		public void setMood(final String mood) {
			this.mood = mood;
		}

		public void setStyle(final String style) {
			this.style = style;
		}

		public void setThumbnail(final String thumbnail) {
			this.thumbnail = thumbnail;
		}

		public void setYearsactive(final String yearsactive) {
			this.yearsactive = yearsactive;
		}

	}

	public static class Result {
		/**
		 * The sole payload of the result, which stays null if the reply carried no artistdetails
		 * object.
		 */
		private Artistdetails artistdetails;

		public Artistdetails getArtistdetails() {
			return this.artistdetails;
		}

		public void setArtistdetails(final Artistdetails artistdetails) {
			this.artistdetails = artistdetails;
		}

	}
}
