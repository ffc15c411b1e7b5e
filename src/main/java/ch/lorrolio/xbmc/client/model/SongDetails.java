/*
 * Flattens a song-details response from either of two API versions into one mutable bean of
 * single-valued fields. Each constructor walks response, result and song details, and copies
 * values only when all three are non-null; otherwise every field stays null. The version-5
 * constructor runs some values through FileNameUtils helpers that the version-4 constructor copies
 * straight across, so callers read the same String and Number types whichever version answered.
 * Getters and setters are plain accessors with no validation.
 */
package ch.lorrolio.xbmc.client.model;

import ch.lorrolio.xbmc.client.v4.audiolibrary.GetSongDetailsResponse;

import app.util.FileNameUtils;

public class SongDetails {
	private String album;
	private String albumartist;
	/**
	 * Identifiers and counts are held as Number, so any numeric subclass from the response fits,
	 * and null marks an absent value rather than zero.
	 */
	private Number albumid;
	private String artist;
	private Number artistid;
	private String comment;
	private Number duration;
	private String fanart;
	private String genre;
	private Number genreid;
	private String label;
	private String lyrics;
	private Number playcount;
	private Number rating;
	private Number songid;
	private String thumbnail;
	private String title;
	private Number track;
	private Number year;

	/**
	 * Copies every field one to one from the version-4 song details; a null response, result or
	 * song-details object leaves all fields null instead of throwing.
	 */
	public SongDetails(final GetSongDetailsResponse response) {
		if (response != null && response.getResult() != null && response.getResult().getSongdetails() != null) {
			final GetSongDetailsResponse.Songdetails songdetails = response.getResult().getSongdetails();
			setAlbum(songdetails.getAlbum());
			setAlbumartist(songdetails.getAlbumartist());
			setAlbumid(songdetails.getAlbumid());
			setArtist(songdetails.getArtist());
			setArtistid(songdetails.getArtistid());
			setGenreid(songdetails.getGenreid());
			setComment(songdetails.getComment());
			setDuration(songdetails.getDuration());
			setFanart(songdetails.getFanart());
			setGenre(songdetails.getGenre());
			setLabel(songdetails.getLabel());
			setLyrics(songdetails.getLyrics());
			setPlaycount(songdetails.getPlaycount());
			setRating(songdetails.getRating());
			setSongid(songdetails.getSongid());
			setThumbnail(songdetails.getThumbnail());
			setTitle(songdetails.getTitle());
			setTrack(songdetails.getTrack());
			setYear(songdetails.getYear());
		}
	}

    /**
     * For version 5, artist, albumartist and genre go through FileNameUtils.joinValues to become
     * one String, and artistid and genreid go through FileNameUtils.firstValue to become one
     * Number, matching the single-valued setters; every other field copies unchanged.
     */
    public SongDetails(final ch.lorrolio.xbmc.client.v5.audiolibrary.GetSongDetailsResponse response) {
		// Same three-level null guard as the version-4 constructor; without it, a missing result
		// would throw NullPointerException in the getter chain on the next line.
		if (response != null && response.getResult() != null && response.getResult().getSongdetails() != null) {
            final ch.lorrolio.xbmc.client.v5.audiolibrary.GetSongDetailsResponse.Songdetails songdetails = response.getResult().getSongdetails();
			setAlbum(songdetails.getAlbum());
			setAlbumartist(FileNameUtils.joinValues(songdetails.getAlbumartist()));
			setAlbumid(songdetails.getAlbumid());
			setArtist(FileNameUtils.joinValues(songdetails.getArtist()));
			setArtistid(FileNameUtils.firstValue(songdetails.getArtistid()));
			setGenreid(FileNameUtils.firstValue(songdetails.getGenreid()));
			setComment(songdetails.getComment());
			setDuration(songdetails.getDuration());
			setFanart(songdetails.getFanart());
			setGenre(FileNameUtils.joinValues(songdetails.getGenre()));
			setLabel(songdetails.getLabel());
			setLyrics(songdetails.getLyrics());
			setPlaycount(songdetails.getPlaycount());
			setRating(songdetails.getRating());
			setSongid(songdetails.getSongid());
			setThumbnail(songdetails.getThumbnail());
			setTitle(songdetails.getTitle());
			setTrack(songdetails.getTrack());
			setYear(songdetails.getYear());
		}
	}

	/**
	 * Getters return the stored value directly; each may be null if the response lacked it or a
	 * constructor's null guard failed.
	 */
	public String getAlbum() {
		return album;
	}

	public String getAlbumartist() {
		return albumartist;
	}

	public Number getAlbumid() {
		return albumid;
	}

	public String getArtist() {
		return artist;
	}

	public Number getArtistid() {
		return artistid;
	}

	public String getComment() {
		return comment;
	}

	public Number getDuration() {
		return duration;
	}

	public String getFanart() {
		return fanart;
	}

	public String getGenre() {
		return genre;
	}

	public Number getGenreid() {
		return genreid;
	}

	public String getLabel() {
		return label;
	}

	public String getLyrics() {
		return lyrics;
	}

	public Number getPlaycount() {
		return playcount;
	}

	public Number getRating() {
		return rating;
	}

	public Number getSongid() {
		return songid;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public Number getTrack() {
		return track;
	}

	public Number getYear() {
		return year;
	}

	/**
	 * Setters store the given value as-is, null included, with no range or format checks; both
	 * constructors fill every field through them.
	 */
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
