/*
 * Carries one movie row as a bean whose fields answer to two sets of names: the plain accessors,
 * and the movie accessors further down, several of which touch the same field. Because the aliases
 * share storage, setting a value through one name changes what every other name for that field
 * returns. getFileName works its result out from the file field on each call rather than storing
 * it. Nothing validates or converts input, and the boxed fields stay null until set.
 */
package app.model;

/**
 * A Movies row: width (also priority) is the Kodi movieid, firstName (also movieTitle) the title, lastName the thumbnail, email the file, phone the trailer, address the fanart, city the genre, age the playcount, nickname the runtime, level the year, zip the last played time, company the date added, score the setid, latitude/longitude the resume position/total, state the tagline, country the mpaa rating, title the plot outline, department the plot, website the cast, notes (also imdbId) the IMDb number.
 */
public class Contact
{
    /**
     * Package-private and primitive, so it starts at 0 and other app.model code can assign it
     * directly; 0 cannot be told apart from an id never set.
     */
    long id;
    /**
     * Read and written under three names: getWidth/setWidth, getPriority/setPriority and
     * getMovieId. For example, setPriority(42) makes getWidth() and getMovieId() both return 42.
     */
    private Integer width = null;
    private String firstName = null;
    private String lastName = null;
    private String email = null;
    private String phone = null;
    private String address = null;
    private String city = null;
    private Integer age = null;
    private Double rating = null;
    private String nickname = null;
    private Integer level = null;
    private String zip = null;
    private String company = null;
    private Integer score = null;
    /**
     * Also written by setResumePosition and setResumeTotal, which have no getters of their own, so
     * those values are read back only through getLatitude and getLongitude.
     */
    private Double latitude = null;
    private Double longitude = null;
    private String state = null;
    private String country = null;
    private String title = null;
    private String department = null;
    private String website = null;
    private String notes = null;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Integer getWidth()
    {
        return width;
    }

    public void setWidth(Integer width)
    {
        this.width = width;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public Integer getAge()
    {
        return age;
    }

    public void setAge(Integer age)
    {
        this.age = age;
    }

    public Double getRating()
    {
        return rating;
    }

    public void setRating(Double rating)
    {
        this.rating = rating;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public Integer getLevel()
    {
        return level;
    }

    public void setLevel(Integer level)
    {
        this.level = level;
    }

    public String getZip()
    {
        return zip;
    }

    public void setZip(String zip)
    {
        this.zip = zip;
    }

    public String getCompany()
    {
        return company;
    }

    public void setCompany(String company)
    {
        this.company = company;
    }

    public Integer getScore()
    {
        return score;
    }

    public void setScore(Integer score)
    {
        this.score = score;
    }

    public Double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(Double latitude)
    {
        this.latitude = latitude;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(Double longitude)
    {
        this.longitude = longitude;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDepartment()
    {
        return department;
    }

    public void setDepartment(String department)
    {
        this.department = department;
    }

    public String getWebsite()
    {
        return website;
    }

    public void setWebsite(String website)
    {
        this.website = website;
    }

    public String getNotes()
    {
        return notes;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public Integer getPriority()
    {
        return width;
    }

    public void setPriority(Integer width)
    {
        this.width = width;
    }

    /**
     * Same field as getFirstName/setFirstName, so setMovieTitle and setFirstName overwrite each
     * other.
     */
    public String getMovieTitle()
    {
        return firstName;
    }

    public void setMovieTitle(String firstName)
    {
        this.firstName = firstName;
    }

    /**
     * Same field as getNotes/setNotes; whichever setter ran last wins.
     */
    public String getImdbId()
    {
        return notes;
    }

    public void setImdbId(String notes)
    {
        this.notes = notes;
    }

    /**
     * There is no setFile; the value is written through setEmail and is also what getFileName
     * works from.
     */
    public String getFile()
    {
        return email;
    }

    /**
     * Returns null when no file is set; otherwise it takes the text after whichever of '/' or '\\'
     * comes later. For "/media/films/Up.mkv" the last '/' is at index 12 and lastIndexOf('\\')
     * gives -1, so the max is 12 and substring(13) gives "Up.mkv". A path with no separator gives
     * max(-1, -1) + 1 = 0 and is returned whole, and an empty path returns an empty string.
     */
    public String getFileName()
    {
        if (email == null) {
            return null;
        }
        // The name after the last slash or backslash of the file path.
        return email.substring(Math.max(email.lastIndexOf('/'), email.lastIndexOf('\\')) + 1);
    }

    /**
     * Read-only third name for width, the same value getPriority returns.
     */
    public Integer getMovieId()
    {
        return width;
    }

    /**
     * getPlayCount/setPlayCount read and write age, so setAge and setPlayCount overwrite each
     * other.
     */
    public Integer getPlayCount()
    {
        return age;
    }

    public void setPlayCount(Integer playCount)
    {
        this.age = playCount;
    }

    /**
     * Write-only names for latitude and longitude; either may be set without the other, and null
     * clears it.
     */
    public void setResumePosition(Double position)
    {
        this.latitude = position;
    }

    public void setResumeTotal(Double total)
    {
        this.longitude = total;
    }
}
