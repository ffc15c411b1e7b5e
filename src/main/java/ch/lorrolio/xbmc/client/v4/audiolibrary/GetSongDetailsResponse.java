/*
 * Maps the reply of a song-details request: the Result wraps one Songdetails object holding the
 * song's ids, names, numbers, lyrics and artwork. Numeric values such as duration, track, year,
 * rating and playcount are held as Number and text values as String. Every field is an object
 * type, so anything the reply omits stays null. The classes only store and return values, and no
 * field is derived from another.
 */
package ch.lorrolio.xbmc.client.v4.audiolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;

public class GetSongDetailsResponse extends JsonRPCResponse<GetSongDetailsResponse.Result> {

	public static class Songdetails {
		/**
		 * album, artist and genre hold display text, while albumid, artistid and genreid hold the
		 * matching numeric ids. Both forms arrive together, and nothing here keeps them in step.
		 */
		private String album;

		private String albumartist;

		private Number albumid;

		private String artist;

		private Number artistid;

		private String comment;

		/**
		 * Kept as whatever Number the reply supplies, with no unit conversion in this class.
		 */
		private Number duration;

		private String fanart;

		private String genre;

		private Number genreid;

		private String label;

		/**
		 * lyrics and comment are free text stored exactly as received.
		 */
		private String lyrics;

		private Number playcount;

		private Number rating;

		private Number songid;

		private String thumbnail;

		private String title;

		/**
		 * Call intValue() only after a null check: an omitted track leaves this null, and unboxing
		 * it would throw.
		 */
		private Number track;

		private Number year;

		public String getAlbum() {
			return this.album;
		}

		public String getAlbumartist() {
			return this.albumartist;
		}

		public Number getAlbumid() {
			return this.albumid;
		}

		public String getArtist() {
			return this.artist;
		}

		public Number getArtistid() {
			return this.artistid;
		}

		public String getComment() {
			return this.comment;
		}

		public Number getDuration() {
			return this.duration;
		}

		public String getFanart() {
			return this.fanart;
		}

		public String getGenre() {
			return this.genre;
		}

		public Number getGenreid() {
			return this.genreid;
		}

		public String getLabel() {
			return this.label;
		}

		public String getLyrics() {
			return this.lyrics;
		}

		public Number getPlaycount() {
			return this.playcount;
		}

		public Number getRating() {
			return this.rating;
		}

		public Number getSongid() {
			return this.songid;
		}

		public String getThumbnail() {
			return this.thumbnail;
		}

		public String getTitle() {
			return this.title;
		}

		public Number getTrack() {
			return this.track;
		}

		public Number getYear() {
			return this.year;
		}

		public void setAlbum(final String album) {
			this.album = album;
		}

		public void setAlbumartist(final String albumartist) {
			this.albumartist = albumartist;
		}

		public void setAlbumid(final Number albumid) {
			this.albumid = albumid;
		}

		public void setArtist(final String artist) {
			this.artist = artist;
		}

		public void setArtistid(final Number artistid) {
			this.artistid = artistid;
		}

		public void setComment(final String comment) {
			this.comment = comment;
		}

		public void setDuration(final Number duration) {
			this.duration = duration;
		}

		public void setFanart(final String fanart) {
			this.fanart = fanart;
		}

		public void setGenre(final String genre) {
			this.genre = genre;
		}

		public void setGenreid(final Number genreid) {
			this.genreid = genreid;
		}

		public void setLabel(final String label) {
			this.label = label;
		}

		public void setLyrics(final String lyrics) {
			this.lyrics = lyrics;
		}

		public void setPlaycount(final Number playcount) {
			this.playcount = playcount;
		}

		public void setRating(final Number rating) {
			this.rating = rating;
		}

		public void setSongid(final Number songid) {
			this.songid = songid;
		}

		public void setThumbnail(final String thumbnail) {
			this.thumbnail = thumbnail;
		}

		public void setTitle(final String title) {
			this.title = title;
		}

		public void setTrack(final Number track) {
			this.track = track;
		}

		public void setYear(final Number year) {
			this.year = year;
		}

	}

	public static class Result {
		/**
		 * A single song per reply; this is null when the result carried no songdetails object.
		 */
		private Songdetails songdetails;

		public Songdetails getSongdetails() {
			return this.songdetails;
		}

		public void setSongdetails(final Songdetails songdetails) {
			this.songdetails = songdetails;
		}

	}
}
