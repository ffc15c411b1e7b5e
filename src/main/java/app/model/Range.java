/*
 * Holds one season row as a bean in which each of the seven data fields has two getter/setter
 * pairs: one named for the field, and one under another name at the end of the class. Both pairs
 * read and write the same storage, so a value set through either name is what both getters return.
 * Nothing is validated or converted.
 */
package app.model;

/**
 * A Seasons row. The video import calls tvShowId, episode, fanart, playCount, season, showTitle and thumbnail level, minValue, name, maxValue, step, unit and description.
 */
public class Range
{
    /**
     * Package-private primitive: it starts at 0 and code in app.model can assign it without setId.
     */
    long id;
    private Integer tvShowId = null;
    private Integer episode = null;
    private String fanart = null;
    private Integer playCount = null;
    private Integer season = null;
    private String showTitle = null;
    private String thumbnail = null;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Integer getTvShowId()
    {
        return tvShowId;
    }

    public void setTvShowId(Integer tvShowId)
    {
        this.tvShowId = tvShowId;
    }

    public Integer getEpisode()
    {
        return episode;
    }

    public void setEpisode(Integer episode)
    {
        this.episode = episode;
    }

    public String getFanart()
    {
        return fanart;
    }

    public void setFanart(String fanart)
    {
        this.fanart = fanart;
    }

    public Integer getPlayCount()
    {
        return playCount;
    }

    public void setPlayCount(Integer playCount)
    {
        this.playCount = playCount;
    }

    public Integer getSeason()
    {
        return season;
    }

    public void setSeason(Integer season)
    {
        this.season = season;
    }

    public String getShowTitle()
    {
        return showTitle;
    }

    public void setShowTitle(String showTitle)
    {
        this.showTitle = showTitle;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    /**
     * Each alias below writes the field declared in the same position. For example, setMinValue(4)
     * then getEpisode() returns 4, and a later setEpisode(7) makes getMinValue() return 7.
     */
    public Integer getLevel()
    {
        return tvShowId;
    }

    public void setLevel(Integer tvShowId)
    {
        this.tvShowId = tvShowId;
    }

    public Integer getMinValue()
    {
        return episode;
    }

    public void setMinValue(Integer episode)
    {
        this.episode = episode;
    }

    public String getName()
    {
        return fanart;
    }

    public void setName(String fanart)
    {
        this.fanart = fanart;
    }

    /**
     * minValue and maxValue are stored in two unrelated fields, so nothing keeps one below the
     * other; either may be null.
     */
    public Integer getMaxValue()
    {
        return playCount;
    }

    public void setMaxValue(Integer playCount)
    {
        this.playCount = playCount;
    }

    public Integer getStep()
    {
        return season;
    }

    public void setStep(Integer season)
    {
        this.season = season;
    }

    public String getUnit()
    {
        return showTitle;
    }

    public void setUnit(String showTitle)
    {
        this.showTitle = showTitle;
    }

    public String getDescription()
    {
        return thumbnail;
    }

    public void setDescription(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }
}
