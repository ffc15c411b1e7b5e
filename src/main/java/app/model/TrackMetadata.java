/*
 * Carries the descriptive tags of one audio track (title, artist, album, album artist, composer,
 * genre, year, disc and track numbers, codec, bitrate, duration, path and artwork) through plain
 * getters and setters that hold no other logic.
 */
package app.model;

public class TrackMetadata
{
    /**
     * Every tag is boxed and starts null, so callers can tell a missing value from zero or an
     * empty string; the getters return null as is, whereas Song2 turns null text into "".
     */
    private Integer bitrate=null;
    /**
     * Disc and track numbers are kept as two separate fields here, while Song2 packs both into a
     * single track value.
     */
    private Integer discNumber=null;
    private String album=null;
    private String artist=null;
    private String title=null;
    private String codec=null;
    private Integer year=null;
    private Double duration=null;
    private Integer trackNumber = null;
    private String genre= null;
    private String composer = null;
    /**
     * The path is stored exactly as given; nothing here resolves or checks it.
     */
    private String path = null;
    private String albumArtist = null;
    private String artwork = null;

    /**
     * Primitive and package-private, so it reads 0 until setId or same-package code assigns it.
     */
    long id;

    public void setGenre(String genre)
    {
        this.genre = genre;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setBitrate(Integer bitrate)
    {
        this.bitrate = bitrate;
    }

    public void setTrackNumber(Integer trackNumber)
    {
        this.trackNumber = trackNumber;
    }

    public String getPath()
    {
        return path;
    }

    public Integer getDiscNumber()
    {
        return discNumber;
    }
    public String getComposer()
    {
        return composer;
    }

    public String getAlbum()
    {
        return album;
    }

    public String getArtist()
    {
        return artist;
    }

    public long getId()
    {
        return id;
    }

    public String getCodec()
    {
        return codec;
    }

    public Integer getYear()
    {
        return year;
    }

    public String getArtwork()
    {
        return artwork;
    }

    public String getAlbumArtist()
    {
        return albumArtist;
    }

    public Double getDuration()
    {
        return duration;
    }

    public String getGenre()
    {
        return genre;
    }

    public String getTitle()
    {
        return title;
    }

    public Integer getBitrate()
    {
        return bitrate;
    }

    public Integer getTrackNumber()
    {
        return trackNumber;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setDiscNumber(Integer discNumber)
    {
        this.discNumber = discNumber;
    }

    public void setComposer(String composer)
    {
        this.composer = composer;
    }

    public void setAlbum(String album)
    {
        this.album = album;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setCodec(String codec)
    {
        this.codec = codec;
    }

    public void setYear(Integer year)
    {
        this.year = year;
    }

    public void setArtwork(String artwork)
    {
        this.artwork = artwork;
    }

    public void setAlbumArtist(String albumArtist)
    {
        this.albumArtist = albumArtist;
    }

    public void setDuration(Double duration)
    {
        this.duration = duration;
    }

}
