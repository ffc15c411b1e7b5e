package app.model;

/**
 * An AlbumLoved row: ownerId is the Kodi albumid.
 */
public class Assignment
{
    long id;
    private Long ownerId = null;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Long getOwnerId()
    {
        return ownerId;
    }

    public void setOwnerId(Long ownerId)
    {
        this.ownerId = ownerId;
    }
}
