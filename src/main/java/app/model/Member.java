package app.model;

/**
 * An AlbumTop100 row: userId is the Kodi albumid.
 */
public class Member
{
    long id;
    private Long userId = null;

    /** The import hands the Kodi album id over as the number the JSON gave. */
    public void setUserId(Number userId)
    {
        this.userId = userId != null ? userId.longValue() : null;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Long getUserId()
    {
        return userId;
    }

    public void setUserId(Long userId)
    {
        this.userId = userId;
    }
}
