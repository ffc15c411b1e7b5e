/*
 * Holds one genre entry as a mutable bean whose fields start as null.
 */
package app.model;

/**
 * A Genres row: ownerId is the Kodi genreid, name the genre.
 */
public class Tag
{
    long id;
    private Long ownerId = null;
    private String name = null;

    /**
     * Overload for primitives: a long argument lands here and is boxed, while a Long, including
     * null, picks setOwnerId(Long) below.
     */
    public void setOwnerId(long ownerId)
    {
        this.ownerId = ownerId;
    }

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

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
