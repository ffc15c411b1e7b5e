package ch.lorrolio.xbmc.client.model;

import ch.lorrolio.xbmc.client.v5.videolibrary.GetTVShowDetailsResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Simple TV show data model with information on a given TV show
 */
public class TVShow implements Serializable {
	/**
	 * Neither constructor sets banner or poster, so both stay null unless their setters are
	 * called.
	 */
	private String banner;
	/**
	 * Because the class is Serializable, serializing a TVShow also serializes this list and the
	 * genre and studio lists. Every element in them must be serializable, or writing the object
	 * fails.
	 */
	private List<Cast> cast;
	private Number episode;
	private String episodeguide;
	private String fanart;
	private String file;
	/**
	 * Genre and studio are lists for both versions. v5 supplies them as lists, while v4 gives one
	 * string that is wrapped in a one-element list.
	 */
	private List<String> genre;
	private String imdbnumber;
	private String label;
	private String lastplayed;
	private String mpaa;
	private String originaltitle;
	private Number playcount;
	private String plot;
	private String poster;
	private String premiered;
	private Number rating;
	private String sorttitle;
	private List<String> studio;
	private String thumbnail;
	private String title;
	private Number tvshowid;
	private String votes;
	private Number year;

	/**
	 * Constructor to create a TVShow from what is returned by XBMC
	 * 
	 * @param response TV show details response from XBMC
	 */
	public TVShow(GetTVShowDetailsResponse response) {
		// A null response, result or tvshowdetails leaves every field null, including cast, genre
		// and studio, rather than empty lists.
		if (response != null && response.getResult() != null && response.getResult().getTvshowdetails() != null) {
			GetTVShowDetailsResponse.Tvshowdetails tvshowdetails2 = response.getResult().getTvshowdetails();

			// The cast list must be non-null. An empty cast gives an empty list, and entries keep
			// the server's order.
			List<Cast> castList = new ArrayList<Cast>();
			for (ch.lorrolio.xbmc.client.v5.objects.Cast xCast : tvshowdetails2.getCast()) {
				castList.add(new Cast(xCast));
			}
			this.setCast(castList);
			
			this.setEpisode(tvshowdetails2.getEpisode());
			this.setEpisodeguide(tvshowdetails2.getEpisodeguide());
			this.setFanart(tvshowdetails2.getFanart());
			this.setFile(tvshowdetails2.getFile());
			// getGenre() and getStudio() are dereferenced, so both must be present in the v5
			// details even when the lists are empty.
			this.setGenre(tvshowdetails2.getGenre().getList());
			this.setImdbnumber(tvshowdetails2.getImdbnumber());
			this.setLabel(tvshowdetails2.getLabel());
			this.setLastplayed(tvshowdetails2.getLastplayed());
			this.setMpaa(tvshowdetails2.getMpaa());
			this.setOriginaltitle(tvshowdetails2.getOriginaltitle());
			this.setPlaycount(tvshowdetails2.getPlaycount());
			this.setPlot(tvshowdetails2.getPlot());
			this.setPremiered(tvshowdetails2.getPremiered());
			this.setRating(tvshowdetails2.getRating());
			this.setSorttitle(tvshowdetails2.getSorttitle());
			this.setStudio(tvshowdetails2.getStudio().getList());
			this.setThumbnail(tvshowdetails2.getThumbnail());
			this.setTitle(tvshowdetails2.getTitle());
			this.setTvshowid(tvshowdetails2.getTvshowid());
			this.setVotes(tvshowdetails2.getVotes());
			this.setYear(tvshowdetails2.getYear());
		}
	}

	/**
	 * @return the banner
	 */
	public String getBanner() {
		return banner;
	}

	/**
	 * @return the cast
	 */
	public List<Cast> getCast() {
		return cast;
	}

	/**
	 * @return the episode
	 */
	public Number getEpisode() {
		return episode;
	}

	/**
	 * @return the episodeguide
	 */
	public String getEpisodeguide() {
		return episodeguide;
	}

	/**
	 * @return the fanart
	 */
	public String getFanart() {
		return fanart;
	}

	/**
	 * @return the file
	 */
	public String getFile() {
		return file;
	}

	/**
	 * @return the genre
	 */
	public List<String> getGenre() {
		return genre;
	}

	/**
	 * @return the imdbnumber
	 */
	public String getImdbnumber() {
		return imdbnumber;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the lastplayed
	 */
	public String getLastplayed() {
		return lastplayed;
	}

	/**
	 * @return the mpaa
	 */
	public String getMpaa() {
		return mpaa;
	}

	/**
	 * @return the originaltitle
	 */
	public String getOriginaltitle() {
		return originaltitle;
	}

	/**
	 * @return the playcount
	 */
	public Number getPlaycount() {
		return playcount;
	}

	/**
	 * @return the plot
	 */
	public String getPlot() {
		return plot;
	}

	/**
	 * @return the poster
	 */
	public String getPoster() {
		return poster;
	}

	/**
	 * @return the premiered
	 */
	public String getPremiered() {
		return premiered;
	}

	/**
	 * @return the rating
	 */
	public Number getRating() {
		return rating;
	}

	/**
	 * @return the sorttitle
	 */
	public String getSorttitle() {
		return sorttitle;
	}

	/**
	 * @return the studio
	 */
	public List<String> getStudio() {
		return studio;
	}

	/**
	 * @return the thumbnail
	 */
	public String getThumbnail() {
		return thumbnail;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the tvshowid
	 */
	public Number getTvshowid() {
		return tvshowid;
	}

	/**
	 * @return the votes
	 */
	public String getVotes() {
		return votes;
	}

	/**
	 * @return the year
	 */
	public Number getYear() {
		return year;
	}

	/**
	 * @param banner the banner to set
	 */
	public void setBanner(String banner) {
		this.banner = banner;
	}

	/**
	 * @param cast the cast to set
	 */
	public void setCast(List<Cast> cast) {
		this.cast = cast;
	}

	/**
	 * @param episode the episode to set
	 */
	public void setEpisode(Number episode) {
		this.episode = episode;
	}

	/**
	 * @param episodeguide the episodeguide to set
	 */
	public void setEpisodeguide(String episodeguide) {
		this.episodeguide = episodeguide;
	}

	/**
	 * @param fanart the fanart to set
	 */
	public void setFanart(String fanart) {
		this.fanart = fanart;
	}

	/**
	 * @param file the file to set
	 */
	public void setFile(String file) {
		this.file = file;
	}

	/**
	 * @param genre the genre to set
	 */
	public void setGenre(List<String> genre) {
		this.genre = genre;
	}

	/**
	 * @param imdbnumber the imdbnumber to set
	 */
	public void setImdbnumber(String imdbnumber) {
		this.imdbnumber = imdbnumber;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @param lastplayed the lastplayed to set
	 */
	public void setLastplayed(String lastplayed) {
		this.lastplayed = lastplayed;
	}

	/**
	 * @param mpaa the mpaa to set
	 */
	public void setMpaa(String mpaa) {
		this.mpaa = mpaa;
	}

	/**
	 * @param originaltitle the originaltitle to set
	 */
	public void setOriginaltitle(String originaltitle) {
		this.originaltitle = originaltitle;
	}

	/**
	 * @param playcount the playcount to set
	 */
	public void setPlaycount(Number playcount) {
		this.playcount = playcount;
	}

	/**
	 * @param plot the plot to set
	 */
	public void setPlot(String plot) {
		this.plot = plot;
	}

	/**
	 * @param poster the poster to set
	 */
	public void setPoster(String poster) {
		this.poster = poster;
	}

	/**
	 * @param premiered the premiered to set
	 */
	public void setPremiered(String premiered) {
		this.premiered = premiered;
	}

	/**
	 * @param rating the rating to set
	 */
	public void setRating(Number rating) {
		this.rating = rating;
	}

	/**
	 * @param sorttitle the sorttitle to set
	 */
	public void setSorttitle(String sorttitle) {
		this.sorttitle = sorttitle;
	}

	/**
	 * @param studio the studio to set
	 */
	public void setStudio(List<String> studio) {
		this.studio = studio;
	}

	/**
	 * @param thumbnail the thumbnail to set
	 */
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param tvshowid the tvshowid to set
	 */
	public void setTvshowid(Number tvshowid) {
		this.tvshowid = tvshowid;
	}

	/**
	 * @param votes the votes to set
	 */
	public void setVotes(String votes) {
		this.votes = votes;
	}

	/**
	 * @param year the year to set
	 */
	public void setYear(Number year) {
		this.year = year;
	}

    /**
     * Constructor to create a TVShow from what is returned by XBMC
     *
     * @param response TV show details response from XBMC
     */
    public TVShow(ch.lorrolio.xbmc.client.v4.videolibrary.GetTVShowDetailsResponse response) {
        // Same rule as the v5 constructor: any null link up to tvshowdetails leaves all fields
        // null.
        if (response != null && response.getResult() != null && response.getResult().getTvshowdetails() != null) {
            ch.lorrolio.xbmc.client.v4.videolibrary.GetTVShowDetailsResponse.Tvshowdetails tvshowdetails2 = response.getResult()
                    .getTvshowdetails();

            List<Cast> castList = new ArrayList<Cast>();
            // Cast is built from the v4 Cast type here. The cast list must be non-null, and
            // entries keep their order.
            for (ch.lorrolio.xbmc.client.v4.objects.Cast xCast : tvshowdetails2.getCast()) {
                castList.add(new Cast(xCast));
            }
            this.setCast(castList);
            
            this.setEpisode(tvshowdetails2.getEpisode());
            this.setEpisodeguide(tvshowdetails2.getEpisodeguide());
            this.setFanart(tvshowdetails2.getFanart());
            this.setFile(tvshowdetails2.getFile());
            // v4 gives a single genre string. It is wrapped so callers always get a list, for
            // example "Drama" becomes ["Drama"]. A null genre gives a one-element list holding
            // null, not an empty list.
            List<String> genres = new ArrayList<>();
            genres.add(tvshowdetails2.getGenre());
            this.setGenre(genres);
            this.setImdbnumber(tvshowdetails2.getImdbnumber());
            this.setLabel(tvshowdetails2.getLabel());
            this.setLastplayed(tvshowdetails2.getLastplayed());
            this.setMpaa(tvshowdetails2.getMpaa());
            this.setOriginaltitle(tvshowdetails2.getOriginaltitle());
            this.setPlaycount(tvshowdetails2.getPlaycount());
            this.setPlot(tvshowdetails2.getPlot());
            this.setPremiered(tvshowdetails2.getPremiered());
            this.setRating(tvshowdetails2.getRating());
            this.setSorttitle(tvshowdetails2.getSorttitle());
            // Same wrapping as genre: one studio string becomes a one-element list, and a null
            // studio gives [null].
            List<String> studios = new ArrayList<>();
            studios.add(tvshowdetails2.getStudio());
            this.setStudio(studios);
            this.setThumbnail(tvshowdetails2.getThumbnail());
            this.setTitle(tvshowdetails2.getTitle());
            this.setTvshowid(tvshowdetails2.getTvshowid());
            this.setVotes(tvshowdetails2.getVotes());
            this.setYear(tvshowdetails2.getYear());
            
        }
    }
}
