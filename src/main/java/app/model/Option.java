/*
 * Holds one movie-genre row as a plain bean. Each getter returns exactly what its setter last
 * stored; count, name and code stay null until set, and id starts at 0.
 */
package app.model;

/**
 * A MovieGenres row: count is the Kodi genreid, name the title, code the thumbnail.
 */
public class Option
{
    long id;
    private Integer count = null;
    private String name = null;
    private String code = null;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Integer getCount()
    {
        return count;
    }

    public void setCount(Integer count)
    {
        this.count = count;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }
}
