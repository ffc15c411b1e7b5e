/*
 * Carries one channel entry as a plain mutable bean: every column is a boxed field that starts as
 * null, so a reader can tell a column that was never filled from a zero, false or empty value. The
 * code that builds the entry calls the setters one column at a time, and the code that shows it
 * reads the columns back through the getters. Nothing is checked or converted in between.
 */
package app.model;

/**
 * A PVRChannels row: uri is the channel name, bitrate the Kodi channelid, codec the channel type, enabled the hidden flag, mimeType the label, language the last played time, hidden the locked flag, artworkUrl the thumbnail, subtitle the title of the current broadcast, author/publisher its start/end time, volume its progress in percent, sampleRate its broadcastid, format/encoding/checksum the next broadcast's title/start/end and channels its broadcastid.
 */
public class Stream
{
    /**
     * Package-private and primitive, so it is 0 until setId runs, and any class in app.model can
     * also write it directly.
     */
    long id;
    /**
     * Every field below is null until its setter runs; no setter rejects null, so passing null
     * clears a column again.
     */
    private String uri = null;
    private Integer bitrate = null;
    private String codec = null;
    /**
     * Boolean rather than boolean, so it has three states: true, false and null for never set;
     * unboxing it into a boolean while it is null throws a NullPointerException.
     */
    private Boolean enabled = null;
    private String mimeType = null;
    private String language = null;
    private Boolean hidden = null;
    private String artworkUrl = null;
    private String subtitle = null;
    private String author = null;
    private String publisher = null;
    /**
     * A Float, so a value such as 42.5 keeps its fraction; it stays null when no value was set.
     */
    private Float volume = null;
    private Integer sampleRate = null;
    private String format = null;
    private String encoding = null;
    private String checksum = null;
    private Integer channels = null;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getUri()
    {
        return uri;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }

    /**
     * Returns the boxed value as stored; assigning it to an int when it was never set throws a
     * NullPointerException, so callers check for null first.
     */
    public Integer getBitrate()
    {
        return bitrate;
    }

    public void setBitrate(Integer bitrate)
    {
        this.bitrate = bitrate;
    }

    public String getCodec()
    {
        return codec;
    }

    public void setCodec(String codec)
    {
        this.codec = codec;
    }

    public Boolean getEnabled()
    {
        return enabled;
    }

    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }

    public String getMimeType()
    {
        return mimeType;
    }

    public void setMimeType(String mimeType)
    {
        this.mimeType = mimeType;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public Boolean getHidden()
    {
        return hidden;
    }

    public void setHidden(Boolean hidden)
    {
        this.hidden = hidden;
    }

    public String getArtworkUrl()
    {
        return artworkUrl;
    }

    public void setArtworkUrl(String artworkUrl)
    {
        this.artworkUrl = artworkUrl;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public String getPublisher()
    {
        return publisher;
    }

    public void setPublisher(String publisher)
    {
        this.publisher = publisher;
    }

    public Float getVolume()
    {
        return volume;
    }

    public void setVolume(Float volume)
    {
        this.volume = volume;
    }

    public Integer getSampleRate()
    {
        return sampleRate;
    }

    public void setSampleRate(Integer sampleRate)
    {
        this.sampleRate = sampleRate;
    }

    public String getFormat()
    {
        return format;
    }

    public void setFormat(String format)
    {
        this.format = format;
    }

    public String getEncoding()
    {
        return encoding;
    }

    public void setEncoding(String encoding)
    {
        this.encoding = encoding;
    }

    public String getChecksum()
    {
        return checksum;
    }

    public void setChecksum(String checksum)
    {
        this.checksum = checksum;
    }

    public Integer getChannels()
    {
        return channels;
    }

    public void setChannels(Integer channels)
    {
        this.channels = channels;
    }
}
