package ch.lorrolio.xbmc.client.model;

import ch.lorrolio.xbmc.client.v4.audiolibrary.GetAlbumDetailsResponse;

import app.util.FileNameUtils;

/**
 * Details for a particular album
 */
public class AlbumDetails {
	/**
	 * Field types follow the v4 response, where artist, genre, mood, style and theme come as
	 * single values. The v5 constructor flattens its list-shaped fields through ListHelper so that
	 * both versions fill the same String and Number fields.
	 */
	private Number albumid;
	private String albumlabel;
	private String artist;
	private Number artistid;
	private String description;
	private String fanart;
	private String genre;
	private String label;
	private String mood;
	private String musicbrainzalbumartistid;
	private String musicbrainzalbumid;
	private Number rating;
	private String style;
	private String theme;
	private String thumbnail;
	private String title;
	private String type;
	private Number year;

	/**
	 * Creates the album details from a v4 response
	 * 
	 * @param response album details response
	 */
	public AlbumDetails(GetAlbumDetailsResponse response) {
		// If the response, its result or its albumdetails is null, the object is still created,
		// but every field stays null. Callers must expect a blank AlbumDetails rather than an
		// exception.
		if (response != null && response.getResult() != null && response.getResult().getAlbumdetails() != null) {
			GetAlbumDetailsResponse.Albumdetails albumdetails = response.getResult().getAlbumdetails();

			this.setAlbumid(albumdetails.getAlbumid());
			this.setAlbumlabel(albumdetails.getAlbumlabel());
			this.setArtist(albumdetails.getArtist());
			this.setArtistid(albumdetails.getArtistid());
			this.setDescription(albumdetails.getDescription());
			this.setFanart(albumdetails.getFanart());
			this.setGenre(albumdetails.getGenre());
			this.setLabel(albumdetails.getLabel());
			this.setMood(albumdetails.getMood());
			// Unlike the other fields, this one is dereferenced through getString(). The guard
			// above does not cover it, so the albumdetails must carry a musicbrainzalbumartistid
			// object.
			this.setMusicbrainzalbumartistid(albumdetails.getMusicbrainzalbumartistid().getString());
			this.setMusicbrainzalbumid(albumdetails.getMusicbrainzalbumid());
			this.setRating(albumdetails.getRating());
			this.setStyle(albumdetails.getStyle());
			this.setTheme(albumdetails.getTheme());
			this.setThumbnail(albumdetails.getThumbnail());
			this.setTitle(albumdetails.getTitle());
			this.setType(albumdetails.getType());
			this.setYear(albumdetails.getYear());
		}
	}

	/**
	 * @return the albumid
	 */
	public Number getAlbumid() {
		return albumid;
	}

	/**
	 * @return the albumlabel
	 */
	public String getAlbumlabel() {
		return albumlabel;
	}

	/**
	 * @return the artist
	 */
	public String getArtist() {
		return artist;
	}

	/**
	 * @return the artistid
	 */
	public Number getArtistid() {
		return artistid;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the fanart
	 */
	public String getFanart() {
		return fanart;
	}

	/**
	 * @return the genre
	 */
	public String getGenre() {
		return genre;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the mood
	 */
	public String getMood() {
		return mood;
	}

	/**
	 * @return the musicbrainzalbumartistid
	 */
	public String getMusicbrainzalbumartistid() {
		return musicbrainzalbumartistid;
	}

	/**
	 * @return the musicbrainzalbumid
	 */
	public String getMusicbrainzalbumid() {
		return musicbrainzalbumid;
	}

	/**
	 * @return the rating
	 */
	public Number getRating() {
		return rating;
	}

	/**
	 * @return the style
	 */
	public String getStyle() {
		return style;
	}

	/**
	 * @return the theme
	 */
	public String getTheme() {
		return theme;
	}

	/**
	 * @return the thumbnail
	 */
	public String getThumbnail() {
		return thumbnail;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the year
	 */
	public Number getYear() {
		return year;
	}

	/**
	 * @param albumid the albumid to set
	 */
	public void setAlbumid(Number albumid) {
		this.albumid = albumid;
	}

	/**
	 * @param albumlabel the albumlabel to set
	 */
	public void setAlbumlabel(String albumlabel) {
		this.albumlabel = albumlabel;
	}

	/**
	 * @param artist the artist to set
	 */
	public void setArtist(String artist) {
		this.artist = artist;
	}

	/**
	 * @param artistid the artistid to set
	 */
	public void setArtistid(Number artistid) {
		this.artistid = artistid;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param fanart the fanart to set
	 */
	public void setFanart(String fanart) {
		this.fanart = fanart;
	}

	/**
	 * @param genre the genre to set
	 */
	public void setGenre(String genre) {
		this.genre = genre;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @param mood the mood to set
	 */
	public void setMood(String mood) {
		this.mood = mood;
	}

	/**
	 * @param musicbrainzalbumartistid the musicbrainzalbumartistid to set
	 */
	public void setMusicbrainzalbumartistid(String musicbrainzalbumartistid) {
		this.musicbrainzalbumartistid = musicbrainzalbumartistid;
	}

	/**
	 * @param musicbrainzalbumid the musicbrainzalbumid to set
	 */
	public void setMusicbrainzalbumid(String musicbrainzalbumid) {
		this.musicbrainzalbumid = musicbrainzalbumid;
	}

	/**
	 * @param rating the rating to set
	 */
	public void setRating(Number rating) {
		this.rating = rating;
	}

	/**
	 * @param style the style to set
	 */
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * @param theme the theme to set
	 */
	public void setTheme(String theme) {
		this.theme = theme;
	}

	/**
	 * @param thumbnail the thumbnail to set
	 */
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param year the year to set
	 */
	public void setYear(Number year) {
		this.year = year;
	}
    /**
     * Creates the album details from a v5 response
     *
     * @param response album details response
     */
    public AlbumDetails(ch.lorrolio.xbmc.client.v5.audiolibrary.GetAlbumDetailsResponse response) {
        // Same rule as the v4 constructor: a null response, result or albumdetails leaves all
        // fields null.
        if (response != null && response.getResult() != null && response.getResult().getAlbumdetails() != null) {
            ch.lorrolio.xbmc.client.v5.audiolibrary.GetAlbumDetailsResponse.Albumdetails albumdetails = response.getResult()
                    .getAlbumdetails();

            this.setAlbumid(albumdetails.getAlbumid());
            this.setAlbumlabel(albumdetails.getAlbumlabel());
            // In v5 these fields arrive in list form. They are reduced to the single String or
            // Number the model stores, so callers get the same shape from both versions.
            this.setArtist(FileNameUtils.joinValues(albumdetails.getArtist()));
            this.setArtistid(FileNameUtils.firstValue(albumdetails.getArtistid()));
            this.setDescription(albumdetails.getDescription());
            this.setFanart(albumdetails.getFanart());
            this.setGenre(FileNameUtils.joinValues(albumdetails.getGenre()));
            this.setLabel(albumdetails.getLabel());
            // Mood, style and theme go through join, while artist and genre go through toText.
            // Keep the two helpers apart when adding fields, because they are not interchangeable
            // here.
            this.setMood(FileNameUtils.join(albumdetails.getMood()));
            // As in v4, the albumartist id object must be present, because getString() is called
            // on it directly.
            this.setMusicbrainzalbumartistid(albumdetails.getMusicbrainzalbumartistid().getString());
            this.setMusicbrainzalbumid(albumdetails.getMusicbrainzalbumid());
            this.setRating(albumdetails.getRating());
            this.setStyle(FileNameUtils.join(albumdetails.getStyle()));
            this.setTheme(FileNameUtils.join(albumdetails.getTheme()));
            this.setThumbnail(albumdetails.getThumbnail());
            this.setTitle(albumdetails.getTitle());
            this.setType(albumdetails.getType());
            this.setYear(albumdetails.getYear());
        }
    }

}
