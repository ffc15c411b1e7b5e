/*
 * Builds one flat, string-valued view of an artist from either of two library response shapes, so
 * callers read the same getters whatever the source. The detail-response constructor copies fields
 * one to one, while the artist-list constructor takes only the first artist and turns several of
 * its fields into single strings through FileNameUtils. When the response, its result or the
 * artist data is missing, construction still succeeds and every field stays null.
 */
package ch.lorrolio.xbmc.client.model;

import ch.lorrolio.xbmc.client.v4.audiolibrary.GetArtistDetailsResponse;
import ch.lorrolio.xbmc.client.v5.audiolibrary.GetArtistsResponse;

import app.util.FileNameUtils;

public class ArtistDetails {
    /**
     * Kept as Number because both constructors pass the id through from the response object
     * without converting it.
     */
    private Number artistid;

    private String born;
    private String description;
    private String died;
    private String disbanded;
    private String fanart;
    private String formed;

    private String genre;

    private String instrument;
    private String label;
    private String mood;
    private String style;
    private String thumbnail;
    private String yearsactive;

    public ArtistDetails(GetArtistDetailsResponse params) {
        // Each link in the chain is checked before use, so a null response, result or
        // artistdetails yields an object whose fields are all null instead of a
        // NullPointerException.
        if (params != null && params.getResult() != null && params.getResult().getArtistdetails() != null) {
            GetArtistDetailsResponse.Artistdetails artistDetails = params.getResult().getArtistdetails();
            setArtistid(artistDetails.getArtistid());
            setBorn(artistDetails.getBorn());
            setDescription(artistDetails.getDescription());
            setDied(artistDetails.getDied());
            setDisbanded(artistDetails.getDisbanded());
            setFanart(artistDetails.getFanart());
            setFormed(artistDetails.getFormed());
            // Genre is copied as the detail response gives it, with no joining, unlike the
            // list-response constructor.
            setGenre(artistDetails.getGenre());
            setInstrument(artistDetails.getInstrument());
            setLabel(artistDetails.getLabel());
            setMood(artistDetails.getMood());
            setStyle(artistDetails.getStyle());
            setThumbnail(artistDetails.getThumbnail());
            setYearsactive(artistDetails.getYearsactive());
        }
    }

    public ArtistDetails(GetArtistsResponse params) {
        // The size check guards get(0): an empty artists list leaves every field null, just as a
        // null list does.
        if (params != null && params.getResult() != null && params.getResult().getArtists() != null && params.getResult().getArtists().size() > 0) {
            // Only index 0 is read; any further artists in the response are ignored.
            GetArtistsResponse.Artists artistDetails = params.getResult().getArtists().get(0);
            setArtistid(artistDetails.getArtistid());
            setBorn(artistDetails.getBorn());
            setDescription(artistDetails.getDescription());
            setDied(artistDetails.getDied());
            setDisbanded(artistDetails.getDisbanded());
            setFanart(artistDetails.getFanart());
            setFormed(artistDetails.getFormed());
            // Genre, instrument, mood and style arrive in a form that FileNameUtils.join collapses
            // into one string each, so the stored field types match those set by the
            // detail-response constructor.
            setGenre(FileNameUtils.join(artistDetails.getGenre()));
            setInstrument(FileNameUtils.join(artistDetails.getInstrument()));
            setLabel(artistDetails.getLabel());
            setMood(FileNameUtils.join(artistDetails.getMood()));
            setStyle(FileNameUtils.join(artistDetails.getStyle()));
            setThumbnail(artistDetails.getThumbnail());
            // Years active goes through the separate joinYears helper rather than join.
            setYearsactive(FileNameUtils.joinYears(artistDetails.getYearsactive()));
        }
    }

    public Number getArtistid() {
        return artistid;
    }

    public String getBorn() {
        return born;
    }

    public String getDescription() {
        return description;
    }

    public String getDied() {
        return died;
    }

    public String getDisbanded() {
        return disbanded;
    }

    public String getFanart() {
        return fanart;
    }

    public String getFormed() {
        return formed;
    }

    public String getGenre() {
        return genre;
    }

    public String getInstrument() {
        return instrument;
    }

    public String getLabel() {
        return label;
    }

    public String getMood() {
        return mood;
    }

    public String getStyle() {
        return style;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getYearsactive() {
        return yearsactive;
    }

    public void setArtistid(Number artistid) {
        this.artistid = artistid;
    }

    public void setBorn(String born) {
        this.born = born;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDied(String died) {
        this.died = died;
    }

    public void setDisbanded(String disbanded) {
        this.disbanded = disbanded;
    }

    public void setFanart(String fanart) {
        this.fanart = fanart;
    }

    public void setFormed(String formed) {
        this.formed = formed;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setYearsactive(String yearsactive) {
        this.yearsactive = yearsactive;
    }
}
