/*
 * Gathers the fields of a TV episode into one serializable model that can be filled from four
 * sources: an entry of a v5 episodes list, a v4 or v5 episode-details response, or a Product. The
 * three response constructors share one shape: they convert each source cast entry into a Cast,
 * copy the remaining fields across and wrap the resume data in a new Resume. The Product
 * constructor instead reads every field from a Product getter, parsing the cast from JSON and
 * building Resume from two numbers.
 */
package ch.lorrolio.xbmc.client.model;

import ch.lorrolio.xbmc.client.v4.videolibrary.GetEpisodeDetailsResponse;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetEpisodesResponse;

import app.model.Product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Episode implements Serializable {

    /**
     * Ids, counts and ratings are kept as Number, exactly as the response objects supply them.
     */
    private Number episodeid;

    private Number tvshowid;
    private Number episode;
    private List<Cast> cast;
    private String fanart;
    private String dateadded;
    private String file;
    private String lastplayed;

    private Number playcount;

    private Number season;
    private String showtitle;
    private Number rating;
    private String runtime;
    private String thumbnail;
    private String title;
    private String plot;
    private Resume resume;
    private String firstaired;

    /**
     * A null entry leaves every field null, including cast and resume; otherwise cast is always a
     * list, possibly empty.
     */
    public Episode(GetEpisodesResponse.Episodes episode) {
        if (episode != null) {
            // Entries are converted in source order; a null cast in the response yields an empty
            // list, not null.
            List<Cast> castList = new ArrayList<>();
            if (episode.getCast() != null) {
                for (ch.lorrolio.xbmc.client.v5.objects.Cast c : episode.getCast()) {
                    castList.add(new Cast(c));
                }
            }
            setCast(castList);
            // Ids are copied as Numbers without conversion, so their concrete subtype depends on
            // how the response was parsed.
            setEpisodeid(episode.getEpisodeid());
            setTvshowid(episode.getTvshowid());
            setEpisode(episode.getEpisode());
            setFanart(episode.getFanart());
            setFile(episode.getFile());
            setLastplayed(episode.getLastplayed());
            setPlaycount(episode.getPlaycount());
            setRating(episode.getRating());
            setRuntime(episode.getRuntime());
            setSeason(episode.getSeason());
            setShowtitle(episode.getShowtitle());
            setThumbnail(episode.getThumbnail());
            setTitle(episode.getTitle());
            setPlot(episode.getPlot());
            // A new Resume is built from whatever the entry holds, so a non-null entry always
            // produces a non-null resume field.
            setResume(new Resume(episode.getResume()));
            setDateadded(episode.getDateadded());
            setFirstaired(episode.getFirstaired());
        }
    }

    /**
     * Reads the v4 details response; a missing response, result or episodedetails leaves all
     * fields null, so callers must null-check getters such as getCast.
     */
    public Episode(GetEpisodeDetailsResponse params) {
        if (params != null && params.getResult() != null && params.getResult().getEpisodedetails() != null) {
            GetEpisodeDetailsResponse.Episodedetails episodeDetails = params.getResult().getEpisodedetails();
            List<Cast> castList = new ArrayList<>();
            if (episodeDetails.getCast() != null) {
                // The v4 response carries v4 cast objects, so the v4 Cast constructor is chosen
                // here.
                for (ch.lorrolio.xbmc.client.v4.objects.Cast c : episodeDetails.getCast()) {
                    castList.add(new Cast(c));
                }
            }
            setCast(castList);
            setEpisodeid(episodeDetails.getEpisodeid());
            setTvshowid(episodeDetails.getTvshowid());
            setEpisode(episodeDetails.getEpisode());
            setFanart(episodeDetails.getFanart());
            setFile(episodeDetails.getFile());
            setLastplayed(episodeDetails.getLastplayed());
            setPlaycount(episodeDetails.getPlaycount());
            setRating(episodeDetails.getRating());
            setRuntime(episodeDetails.getRuntime());
            setSeason(episodeDetails.getSeason());
            setShowtitle(episodeDetails.getShowtitle());
            setThumbnail(episodeDetails.getThumbnail());
            setTitle(episodeDetails.getTitle());
            setPlot(episodeDetails.getPlot());
            setResume(new Resume(episodeDetails.getResume()));
            setDateadded(episodeDetails.getDateadded());
            setFirstaired(episodeDetails.getFirstaired());

        }
    }

    /**
     * Same mapping as the v4 details constructor, fed from the v5 response type and its v5 cast
     * objects.
     */
    public Episode(ch.lorrolio.xbmc.client.v5.videolibrary.GetEpisodeDetailsResponse params) {
        if (params != null && params.getResult() != null && params.getResult().getEpisodedetails() != null) {
            ch.lorrolio.xbmc.client.v5.videolibrary.GetEpisodeDetailsResponse.Episodedetails episodeDetails = params.getResult().getEpisodedetails();
            List<Cast> castList = new ArrayList<>();
            if (episodeDetails.getCast() != null) {
                for (ch.lorrolio.xbmc.client.v5.objects.Cast c : episodeDetails.getCast()) {
                    castList.add(new Cast(c));
                }
            }
            setCast(castList);
            setEpisodeid(episodeDetails.getEpisodeid());
            setTvshowid(episodeDetails.getTvshowid());
            setEpisode(episodeDetails.getEpisode());
            setFanart(episodeDetails.getFanart());
            setFile(episodeDetails.getFile());
            setLastplayed(episodeDetails.getLastplayed());
            setPlaycount(episodeDetails.getPlaycount());
            setRating(episodeDetails.getRating());
            setRuntime(episodeDetails.getRuntime());
            setSeason(episodeDetails.getSeason());
            setShowtitle(episodeDetails.getShowtitle());
            setThumbnail(episodeDetails.getThumbnail());
            setTitle(episodeDetails.getTitle());
            setPlot(episodeDetails.getPlot());
            setResume(new Resume(episodeDetails.getResume()));
            setDateadded(episodeDetails.getDateadded());
            setFirstaired(episodeDetails.getFirstaired());
        }
    }

    /**
     * Unlike the other constructors there is no null check, so product must not be null; each
     * field is read from the Product getter beside it, for example episodeid from getWidth and
     * season from getTotal.
     */
    public Episode(Product product) {
        // The barcode text is parsed as a JSON array of cast entries with Cast.castFromString, so
        // it must hold that JSON or Gson fails to parse it.
        setCast(Cast.castFromString(product.getBarcode()));
        setEpisodeid(product.getWidth());
        setTvshowid(product.getHeight());
        setEpisode(product.getDepth());
        // Fanart comes from the shape, file from the color and lastplayed from the label; the
        // remaining string fields follow the same one-to-one reading.
        setFanart(product.getShape());
        setFile(product.getColor());
        setLastplayed(product.getLabel());
        setPlaycount(product.getCount());
        setRating(product.getWeight());
        setRuntime(product.getNote());
        setSeason(product.getTotal());
        setShowtitle(product.getSku());
        setThumbnail(product.getBrand());
        setTitle(product.getModel());
        setPlot(product.getUnit());
        // Resume is built empty and filled by setters: position comes from the price, total from
        // the cost.
        Resume resume = new Resume();
        resume.setPosition(product.getPrice());
        resume.setTotal(product.getCost());
        setResume(resume);
        setDateadded(product.getMaterial());
        setFirstaired(product.getCode());
    }

    public List<Cast> getCast() {
        return cast;
    }

    public String getDateadded() {
        return dateadded;
    }

    public Number getEpisode() {
        return episode;
    }

    public Number getEpisodeid() {
        return episodeid;
    }

    public String getFanart() {
        return fanart;
    }

    public String getFile() {
        return file;
    }

    public String getFirstaired() {
        return firstaired;
    }

    public String getLastplayed() {
        return lastplayed;
    }

    public Number getPlaycount() {
        return playcount;
    }

    public String getPlot() {
        return plot;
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

    public Number getSeason() {
        return season;
    }

    public String getShowtitle() {
        return showtitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public Number getTvshowid() {
        return tvshowid;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list are visible through
     * getCast.
     */
    public void setCast(List<Cast> cast) {
        this.cast = cast;
    }

    public void setDateadded(String dateadded) {
        this.dateadded = dateadded;
    }

    public void setEpisode(Number episode) {
        this.episode = episode;
    }

    public void setEpisodeid(Number episodeid) {
        this.episodeid = episodeid;
    }

    public void setFanart(String fanart) {
        this.fanart = fanart;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFirstaired(String firstaired) {
        this.firstaired = firstaired;
    }

    public void setLastplayed(String lastplayed) {
        this.lastplayed = lastplayed;
    }

    public void setPlaycount(Number playcount) {
        this.playcount = playcount;
    }

    public void setPlot(String plot) {
        this.plot = plot;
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

    public void setSeason(Number season) {
        this.season = season;
    }

    public void setShowtitle(String showtitle) {
        this.showtitle = showtitle;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTvshowid(Number tvshowid) {
        this.tvshowid = tvshowid;
    }
}
