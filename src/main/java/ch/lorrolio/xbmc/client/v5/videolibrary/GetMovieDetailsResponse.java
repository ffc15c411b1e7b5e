/*
 * Holds the reply to a movie-details request. GetMovieDetailsResponse binds JsonRPCResponse to
 * Result, and Result wraps one Moviedetails bean filled through its setters. Eight of its getters
 * are lazy: country, director, genre, set, setid, showlink, studio and writer. Each builds an
 * object with a null argument when its field is null, stores it and returns it, so these never
 * return null. All remaining getters return the stored value directly, null included, and nothing
 * is validated or converted.
 */
package ch.lorrolio.xbmc.client.v5.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Cast;
import ch.lorrolio.xbmc.client.v5.objects.Country;
import ch.lorrolio.xbmc.client.v5.objects.Director;
import ch.lorrolio.xbmc.client.v5.objects.Genre;
import ch.lorrolio.xbmc.client.v5.objects.Resume;
import ch.lorrolio.xbmc.client.v5.objects.Set;
import ch.lorrolio.xbmc.client.v5.objects.Setid;
import ch.lorrolio.xbmc.client.v5.objects.Showlink;
import ch.lorrolio.xbmc.client.v5.objects.Streamdetails;
import ch.lorrolio.xbmc.client.v5.objects.Studio;
import ch.lorrolio.xbmc.client.v5.objects.Writer;

import java.util.List;

public class GetMovieDetailsResponse extends JsonRPCResponse<GetMovieDetailsResponse.Result> {

    /**
     * Wraps a single Moviedetails, and returns null when none was set.
     */
    public static class Result {

        private Moviedetails moviedetails;

        public Moviedetails getMoviedetails() {
            return moviedetails;
        }

        public void setMoviedetails(Moviedetails moviedetails) {
            this.moviedetails = moviedetails;
        }
    }

    /**
     * The lazy getters write to their fields when read, so merely inspecting the object can turn
     * null members into placeholder objects. Code that later checks the fields, or anything
     * reading them afterwards, sees those placeholders instead of null.
     */
    public static class Moviedetails {

        /**
         * cast is a List and has no lazy default, so getCast can return null.
         */
        private List<Cast> cast;
        private Country country;
        private Director director;
        private String fanart;
        private String file;
        private Genre genre;
        private String imdbnumber;
        private String label;
        private String lastplayed;
        private Number movieid;
        private String mpaa;
        private String originaltitle;
        private Number playcount;
        private String plot;
        private String plotoutline;
        private String premiered;
        private String productioncode;
        private Number rating;
        private Resume resume;
        private String runtime;
        /**
         * Set here is the imported objects type, not java.util.Set, since only java.util.List is
         * imported. Importing java.util.Set into this file would clash with it.
         */
        private Set set;
        private Setid setid;
        private Showlink showlink;
        private String sorttitle;
        private Streamdetails streamdetails;
        private Studio studio;
        private String tagline;
        private String thumbnail;
        private String title;
        /**
         * top250, year, movieid, playcount and rating are Number, so the subtype depends on what
         * was set. Read them through intValue or doubleValue.
         */
        private Number top250;
        private String trailer;
        private String votes;
        private Writer writer;
        private Number year;

        /**
         * On a null field this stores and returns new Country(null). Example: two calls on a fresh
         * object return the same instance, because the first call assigned it to the field.
         */
        public Country getCountry() {
            if (country == null) {
                country = new Country(null);
            }
            return country;
        }

        public Director getDirector() {
            if (director == null) {
                director = new Director(null);
            }
            return director;
        }

        /**
         * Same lazy rule: a null genre becomes a stored Genre(null) on first read.
         */
        public Genre getGenre() {
            if (genre == null) {
                genre = new Genre(null);
            }
            return genre;
        }

        /**
         * Lazily stores a Set(null) when empty, so getSet never returns null. A caller cannot tell
         * "no set" from this getter alone.
         */
        public Set getSet() {
            if (set == null) {
                set = new Set(null);
            }
            return set;
        }

        /**
         * setid is an object of type Setid, not a Number, and it gets the same lazy placeholder
         * rule.
         */
        public Setid getSetid() {
            if (setid == null) {
                setid = new Setid(null);
            }
            return setid;
        }

        /**
         * Builds and keeps a Showlink(null) on first read of a null field.
         */
        public Showlink getShowlink() {
            if (showlink == null) {
                showlink = new Showlink(null);
            }
            return showlink;
        }

        /**
         * Builds and keeps a Studio(null) on first read of a null field.
         */
        public Studio getStudio() {
            if (studio == null) {
                studio = new Studio(null);
            }
            return studio;
        }

        /**
         * Builds and keeps a Writer(null) on first read of a null field.
         */
        public Writer getWriter() {
            if (writer == null) {
                writer = new Writer(null);
            }
            return writer;
        }

        /**
         * Returns the stored list by reference, or null. No placeholder list is created.
         */
        public List<Cast> getCast() {
            return cast;
        }

        public String getFanart() {
            return fanart;
        }

        public String getFile() {
            return file;
        }

        public String getImdbnumber() {
            return imdbnumber;
        }

        public String getLabel() {
            return label;
        }

        public String getLastplayed() {
            return lastplayed;
        }

        public Number getMovieid() {
            return movieid;
        }

        public String getMpaa() {
            return mpaa;
        }

        public String getOriginaltitle() {
            return originaltitle;
        }

        public Number getPlaycount() {
            return playcount;
        }

        public String getPlot() {
            return plot;
        }

        public String getPlotoutline() {
            return plotoutline;
        }

        public String getPremiered() {
            return premiered;
        }

        public String getProductioncode() {
            return productioncode;
        }

        public Number getRating() {
            return rating;
        }

        public Resume getResume() {
            return resume;
        }

        public String getRuntime() {
            return runtime;
        }

        public String getSorttitle() {
            return sorttitle;
        }

        public Streamdetails getStreamdetails() {
            return streamdetails;
        }

        public String getTagline() {
            return tagline;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public Number getTop250() {
            return top250;
        }

        public String getTrailer() {
            return trailer;
        }

        public String getVotes() {
            return votes;
        }

        public Number getYear() {
            return year;
        }

        public void setCast(List<Cast> cast) {
            this.cast = cast;
        }

        /**
         * Passing null clears the field, and the next getCountry call creates a fresh placeholder
         * rather than returning null. The same holds for the other seven lazily filled members.
         */
        public void setCountry(Country country) {
            this.country = country;
        }

        public void setDirector(Director director) {
            this.director = director;
        }

        public void setFanart(String fanart) {
            this.fanart = fanart;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setGenre(Genre genre) {
            this.genre = genre;
        }

        public void setImdbnumber(String imdbnumber) {
            this.imdbnumber = imdbnumber;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLastplayed(String lastplayed) {
            this.lastplayed = lastplayed;
        }

        public void setMovieid(Number movieid) {
            this.movieid = movieid;
        }

        public void setMpaa(String mpaa) {
            this.mpaa = mpaa;
        }

        public void setOriginaltitle(String originaltitle) {
            this.originaltitle = originaltitle;
        }

        public void setPlaycount(Number playcount) {
            this.playcount = playcount;
        }

        public void setPlot(String plot) {
            this.plot = plot;
        }

        public void setPlotoutline(String plotoutline) {
            this.plotoutline = plotoutline;
        }

        public void setPremiered(String premiered) {
            this.premiered = premiered;
        }

        public void setProductioncode(String productioncode) {
            this.productioncode = productioncode;
        }

        public void setRating(Number rating) {
            this.rating = rating;
        }

        public void setResume(Resume resume) {
            this.resume = resume;
        }

        public void setRuntime(String runtime) {
            this.runtime = runtime;
        }

        /**
         * Uses the imported Set type, so any object given here must be that type, not a java.util
         * collection.
         */
        public void setSet(Set set) {
            this.set = set;
        }

        public void setSetid(Setid setid) {
            this.setid = setid;
        }

        public void setShowlink(Showlink showlink) {
            this.showlink = showlink;
        }

        public void setSorttitle(String sorttitle) {
            this.sorttitle = sorttitle;
        }

        public void setStreamdetails(Streamdetails streamdetails) {
            this.streamdetails = streamdetails;
        }

        public void setStudio(Studio studio) {
            this.studio = studio;
        }

        public void setTagline(String tagline) {
            this.tagline = tagline;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTop250(Number top250) {
            this.top250 = top250;
        }

        public void setTrailer(String trailer) {
            this.trailer = trailer;
        }

        public void setVotes(String votes) {
            this.votes = votes;
        }

        public void setWriter(Writer writer) {
            this.writer = writer;
        }

        public void setYear(Number year) {
            this.year = year;
        }
    }
}
