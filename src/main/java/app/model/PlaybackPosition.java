/*
 * Pairs an optional item index, null until set, with a position that only same-package code can
 * assign.
 */
package app.model;

public class PlaybackPosition
{
    private Integer index=null;
    /**
     * Package-private with no setter, so it reads 0 unless code in app.model assigns it.
     */
    long position;

    public long getPosition()
    {
        return position;
    }

    public Integer getIndex()
    {
        return index;
    }

    public void setIndex(Integer index)
    {
        this.index = index;
    }
}
