/*
 * Holds one download-list row as a bean. Its fields are either filled from a song by the
 * three-argument constructor or set one by one through the setters after the empty constructor.
 */
package app.model;

/**
 * A Downloads row: sortOrder is the song's Kodi itemid, title the file, subtitle the status ('Waiting', 'Downloading', 'Complete', 'Failed'), creator the playlist, label the description.
 */
public class Entry
{
    /**
     * Package-private primitive, 0 until assigned by a setter or by app.model code.
     */
    long id;
    private Integer sortOrder = null;
    private String title = null;
    private String subtitle = null;
    private String creator = null;
    private String label = null;

    public Entry()
    {
    }

    /**
     * Reads the song's item id and file path once, at construction, and stores the status and
     * playlist as given. label stays null and id stays 0. A null song throws NullPointerException
     * on the first call.
     */
    public Entry(Song2 song, String status, String playlist)
    {
        this.sortOrder = song.getItemId();
        this.title = song.getFilePath();
        this.subtitle = status;
        this.creator = playlist;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Integer getSortOrder()
    {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public String getCreator()
    {
        return creator;
    }

    public void setCreator(String creator)
    {
        this.creator = creator;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }
}
