/*
 * Holds one album row as a bean: private fields behind direct getters and setters, with no
 * validation or conversion. Boxed fields are null until set, and favorite is a primitive that
 * starts false.
 */
package app.model;

/**
 * An Albums row: mediaId is the Kodi albumid, title the album title, artist the fanart, album the thumbnail, rating the playcount, genre the description, logo the genre, description the artist, url the date added, favorite the single flag.
 */
public class MediaItem
{
    /**
     * Package-private primitive, so it starts at 0 and code in app.model can assign it without the
     * setter.
     */
    long id;
    private Long mediaId = null;
    private String title = null;
    private String artist = null;
    private String album = null;
    private Integer year = null;
    private Double rating = null;
    private String genre = null;
    private String logo = null;
    private String description = null;
    private String url = null;
    /**
     * Primitive, unlike the other columns, so an unset flag reads as false and cannot be told
     * apart from an explicit false.
     */
    private boolean favorite = false;

    /**
     * Overload for a primitive argument: a long or int argument binds here and is boxed into the
     * Long field. setMediaId(null) binds only to the Long overload below, which is the only way to
     * clear the field.
     */
    public void setMediaId(long mediaId)
    {
        this.mediaId = mediaId;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    /**
     * Returns null until one of the two setters runs, so unboxing the result into long throws
     * NullPointerException.
     */
    public Long getMediaId()
    {
        return mediaId;
    }

    public void setMediaId(Long mediaId)
    {
        this.mediaId = mediaId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public String getAlbum()
    {
        return album;
    }

    public void setAlbum(String album)
    {
        this.album = album;
    }

    public Integer getYear()
    {
        return year;
    }

    public void setYear(Integer year)
    {
        this.year = year;
    }

    public Double getRating()
    {
        return rating;
    }

    public void setRating(Double rating)
    {
        this.rating = rating;
    }

    public String getGenre()
    {
        return genre;
    }

    public void setGenre(String genre)
    {
        this.genre = genre;
    }

    public String getLogo()
    {
        return logo;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public boolean isFavorite()
    {
        return favorite;
    }

    public void setFavorite(boolean favorite)
    {
        this.favorite = favorite;
    }
}
