/*
 * Holds one play-queue row: the song it refers to, its place in the queue, an earlier place and a
 * last-played value. All of these are nullable Longs set through the constructors or the setters.
 */
package app.model;

/**
 * A PlayQueue row: songId is Songs.itemid; ownerId is the name the queue code uses for playOrder.
 */
public class Node
{
    long id;
    private Long songId = null;
    private Long playOrder = null;
    private Long originalPlayOrder = null;
    private Long lastPlayed = null;

    public Node()
    {
    }

    /**
     * Boxes playOrder, so it is never null after this constructor, while songId may be passed as
     * null. originalPlayOrder and lastPlayed stay null.
     */
    public Node(Long songId, long playOrder)
    {
        this.songId = songId;
        this.playOrder = playOrder;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Long getSongId()
    {
        return songId;
    }

    public void setSongId(Long songId)
    {
        this.songId = songId;
    }

    public Long getPlayOrder()
    {
        return playOrder;
    }

    public void setPlayOrder(Long playOrder)
    {
        this.playOrder = playOrder;
    }

    public Long getOriginalPlayOrder()
    {
        return originalPlayOrder;
    }

    public void setOriginalPlayOrder(Long originalPlayOrder)
    {
        this.originalPlayOrder = originalPlayOrder;
    }

    public Long getLastPlayed()
    {
        return lastPlayed;
    }

    public void setLastPlayed(Long lastPlayed)
    {
        this.lastPlayed = lastPlayed;
    }

    /**
     * Same field as getPlayOrder, so setOwnerId overwrites the order passed to the constructor.
     */
    public Long getOwnerId()
    {
        return playOrder;
    }

    public void setOwnerId(Long playOrder)
    {
        this.playOrder = playOrder;
    }
}
