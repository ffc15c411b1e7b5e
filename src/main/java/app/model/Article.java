/*
 * Holds one movie-set row as a plain bean. Each column is a private field with a getter and a
 * setter that read and write it directly, with no checks, conversion or derived values. What a
 * setter stores is exactly what the matching getter returns.
 */
package app.model;

/**
 * A MovieSets row: position is the Kodi setid, subtitle the label, count the playcount, author the thumbnail, source the fanart, reference the banner, description the poster.
 */
public class Article
{
    /**
     * Package-private and primitive, so it starts at 0 and code in app.model can assign it without
     * the setter; an id of 0 cannot be told apart from one never set.
     */
    long id;
    /**
     * Boxed fields start null, which marks a column as absent rather than zero or empty. Unboxing
     * getPosition or getCount into int throws NullPointerException while they are unset.
     */
    private Integer position = null;
    private String title = null;
    private String subtitle = null;
    private Integer count = null;
    private String author = null;
    private String source = null;
    private String reference = null;
    private String description = null;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Integer getPosition()
    {
        return position;
    }

    public void setPosition(Integer position)
    {
        this.position = position;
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

    public Integer getCount()
    {
        return count;
    }

    public void setCount(Integer count)
    {
        this.count = count;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public String getReference()
    {
        return reference;
    }

    public void setReference(String reference)
    {
        this.reference = reference;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
