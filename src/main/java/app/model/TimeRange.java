/*
 * Links one playlist to one song entry by their ids, as a mutable bean.
 */
package app.model;

/**
 * A PlaylistSongMapping row: songId is Songs.itemid.
 */
public class TimeRange
{
    long id;
    private Long playlistId = null;
    private Long songId = null;

    public TimeRange()
    {
    }

    /**
     * Boxes both ids, so they are non-null, while the no-argument constructor leaves both null;
     * neither constructor sets id, which stays 0 until setId.
     */
    public TimeRange(long playlistId, long songId)
    {
        this.playlistId = playlistId;
        this.songId = songId;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Long getPlaylistId()
    {
        return playlistId;
    }

    public void setPlaylistId(Long playlistId)
    {
        this.playlistId = playlistId;
    }

    public Long getSongId()
    {
        return songId;
    }

    public void setSongId(Long songId)
    {
        this.songId = songId;
    }
}
