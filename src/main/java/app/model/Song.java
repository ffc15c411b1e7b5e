package app.model;

/**
 * A PVRRecordings row (a PVR recording, not a song), under the names the PVR import and the recording list use: title is the channel, artist the directory, album the end time, genre the file, composer the icon, lyrics the label, comment the lifetime, trackNumber the playcount, copyright the plot, label the plot outline, bpm the Kodi recordingid, gain/peak the resume position/total, year the runtime, encoder the start time, fileName the stream URL, path the title.
 */
public class Song
{
    long id;
    private String title = null;
    private String artist = null;
    private String album = null;
    private String genre = null;
    private String composer = null;
    private String lyrics = null;
    private String comment = null;
    private Integer trackNumber = null;
    private String copyright = null;
    private String label = null;
    private Integer bpm = null;
    private Double gain = null;
    private Double peak = null;
    private Integer year = null;
    private String encoder = null;
    private String fileName = null;
    private String path = null;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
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

    public String getGenre()
    {
        return genre;
    }

    public void setGenre(String genre)
    {
        this.genre = genre;
    }

    public String getComposer()
    {
        return composer;
    }

    public void setComposer(String composer)
    {
        this.composer = composer;
    }

    public String getLyrics()
    {
        return lyrics;
    }

    public void setLyrics(String lyrics)
    {
        this.lyrics = lyrics;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public Integer getTrackNumber()
    {
        return trackNumber;
    }

    public void setTrackNumber(Integer trackNumber)
    {
        this.trackNumber = trackNumber;
    }

    public String getCopyright()
    {
        return copyright;
    }

    public void setCopyright(String copyright)
    {
        this.copyright = copyright;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public Integer getBpm()
    {
        return bpm;
    }

    public void setBpm(Integer bpm)
    {
        this.bpm = bpm;
    }

    public Double getGain()
    {
        return gain;
    }

    public void setGain(Double gain)
    {
        this.gain = gain;
    }

    public Double getPeak()
    {
        return peak;
    }

    public void setPeak(Double peak)
    {
        this.peak = peak;
    }

    public Integer getYear()
    {
        return year;
    }

    public void setYear(Integer year)
    {
        this.year = year;
    }

    public String getEncoder()
    {
        return encoder;
    }

    public void setEncoder(String encoder)
    {
        this.encoder = encoder;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }
}
