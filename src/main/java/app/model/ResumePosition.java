/*
 * Pairs an offset, assignable only within this package, with an optional index that stays null
 * until set.
 */
package app.model;

public class ResumePosition
{
    long offset;
    private Integer index=null;

    public long getOffset()
    {
        return offset;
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
