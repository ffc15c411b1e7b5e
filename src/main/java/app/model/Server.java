/*
 * Holds one artist row as a bean whose seven data fields each answer to two names. The artist
 * accessors and a second set further down read and write the same fields, so a value set through
 * either name is what both getters return. Nothing is validated or converted.
 */
package app.model;

/**
 * An Artists row. The import code calls artistId, artist, fanart, thumbnail, description, yearsActive and born ownerId, name, summary, host, path, region and token.
 */
public class Server
{
    /**
     * Package-private primitive: it starts at 0 and code in app.model can assign it without setId.
     */
    long id;
    private Long artistId = null;
    private String artist = null;
    private String fanart = null;
    private String thumbnail = null;
    private String description = null;
    private String yearsActive = null;
    private String born = null;

    /**
     * Takes a primitive long and boxes it into artistId, so it can never clear the field. Passing
     * a null Long throws NullPointerException on unboxing; setArtistId(null) is the way to clear
     * it.
     */
    public void setOwnerId(long ownerId)
    {
        this.artistId = ownerId;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Long getArtistId()
    {
        return artistId;
    }

    public void setArtistId(Long artistId)
    {
        this.artistId = artistId;
    }

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public String getFanart()
    {
        return fanart;
    }

    public void setFanart(String fanart)
    {
        this.fanart = fanart;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getYearsActive()
    {
        return yearsActive;
    }

    public void setYearsActive(String yearsActive)
    {
        this.yearsActive = yearsActive;
    }

    public String getBorn()
    {
        return born;
    }

    public void setBorn(String born)
    {
        this.born = born;
    }

    /**
     * For example, setName("X") makes getArtist() return "X" too, and the same holds for each pair
     * below.
     */
    public String getName()
    {
        return artist;
    }

    public void setName(String artist)
    {
        this.artist = artist;
    }

    public String getSummary()
    {
        return fanart;
    }

    public void setSummary(String fanart)
    {
        this.fanart = fanart;
    }

    public String getHost()
    {
        return thumbnail;
    }

    public void setHost(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    public String getPath()
    {
        return description;
    }

    public void setPath(String description)
    {
        this.description = description;
    }

    public String getRegion()
    {
        return yearsActive;
    }

    public void setRegion(String yearsActive)
    {
        this.yearsActive = yearsActive;
    }

    public String getToken()
    {
        return born;
    }

    public void setToken(String born)
    {
        this.born = born;
    }

    /**
     * Returns artistId as the Long it is, so it is null until setOwnerId or setArtistId has run.
     */
    public Long getOwnerId()
    {
        return artistId;
    }
}
