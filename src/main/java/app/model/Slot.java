package app.model;

/**
 * A PVRChannelGroups row: number is the Kodi channelgroupid, label the channel type ("tv" or "radio"), kind the group's label.
 */
public class Slot
{
    long id;
    private Integer number = null;
    private String label = null;
    private String kind = null;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Integer getNumber()
    {
        return number;
    }

    public void setNumber(Integer number)
    {
        this.number = number;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getKind()
    {
        return kind;
    }

    public void setKind(String kind)
    {
        this.kind = kind;
    }

    public String getTitle()
    {
        return kind;
    }
}
