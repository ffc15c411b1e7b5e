package app.model;

/**
 * An AlbumRecentlyPlayed row: parentId is the Kodi albumid.
 */
public class Folder
{
    long id;
    private Long parentId = null;
    private String lastPlayed = null;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Long getParentId()
    {
        return parentId;
    }

    public void setParentId(Long parentId)
    {
        this.parentId = parentId;
    }

    public String getLastPlayed()
    {
        return lastPlayed;
    }

    public void setLastPlayed(String lastPlayed)
    {
        this.lastPlayed = lastPlayed;
    }
}
