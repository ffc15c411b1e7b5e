/*
 * Holds the details of one movie as flat fields and fills them from one of three sources. A
 * Contact has its getters mapped onto movie fields. A v4 or v5 GetMovieDetailsResponse has its
 * nested moviedetails copied field by field, with the v5 path first flattening wrapper objects
 * into strings or plain lists so both versions end in the same field types. Value equality and
 * hashing cover the 34 own fields and nothing held by BaseItem. Every field stays mutable through
 * plain setters, which store the given references.
 */
package ch.lorrolio.xbmc.client.model;

import ch.lorrolio.xbmc.client.v4.videolibrary.GetMovieDetailsResponse;

import app.download.BaseItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.model.Contact;

public class Movie extends BaseItem implements Serializable {
	/**
	 * Entries of the model Cast type, converted one by one from the v4 or v5 protocol Cast
	 * objects, or parsed from a string on the Contact path.
	 */
	private List<ch.lorrolio.xbmc.client.model.Cast> cast;
	private String country;
	private String director;
	private String fanart;
	private String file;
	private String genre;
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
	 * set and setid are plain lists on both response paths; v5 unwraps them from its wrapper
	 * objects with getList, while v4 hands them over directly.
	 */
	private List<String> set;
	private List<Number> setid;
	private String showlink;
	private String sorttitle;
	private Streamdetails streamdetails;
	private String studio;
	private String tagline;
	private String thumbnail;
	private String title;
	private Number top250;
	private String trailer;
	private String votes;
	private String writer;
	private Number year;

	/**
	 * Maps Contact getters onto movie fields one by one: the website value becomes the cast list
	 * through Cast.castFromString, email becomes file, first name becomes title, city becomes
	 * genre, and so on. Fields with no Contact source stay null, among them country, director,
	 * label, set, setid, streamdetails, studio, top250, votes and writer. contact must be
	 * non-null, since its getters are called straight away.
	 */
	public Movie(Contact contact) {
		setCast(Cast.castFromString(contact.getWebsite()));
		setFanart(contact.getAddress());
		setFile(contact.getEmail());
		setImdbnumber(contact.getNotes());
		setLastplayed(contact.getZip());
		setMovieid(contact.getPriority());
		setMpaa(contact.getCountry());
		setPlaycount(contact.getAge());
		setPlot(contact.getDepartment());
		setPlotoutline(contact.getTitle());
		setRating(contact.getRating());
		// The no-arg Resume starts at 0 for both values; position and total are then replaced by
		// the latitude and longitude values.
		Resume resume = new Resume();
		resume.setPosition(contact.getLatitude());
		resume.setTotal(contact.getLongitude());
		setResume(resume);
		setRuntime(contact.getNickname());
		setTagline(contact.getState());
		setThumbnail(contact.getLastName());
		setTitle(contact.getFirstName());
		setTrailer(contact.getPhone());
		setYear(contact.getLevel());
		setGenre(contact.getCity());
	}

	/**
	 * Compares all 34 own fields with Objects.equals, so two nulls match. Because of the getClass
	 * check, an instance of a subclass never equals a plain Movie. Number fields use the concrete
	 * class's equals, so an Integer 5 and a Long 5 differ. BaseItem state is not compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Movie movie = (Movie) o;
		return Objects.equals(cast, movie.cast)
				&& Objects.equals(country, movie.country)
				&& Objects.equals(director, movie.director)
				&& Objects.equals(fanart, movie.fanart)
				&& Objects.equals(file, movie.file)
				&& Objects.equals(genre, movie.genre)
				&& Objects.equals(imdbnumber, movie.imdbnumber)
				&& Objects.equals(label, movie.label)
				&& Objects.equals(lastplayed, movie.lastplayed)
				&& Objects.equals(movieid, movie.movieid)
				&& Objects.equals(mpaa, movie.mpaa)
				&& Objects.equals(originaltitle, movie.originaltitle)
				&& Objects.equals(playcount, movie.playcount)
				&& Objects.equals(plot, movie.plot)
				&& Objects.equals(plotoutline, movie.plotoutline)
				&& Objects.equals(premiered, movie.premiered)
				&& Objects.equals(productioncode, movie.productioncode)
				&& Objects.equals(rating, movie.rating)
				&& Objects.equals(resume, movie.resume)
				&& Objects.equals(runtime, movie.runtime)
				&& Objects.equals(set, movie.set)
				&& Objects.equals(setid, movie.setid)
				&& Objects.equals(showlink, movie.showlink)
				&& Objects.equals(sorttitle, movie.sorttitle)
				&& Objects.equals(streamdetails, movie.streamdetails)
				&& Objects.equals(studio, movie.studio)
				&& Objects.equals(tagline, movie.tagline)
				&& Objects.equals(thumbnail, movie.thumbnail)
				&& Objects.equals(title, movie.title)
				&& Objects.equals(top250, movie.top250)
				&& Objects.equals(trailer, movie.trailer)
				&& Objects.equals(votes, movie.votes)
				&& Objects.equals(writer, movie.writer)
				&& Objects.equals(year, movie.year);
	}

	/**
	 * Combines the same 34 fields in the same order as equals, using the usual 31 multiplier and 0
	 * for null, so equal movies hash alike. Example: with only year set to Integer 2010 and every
	 * other field null, each earlier step leaves 0, and the result is 2010. Int overflow simply
	 * wraps around. Since setters change these fields, a Movie changed while it sits in a
	 * hash-based collection may no longer be found there.
	 */
	@Override
	public int hashCode() {

		int result = cast != null ? cast.hashCode() : 0;
		result = 31 * result + (country != null ? country.hashCode() : 0);
		result = 31 * result + (director != null ? director.hashCode() : 0);
		result = 31 * result + (fanart != null ? fanart.hashCode() : 0);
		result = 31 * result + (file != null ? file.hashCode() : 0);
		result = 31 * result + (genre != null ? genre.hashCode() : 0);
		result = 31 * result + (imdbnumber != null ? imdbnumber.hashCode() : 0);
		result = 31 * result + (label != null ? label.hashCode() : 0);
		result = 31 * result + (lastplayed != null ? lastplayed.hashCode() : 0);
		result = 31 * result + (movieid != null ? movieid.hashCode() : 0);
		result = 31 * result + (mpaa != null ? mpaa.hashCode() : 0);
		result = 31 * result + (originaltitle != null ? originaltitle.hashCode() : 0);
		result = 31 * result + (playcount != null ? playcount.hashCode() : 0);
		result = 31 * result + (plot != null ? plot.hashCode() : 0);
		result = 31 * result + (plotoutline != null ? plotoutline.hashCode() : 0);
		result = 31 * result + (premiered != null ? premiered.hashCode() : 0);
		result = 31 * result + (productioncode != null ? productioncode.hashCode() : 0);
		result = 31 * result + (rating != null ? rating.hashCode() : 0);
		result = 31 * result + (resume != null ? resume.hashCode() : 0);
		result = 31 * result + (runtime != null ? runtime.hashCode() : 0);
		result = 31 * result + (set != null ? set.hashCode() : 0);
		result = 31 * result + (setid != null ? setid.hashCode() : 0);
		result = 31 * result + (showlink != null ? showlink.hashCode() : 0);
		result = 31 * result + (sorttitle != null ? sorttitle.hashCode() : 0);
		result = 31 * result + (streamdetails != null ? streamdetails.hashCode() : 0);
		result = 31 * result + (studio != null ? studio.hashCode() : 0);
		result = 31 * result + (tagline != null ? tagline.hashCode() : 0);
		result = 31 * result + (thumbnail != null ? thumbnail.hashCode() : 0);
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (top250 != null ? top250.hashCode() : 0);
		result = 31 * result + (trailer != null ? trailer.hashCode() : 0);
		result = 31 * result + (votes != null ? votes.hashCode() : 0);
		result = 31 * result + (writer != null ? writer.hashCode() : 0);
		result = 31 * result + (year != null ? year.hashCode() : 0);

		return result;
	}

	/**
	 * Copies the v4 moviedetails into the fields. If the response, its result or its moviedetails
	 * is null, nothing is set, and every field stays null.
	 */
	public Movie(GetMovieDetailsResponse response) {
		if (response != null && response.getResult() != null && response.getResult().getMoviedetails() != null) {
			GetMovieDetailsResponse.Moviedetails moviedetails = response.getResult().getMoviedetails();
			// Each protocol Cast becomes a model Cast. getCast must not return null here, because
			// the for-each loop would throw NullPointerException.
			List<Cast> list = new ArrayList<>();
			for (ch.lorrolio.xbmc.client.v4.objects.Cast cast : moviedetails.getCast()) {
				list.add(new Cast(cast));
			}
			setCast(list);
			setCountry(moviedetails.getCountry());
			setDirector(moviedetails.getDirector());
			setFanart(moviedetails.getFanart());
			setFile(moviedetails.getFile());
			setImdbnumber(moviedetails.getImdbnumber());
			setLabel(moviedetails.getLabel());
			setLastplayed(moviedetails.getLastplayed());
			setMovieid(moviedetails.getMovieid());
			setMpaa(moviedetails.getMpaa());
			setOriginaltitle(moviedetails.getOriginaltitle());
			setPlaycount(moviedetails.getPlaycount());
			setPlot(moviedetails.getPlot());
			setPlotoutline(moviedetails.getPlotoutline());
			setPremiered(moviedetails.getPremiered());
			setProductioncode(moviedetails.getProductioncode());
			setRating(moviedetails.getRating());
			// Resume and Streamdetails are wrapped with new even when the source value is null, so
			// resume and streamdetails are never null after this path. A null source resume gives
			// a Resume whose position and total are null.
			setResume(new Resume(moviedetails.getResume()));
			setRuntime(moviedetails.getRuntime());
			setSet(moviedetails.getSet());
			setSetid(moviedetails.getSetid());
			setShowlink(moviedetails.getShowlink());
			setSorttitle(moviedetails.getSorttitle());
			setStreamdetails(new Streamdetails(moviedetails.getStreamdetails()));
			setStudio(moviedetails.getStudio());
			setTagline(moviedetails.getTagline());
			setThumbnail(moviedetails.getThumbnail());
			setTitle(moviedetails.getTitle());
			setTop250(moviedetails.getTop250());
			setTrailer(moviedetails.getTrailer());
			setVotes(moviedetails.getVotes());
			setWriter(moviedetails.getWriter());
			setYear(moviedetails.getYear());
			setGenre(moviedetails.getGenre());
		}
	}

	/**
	 * Does the same copying as the v4 constructor, under the same null guard, for the v5 response.
	 * Here country, director, showlink, studio, writer and genre arrive as wrapper objects
	 * flattened with getListAsString, and set and setid are unwrapped with getList. Each of these
	 * wrappers must be non-null, or the call on it throws NullPointerException, as does a null
	 * getCast in the loop below.
	 */
	public Movie(ch.lorrolio.xbmc.client.v5.videolibrary.GetMovieDetailsResponse response) {
		if (response != null && response.getResult() != null && response.getResult().getMoviedetails() != null) {
			ch.lorrolio.xbmc.client.v5.videolibrary.GetMovieDetailsResponse.Moviedetails moviedetails = response.getResult().getMoviedetails();
			List<Cast> list = new ArrayList<>();
			for (ch.lorrolio.xbmc.client.v5.objects.Cast cast : moviedetails.getCast()) {
				list.add(new Cast(cast));
			}
			setCast(list);
			setCountry(moviedetails.getCountry().getListAsString());
			setDirector(moviedetails.getDirector().getListAsString());
			setFanart(moviedetails.getFanart());
			setFile(moviedetails.getFile());
			setImdbnumber(moviedetails.getImdbnumber());
			setLabel(moviedetails.getLabel());
			setLastplayed(moviedetails.getLastplayed());
			setMovieid(moviedetails.getMovieid());
			setMpaa(moviedetails.getMpaa());
			setOriginaltitle(moviedetails.getOriginaltitle());
			setPlaycount(moviedetails.getPlaycount());
			setPlot(moviedetails.getPlot());
			setPlotoutline(moviedetails.getPlotoutline());
			setPremiered(moviedetails.getPremiered());
			setProductioncode(moviedetails.getProductioncode());
			setRating(moviedetails.getRating());
			setResume(new Resume(moviedetails.getResume()));
			setRuntime(moviedetails.getRuntime());
			setSet(moviedetails.getSet().getList());
			setSetid(moviedetails.getSetid().getList());
			setShowlink(moviedetails.getShowlink().getListAsString());
			setSorttitle(moviedetails.getSorttitle());
			setStreamdetails(new Streamdetails(moviedetails.getStreamdetails()));
			setStudio(moviedetails.getStudio().getListAsString());
			setTagline(moviedetails.getTagline());
			setThumbnail(moviedetails.getThumbnail());
			setTitle(moviedetails.getTitle());
			setTop250(moviedetails.getTop250());
			setTrailer(moviedetails.getTrailer());
			setVotes(moviedetails.getVotes());
			setWriter(moviedetails.getWriter().getListAsString());
			setYear(moviedetails.getYear());
			setGenre(moviedetails.getGenre().getListAsString());
		}
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this movie and its
	 * hashCode.
	 */
	public List<ch.lorrolio.xbmc.client.model.Cast> getCast() {
		return cast;
	}

	public String getCountry() {
		return country;
	}

	public String getDirector() {
		return director;
	}

	public String getFanart() {
		return fanart;
	}

	public String getFile() {
		return file;
	}

	public String getGenre() {
		return genre;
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

	/**
	 * Like getCast, returns the live list rather than a copy; the same holds for getSetid.
	 */
	public List<String> getSet() {
		return set;
	}

	public List<Number> getSetid() {
		return setid;
	}

	public String getShowlink() {
		return showlink;
	}

	public String getSorttitle() {
		return sorttitle;
	}

	public Streamdetails getStreamdetails() {
		return streamdetails;
	}

	public String getStudio() {
		return studio;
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

	public String getWriter() {
		return writer;
	}

	public Number getYear() {
		return year;
	}

	/**
	 * Stores the caller's list without copying, so later changes by the caller show through
	 * getCast. null is accepted, and equals and hashCode treat it as a distinct value.
	 */
	public void setCast(List<ch.lorrolio.xbmc.client.model.Cast> cast) {
		this.cast = cast;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setFanart(String fanart) {
		this.fanart = fanart;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setGenre(String genre) {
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

	/**
	 * Any Number subclass is accepted; the concrete class chosen matters to equals, as noted
	 * above.
	 */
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

	/**
	 * Accepts null even though both constructors that set resume always pass a non-null Resume.
	 */
	public void setResume(Resume resume) {
		this.resume = resume;
	}

	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}

	/**
	 * Keeps the caller's list as is; an empty list and null are not equal under equals.
	 */
	public void setSet(List<String> set) {
		this.set = set;
	}

	public void setSetid(List<Number> setid) {
		this.setid = setid;
	}

	public void setShowlink(String showlink) {
		this.showlink = showlink;
	}

	public void setSorttitle(String sorttitle) {
		this.sorttitle = sorttitle;
	}

	public void setStreamdetails(Streamdetails streamdetails) {
		this.streamdetails = streamdetails;
	}

	public void setStudio(String studio) {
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

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public void setYear(Number year) {
		this.year = year;
	}
}
