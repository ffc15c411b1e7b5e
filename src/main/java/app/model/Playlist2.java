/*
 * Holds one playlist row as a bean with three data fields, each reachable under several accessor
 * names. isPlaylist derives a flag from the synchronize field.
 */
package app.model;

/**
 * A Playlists row. The import code calls name, size and synchronize url, episode and season.
 */
public class Playlist2
{
    long id;
    private String name = null;
    private Integer size = null;
    private Integer synchronize = null;

    /**
     * True only when synchronize is set and nonzero. null gives false, because the null check runs
     * first and the unboxing never sees null; 0 gives false and 1 gives true. setSeason writes the
     * same field, so setSeason(3) also makes this true.
     */
    public boolean isPlaylist()
    {
        return synchronize != null && synchronize != 0;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Integer getSize()
    {
        return size;
    }

    public void setSize(Integer size)
    {
        this.size = size;
    }

    public Integer getSynchronize()
    {
        return synchronize;
    }

    public void setSynchronize(Integer synchronize)
    {
        this.synchronize = synchronize;
    }

    public String getUrl()
    {
        return name;
    }

    public void setUrl(String name)
    {
        this.name = name;
    }

    public Integer getEpisode()
    {
        return size;
    }

    public void setEpisode(Integer size)
    {
        this.size = size;
    }

    public Integer getSeason()
    {
        return synchronize;
    }

    public void setSeason(Integer synchronize)
    {
        this.synchronize = synchronize;
    }

    public String getFileName()
    {
        return name;
    }

    public String getPath()
    {
        return name;
    }
}
