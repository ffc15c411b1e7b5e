/*
 * Holds one favourites row as a plain bean. Each column is a private field with a getter and a
 * setter that pass the value through unchanged. Every field but id is a boxed or String type that
 * starts null, so a freshly built row has each column absent until its setter runs.
 */
package app.model;

/**
 * A Favorites row: rank is the Kodi itemid, genre the file, director the file type, cast the favourite's type, studio the label, language the thumbnail, year the playcount, country the artist, summary the album, runtime the episode, votes the season, poster the show title.
 */
public class Movie2
{
    /**
     * Package-private primitive: it starts at 0 and code in app.model can assign it without setId.
     */
    long id;
    /**
     * The Integer columns (rank, year, runtime, votes) may be null, and unboxing an unset one into
     * int throws NullPointerException.
     */
    private Integer rank = null;
    private String genre = null;
    private String director = null;
    /**
     * Stored as given; nothing checks the type text against a fixed set of values.
     */
    private String cast = null;
    private String studio = null;
    private String language = null;
    private Integer year = null;
    private String country = null;
    private String summary = null;
    private Integer runtime = null;
    private Integer votes = null;
    private String poster = null;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Integer getRank()
    {
        return rank;
    }

    public void setRank(Integer rank)
    {
        this.rank = rank;
    }

    public String getGenre()
    {
        return genre;
    }

    public void setGenre(String genre)
    {
        this.genre = genre;
    }

    public String getDirector()
    {
        return director;
    }

    public void setDirector(String director)
    {
        this.director = director;
    }

    public String getCast()
    {
        return cast;
    }

    public void setCast(String cast)
    {
        this.cast = cast;
    }

    public String getStudio()
    {
        return studio;
    }

    public void setStudio(String studio)
    {
        this.studio = studio;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public Integer getYear()
    {
        return year;
    }

    public void setYear(Integer year)
    {
        this.year = year;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public Integer getRuntime()
    {
        return runtime;
    }

    public void setRuntime(Integer runtime)
    {
        this.runtime = runtime;
    }

    public Integer getVotes()
    {
        return votes;
    }

    public void setVotes(Integer votes)
    {
        this.votes = votes;
    }

    public String getPoster()
    {
        return poster;
    }

    /**
     * Like every setter here it overwrites any earlier value, including with null.
     */
    public void setPoster(String poster)
    {
        this.poster = poster;
    }
}
