package app.model;

/**
 * An AlbumRecentlyPlayed row: parentId is the Kodi albumid.
 */
public class Folder
{
    long id;
    private Long parentId = null;
    private String lastPlayed = null;

    /** The import hands the Kodi album id over as the number the JSON gave. */
    public void setParentId(Number parentId)
    {
        this.parentId = parentId != null ? parentId.longValue() : null;
    }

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
