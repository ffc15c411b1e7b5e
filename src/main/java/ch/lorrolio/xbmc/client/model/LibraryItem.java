/*
 * Turns several media-server JSON-RPC response shapes (directory listings, sources, player items,
 * playlist items) and stored favourite records into one mutable media item. From the item's type
 * string it then derives display text, a player number and a source category. Each static convert
 * method checks every level of a response for null and builds one item per entry through the
 * matching constructor, so the convert methods always return a list, empty when nothing is there.
 * The Number getters report unset numbers as 0, and the title, subtitle and sort key all read the
 * same type and label fields. toFavorite and the Movie2 constructor are mirror mappings, so an
 * item can be stored and rebuilt.
 */
package ch.lorrolio.xbmc.client.model;

import app.ui.LibraryItemFilter;

import android.text.TextUtils;

import app.download.BaseItem;

import app.model.Movie2;

import app.util.StringUtils;

import ch.lorrolio.xbmc.client.v4.files.GetDirectoryResponse;
import ch.lorrolio.xbmc.client.v4.files.GetSourcesResponse;
import ch.lorrolio.xbmc.client.v4.player.GetItemResponse;
import ch.lorrolio.xbmc.client.v4.playlist.GetItemsResponse;
import ch.lorrolio.xbmc.client.v5.objects.Art;

import app.media.MediaItem;

import gb.FilteredIterator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.StringJoiner;

/**
 * Holds library metadata together with view state (itemType and the comparison cache). Fields stay
 * null until a constructor or setter fills them. The Number getters hide that by returning 0,
 * while the String getters hand back whatever is stored, null included.
 */
public class LibraryItem extends BaseItem implements Serializable, MediaItem {
    /**
     * These constants are compared with equals against the stored type, so matching is
     * case-sensitive and a null type matches none of them.
     */
    public final static String TYPE_MOVIE = "movie";
    public final static String TYPE_EPISODE = "episode";
    public final static String TYPE_SEASON = "season";
    public final static String TYPE_TVSHOW = "tvshow";
    public final static String TYPE_ALBUM = "album";
    public final static String TYPE_MUSICVIDEO = "musicvideo";
    public final static String TYPE_SONG = "song";
    public final static String TYPE_VIDEO = "video";
    public final static String TYPE_ARTIST = "artist";
    public final static String TYPE_UNKNOWN = "unknown";
    public final static String TYPE_PICTURE = "picture";
    public final static String TYPE_CHANNEL = "channel";
    private static final long serialVersionUID = 1L;
    private String album;
    private String artist;
    private String director;
    private Number episode;
    private String fanart;
    private String file;
    private String genre;
    private String imdbnumber;
    private String label;
    private String plot;
    private Number rating;
    private Number season;
    private String showtitle;
    private String studio;
    private String tagline;
    private String thumbnail;
    private String title;
    private Number track;
    private String type;
    private String writer;
    private Number year;
    private Number id;
    /**
     * length and runtime are primitive ints that default to 0, so unlike the Number fields they
     * can never read back as null.
     */
    private int length = 0;
    /**
     * filetype starts as "file". The sources constructor replaces it with "directory", and the
     * directory constructors replace it with whatever the server sent, which may be null.
     */
    private String filetype = "file";
    private Number playcount;
    private Number tvshowId;
    private int runtime = 0;
    private String poster;

    public LibraryItem() {
    }

    /**
     * Copies every field by reference; Strings and Numbers cannot be changed, so the two items
     * never affect each other through these values.
     */
    public LibraryItem(LibraryItem other) {
        this.album = other.album;
        this.artist = other.artist;
        this.director = other.director;
        this.episode = other.episode;
        this.fanart = other.fanart;
        this.file = other.file;
        this.genre = other.genre;
        this.imdbnumber = other.imdbnumber;
        this.label = other.label;
        this.plot = other.plot;
        this.rating = other.rating;
        this.season = other.season;
        this.showtitle = other.showtitle;
        this.studio = other.studio;
        this.tagline = other.tagline;
        this.thumbnail = other.thumbnail;
        this.title = other.title;
        this.track = other.track;
        this.type = other.type;
        this.writer = other.writer;
        this.year = other.year;
        this.id = other.id;
        this.length = other.length;
        this.filetype = other.filetype;
        this.playcount = other.playcount;
        this.tvshowId = other.tvshowId;
        // The comparison cache is left null so the copy builds its own sort key from its own
        // fields on first use.
        this.compare = null;
        this.itemType = other.itemType;
        this.runtime = other.runtime;
        this.poster = other.poster;
    }

    /**
     * Builds a directory entry for a media source. The type comes from the caller rather than the
     * response, the id is fixed at -1 and filetype at "directory".
     */
    public LibraryItem(GetSourcesResponse.Sources sources, String type) {
        setFile(sources.getFile());
        setFiletype("directory");
        setType(type);
        setId(-1);
        setLabel(sources.getLabel());
    }

    /**
     * Copies only the fields a directory entry provides. Director, rating, year and the rest stay
     * null, so their Number getters report 0.
     */
    public LibraryItem(GetDirectoryResponse.Files files) {
        setFile(files.getFile());
        setFiletype(files.getFiletype());
        setType(files.getType());
        setId(files.getId());
        setLabel(files.getLabel());
        setThumbnail(files.getThumbnail());
        setPlaycount(files.getPlaycount());

        setArtist(files.getArtist());
        setAlbum(files.getAlbum());
        setEpisode(files.getEpisode());
        setSeason(files.getSeason());
        setShowtitle(files.getShowtitle());
        setPlot(files.getPlot());
    }

    /**
     * Each nested level is checked for null. If any level is missing, the item keeps only the
     * field defaults (filetype "file", itemType GRID, length and runtime 0).
     */
    public LibraryItem(GetItemResponse response) {
        if (response != null) {
            if (response.getResult() != null) {
                if (response.getResult().getItem() != null) {
                    GetItemResponse.Item item = response.getResult().getItem();

                    setAlbum(item.getAlbum());
                    setArtist(item.getArtist());
                    setDirector(item.getDirector());
                    setEpisode(item.getEpisode());
                    setFanart(item.getFanart());
                    setFile(item.getFile());
                    setGenre(item.getGenre());
                    setImdbnumber(item.getImdbnumber());
                    setLabel(item.getLabel());
                    setPlot(item.getPlot());
                    setRating(item.getRating());
                    setSeason(item.getSeason());
                    setShowtitle(item.getShowtitle());
                    setStudio(item.getStudio());
                    setTagline(item.getTagline());
                    setThumbnail(item.getThumbnail());
                    setTitle(item.getTitle());
                    setTrack(item.getTrack());
                    setType(item.getType());
                    setWriter(item.getWriter());
                    setYear(item.getYear());
                    setId(item.getId());
                    setTvshowId(item.getTvshowid());

                }
            }
        }
    }

    /**
     * Reads the newer player response. Multi-valued fields are flattened into one string: artist,
     * director and studio through getString, genre and writer through getListAsString. A null
     * runtime becomes 0.
     */
    public LibraryItem(ch.lorrolio.xbmc.client.v5.player.GetItemResponse response) {
        if (response != null) {
            if (response.getResult() != null) {
                if (response.getResult().getItem() != null) {
                    ch.lorrolio.xbmc.client.v5.player.GetItemResponse.Item item = response.getResult().getItem();
                    setAlbum(item.getAlbum());
                    setArtist(item.getArtist().getString());
                    setDirector(item.getDirector().getString());
                    setEpisode(item.getEpisode());
                    setFanart(item.getFanart());
                    setFile(item.getFile());
                    setGenre(item.getGenre().getListAsString());
                    setImdbnumber(item.getImdbnumber());
                    setLabel(item.getLabel());
                    setPlot(item.getPlot());
                    setRating(item.getRating());
                    setSeason(item.getSeason());
                    setShowtitle(item.getShowtitle());
                    setStudio(item.getStudio().getString());
                    setTagline(item.getTagline());
                    setThumbnail(item.getThumbnail());
                    setTitle(item.getTitle());
                    setTrack(item.getTrack());
                    setType(item.getType());
                    setWriter(item.getWriter().getListAsString());
                    setYear(item.getYear());
                    setId(item.getId());
                    setTvshowId(item.getTvshowid());
                    setRuntime(item.getRuntime() == null ? 0 : item.getRuntime().intValue());
                    // Artwork replaces the plain thumbnail and fanart only when it carries a
                    // non-empty value, so an empty art thumb keeps the item's own thumbnail. The
                    // poster is taken from art whenever art exists.
                    Art art = item.getArt();
                    if (art != null) {
                        setPoster(art.getPoster());
                        if (!TextUtils.isEmpty(art.getPoster())) {
                            setPoster(art.getPoster());
                        }
                        if (!TextUtils.isEmpty(art.getThumb())) {
                            setThumbnail(art.getThumb());
                        }
                        if (!TextUtils.isEmpty(art.getFanart())) {
                            setFanart(art.getFanart());
                        }
                    }
                }
            }
        }
    }

    /**
     * Newer directory entry: same fields as the older variant, except that artist is flattened
     * through getString and runtime is copied as well.
     */
    public LibraryItem(ch.lorrolio.xbmc.client.v5.files.GetDirectoryResponse.Files files) {
        setFile(files.getFile());
        setFiletype(files.getFiletype());
        setType(files.getType());
        setId(files.getId());
        setLabel(files.getLabel());
        setThumbnail(files.getThumbnail());
        setPlaycount(files.getPlaycount());

        setArtist(files.getArtist().getString());
        setAlbum(files.getAlbum());
        setEpisode(files.getEpisode());
        setSeason(files.getSeason());
        setShowtitle(files.getShowtitle());
        setPlot(files.getPlot());
        setRuntime(files.getRuntime());
    }

    /**
     * Playlist entries lack most descriptive fields, so director, plot, studio and similar fields
     * are set to "" and episode and season to 0 rather than left null. A null artist or genre also
     * becomes "". A null argument leaves the item at its defaults.
     */
    public LibraryItem(GetItemsResponse.Items items) {
        if (items != null) {
            setAlbum(items.getAlbum());
            setArtist(items.getArtist() == null ? "" : items.getArtist().getString());
            setDirector("");
            setEpisode(0);
            setFanart(items.getFanart());
            setFile(items.getFile());
            setGenre(items.getGenre() == null ? "" : items.getGenre().getListAsString());
            setImdbnumber("");
            setLabel(items.getLabel());
            setPlot("");
            setRating(items.getRating());
            setSeason(0);
            setShowtitle("");
            setStudio("");
            setTagline("");
            setThumbnail(items.getThumbnail());
            setTitle(items.getTitle());
            setTrack(items.getTrack());
            setType(items.getType());
            setWriter("");
            setYear(items.getYear());
            setId(items.getId());
            // A null duration gives length 0. Otherwise intValue drops any fraction, so 61.9
            // becomes 61.
            setLength(items.getDuration() == null ? 0 : items.getDuration().intValue());
            setPlaycount(items.getPlaycount());
        }
    }

    /**
     * Reverses toFavorite. Each Movie2 field holds a LibraryItem field under another name: genre
     * holds the file, director the filetype, cast the type, studio the label, language the
     * thumbnail, year the rating, and so on. These pairs must stay in step with toFavorite. The id
     * is read here, although toFavorite does not write it.
     */
    public LibraryItem(Movie2 movie) {
        if (movie != null) {
            setId(movie.getId());
            setFile(movie.getGenre());
            setFiletype(movie.getDirector());
            setType(movie.getCast());
            setLabel(movie.getStudio());
            setThumbnail(movie.getLanguage());
            setRating(movie.getYear());
            setArtist(movie.getCountry());
            setAlbum(movie.getSummary());
            setEpisode(movie.getRuntime());
            setSeason(movie.getVotes());
            setShowtitle(movie.getPoster());
        }
    }

    public static List<LibraryItem> convertFiles(GetDirectoryResponse response) {
        List<LibraryItem> movies = new ArrayList<>();
        if (response != null) {
            if (response.getResult() != null) {
                if (response.getResult().getFiles() != null) {
                    for (GetDirectoryResponse.Files files : response.getResult().getFiles()) {
                        if (files.getFile() != null && files.getFile().startsWith("addons://more/")) {
                            continue;
                        }
                        movies.add(new LibraryItem(files));
                    }
                }
            }
        }
        return movies;
    }

    public static List<LibraryItem> convertFiles(ch.lorrolio.xbmc.client.v5.files.GetDirectoryResponse response) {
        List<LibraryItem> movies = new ArrayList<>();
        if (response != null) {
            if (response.getResult() != null) {
                if (response.getResult().getFiles() != null) {
                    for (ch.lorrolio.xbmc.client.v5.files.GetDirectoryResponse.Files files : response.getResult().getFiles()) {
                        // Same skip rule as the older response version; the two checks should stay
                        // identical.
                        if (files.getFile() != null && files.getFile().startsWith("addons://more/")) {
                            continue;
                        }
                        movies.add(new LibraryItem(files));
                    }
                }
            }
        }
        return movies;
    }

    public static List<LibraryItem> convertItems(GetItemsResponse response) {
        List<LibraryItem> movies = new ArrayList<>();
        if (response != null) {
            if (response.getResult() != null) {
                if (response.getResult().getItems() != null) {
                    // Builds one item per playlist entry, in response order, with none skipped.
                    for (GetItemsResponse.Items items : response.getResult().getItems()) {
                        movies.add(new LibraryItem(items));
                    }
                }
            }
        }
        return movies;
    }

    public static List<LibraryItem> convertSources(GetSourcesResponse response, String type) {
        List<LibraryItem> movies = new ArrayList<>();
        if (response != null) {
            if (response.getResult() != null) {
                if (response.getResult().getSources() != null) {
                    // The caller's type is stamped on every source item.
                    for (GetSourcesResponse.Sources sources : response.getResult().getSources()) {
                        movies.add(new LibraryItem(sources, type));
                    }
                }
            }
        }
        return movies;
    }

    /**
     * A null or empty filter returns the very same list instance, not a copy, so a caller that
     * changes the result also changes the input. Otherwise a new list holds, in input order, the
     * items LibraryItemFilter accepts.
     */
    public static List<LibraryItem> filter(List<LibraryItem> items, String filter) {
        if (TextUtils.isEmpty(filter)) {
            return items;
        }

        List<LibraryItem> result = new ArrayList<>();

        FilteredIterator<LibraryItem> itFiltered = new FilteredIterator<>(items.iterator(), new LibraryItemFilter(filter));
        while (itFiltered.hasNext()) {
            LibraryItem item = itFiltered.next();
            result.add(item);
        }

        return result;
    }

    /**
     * Falls back to the label getter when value is null or empty, and to "" when that getter gives
     * null. For example, value "" with label "Clip" gives "Clip".
     */
    private String valueOrLabel(String value) {
        if (TextUtils.isEmpty(value)) {
            return getLabel() != null ? getLabel() : "";
        }
        return value;
    }

    /**
     * Every field takes part, including itemType, but not the comparison cache, which only
     * repeats artist, album and label.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LibraryItem that = (LibraryItem) o;
        return length == that.length && runtime == that.runtime && Objects.equals(album, that.album) && Objects.equals(artist, that.artist) && Objects.equals(director, that.director) && Objects.equals(episode, that.episode) && Objects.equals(fanart, that.fanart) && Objects.equals(file, that.file) && Objects.equals(genre, that.genre) && Objects.equals(imdbnumber, that.imdbnumber) && Objects.equals(label, that.label) && Objects.equals(plot, that.plot) && Objects.equals(rating, that.rating) && Objects.equals(season, that.season) && Objects.equals(showtitle, that.showtitle) && Objects.equals(studio, that.studio) && Objects.equals(tagline, that.tagline) && Objects.equals(thumbnail, that.thumbnail) && Objects.equals(title, that.title) && Objects.equals(track, that.track) && Objects.equals(type, that.type) && Objects.equals(writer, that.writer) && Objects.equals(year, that.year) && Objects.equals(id, that.id) && Objects.equals(filetype, that.filetype) && Objects.equals(playcount, that.playcount) && Objects.equals(poster, that.poster) && Objects.equals(tvshowId, that.tvshowId) && itemType == that.itemType;
    }

    /**
     * Hashes exactly the fields equals compares, so equal items hash alike. Changing any field
     * after the item is placed in a hash set or map changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(album, artist, director, episode, fanart, file, genre, imdbnumber, label, plot, rating, season, showtitle, studio, tagline, thumbnail, title, track, type, writer, year, id, length, filetype, playcount, poster, tvshowId, runtime, itemType);
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public Number getEpisode() {
        // A null field is reported as Integer 0, so callers can call intValue without a null
        // check. Rating, season, track, year, playcount and id behave the same way.
        return episode == null ? 0 : episode;
    }

    public void setEpisode(Number episode) {
        this.episode = episode;
    }

    public String getFanart() {
        return fanart;
    }

    public void setFanart(String fanart) {
        this.fanart = fanart;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getImdbnumber() {
        return imdbnumber;
    }

    public void setImdbnumber(String imdbnumber) {
        this.imdbnumber = imdbnumber;
    }

    public String getLabel() {
        // Only label passes through StringUtils.clean on read. The raw stored value is what equals
        // and getCompareString use.
        return StringUtils.clean(label);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public Number getRating() {
        return rating == null ? 0 : rating;
    }

    public void setRating(Number rating) {
        this.rating = rating;
    }

    public Number getSeason() {
        return season == null ? 0 : season;
    }

    public void setSeason(Number season) {
        this.season = season;
    }

    public String getShowtitle() {
        return showtitle;
    }

    public void setShowtitle(String showtitle) {
        this.showtitle = showtitle;
    }

    public String getStudio() {
        return studio;
    }

    public void setStudio(String studio) {
        this.studio = studio;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Number getTrack() {
        return track == null ? 0 : track;
    }

    public void setTrack(Number track) {
        this.track = track;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public Number getYear() {
        return year == null ? 0 : year;
    }

    public void setYear(Number year) {
        this.year = year;
    }

    public int getLength() {
        return length;
    }

    @Override
    public boolean isPicture() {
        return TYPE_PICTURE.equals(getType());
    }

    public void setLength(int length) {
        this.length = length;
    }

    // 0 = audio player, 1 = video player, 2 = picture player
    public int getPlayerId() {

        // Music types are checked first, then the file extension, then the picture type. For
        // example, type "unknown" with file "Song.FLAC" gives 0.
        if (TYPE_SONG.equals(getType())) {
            return 0;
        }
        if (TYPE_ARTIST.equals(getType())) {
            return 0;
        }
        if (TYPE_ALBUM.equals(getType())) {
            return 0;
        }

        // The extension test ignores case and runs before the picture check, so a picture-typed
        // file ending in .mp3 still gives 0.
        if (file != null && (file.toLowerCase().endsWith(".mp3") || file.toLowerCase().endsWith(".flac"))) {
            return 0;
        }

        if (TYPE_PICTURE.equals(getType())) {
            return 2;
        }

        // Any other type, including a null type, goes to the video player.
        return 1;
    }

    /**
     * Decides by type alone and ignores the file name. Video-like types, channel, unknown, null
     * and any unlisted type all give 1.
     */
    public int getDefaultPlayerId() {
        if (TYPE_SONG.equals(getType())) {
            return 0;
        } else if (TYPE_ARTIST.equals(getType())) {
            return 0;
        } else if (TYPE_ALBUM.equals(getType())) {
            return 0;
        } else if (TYPE_MOVIE.equals(getType())) {
            return 1;
        } else if (TYPE_EPISODE.equals(getType())) {
            return 1;
        } else if (TYPE_SEASON.equals(getType())) {
            return 1;
        } else if (TYPE_TVSHOW.equals(getType())) {
            return 1;
        } else if (TYPE_MUSICVIDEO.equals(getType())) {
            return 1;
        } else if (TYPE_VIDEO.equals(getType())) {
            return 1;
        } else if (TYPE_UNKNOWN.equals(getType())) {
            return 1;
        } else if (TYPE_PICTURE.equals(getType())) {
            return 2;
        } else if (TYPE_CHANNEL.equals(getType())) {
            return 1;
        }

        return 1;
    }

    /**
     * Music types give "music", picture gives "pictures", video-like types give "video", and
     * unknown, channel, null or any other type give "files".
     */
    public String getDefaultSourceType() {
        if (TYPE_SONG.equals(getType())) {
            return "music";
        } else if (TYPE_ARTIST.equals(getType())) {
            return "music";
        } else if (TYPE_ALBUM.equals(getType())) {
            return "music";
        } else if (TYPE_MOVIE.equals(getType())) {
            return "video";
        } else if (TYPE_EPISODE.equals(getType())) {
            return "video";
        } else if (TYPE_SEASON.equals(getType())) {
            return "video";
        } else if (TYPE_TVSHOW.equals(getType())) {
            return "video";
        } else if (TYPE_MUSICVIDEO.equals(getType())) {
            return "video";
        } else if (TYPE_VIDEO.equals(getType())) {
            return "video";
        } else if (TYPE_UNKNOWN.equals(getType())) {
            return "files";
        } else if (TYPE_PICTURE.equals(getType())) {
            return "pictures";
        } else if (TYPE_CHANNEL.equals(getType())) {
            return "files";
        }

        return "files";
    }

    @Override
    public String getArtWorkUrl() {
        return getThumbnail();
    }

    public Long getDuration() {
        return (long) getLength();
    }

    @Override
    public Long getDurationInMilliseconds() {
        // Long is unboxed, so the multiply is done in long and large lengths cannot overflow int.
        // For example, length 90 gives 90000.
        return getDuration() * 1000;
    }

    /**
     * Picks a title for each type, then always passes it through valueOrLabel and clean. An empty
     * pick, or a type with no branch such as picture, therefore falls back to the label.
     */
    @Override
    public String getNotificationTitle() {
        String sTitle = "";

        if (TYPE_SONG.equals(getType())) {
            // A non-zero track becomes a prefix: track 3 with title "Intro" gives "3 Intro".
            if (getTrack() != null && getTrack().intValue() != 0) {
                sTitle = getTrack() + " ";
            }
            sTitle += getTitle();
        } else if (TYPE_ARTIST.equals(getType())) {
            sTitle = getLabel();
        } else if (TYPE_ALBUM.equals(getType())) {
            sTitle = getLabel();
        } else if (TYPE_MOVIE.equals(getType())) {
            sTitle = getTitle();
        } else if (TYPE_EPISODE.equals(getType())) {
            // Both numbers must be positive. Season 2, episode 5 and label "Pilot" give "S02E05
            // Pilot", zero-padded to two digits. The fixed US locale keeps the digits the same
            // whatever the device locale is.
            if (getSeason() != null && getSeason().intValue() > 0 && getEpisode() != null && getEpisode().intValue() > 0) {
                sTitle = "S" + String.format(Locale.US, "%02d", getSeason().intValue());
                sTitle += "E" + String.format(Locale.US, "%02d", getEpisode().intValue());
                sTitle += " " + getLabel();
            } else {
                sTitle = getLabel();
            }
        } else if (TYPE_SEASON.equals(getType())) {
            sTitle = getLabel();
        } else if (TYPE_TVSHOW.equals(getType())) {
            sTitle = getTitle();
        } else if (TYPE_MUSICVIDEO.equals(getType())) {
            sTitle = getTitle();
        } else if (TYPE_VIDEO.equals(getType())) {
            sTitle = valueOrLabel(getTitle());
        } else if (TYPE_UNKNOWN.equals(getType())) {
            sTitle = getLabel();
        } else if (TYPE_CHANNEL.equals(getType())) {
            sTitle = getLabel();
        }

        return StringUtils.clean(valueOrLabel(sTitle));
    }

    /**
     * Unlike the title, several branches return early without clean. Only song, movie, episode and
     * music video fall through to the final clean. An unmatched type such as picture leaves the
     * subtitle null, which ends as "".
     */
    @Override
    public String getNotificationSubtitle() {
        String sSubtitle = null;
        if (TYPE_SONG.equals(getType())) {
            sSubtitle = getArtist();
        } else if (TYPE_ARTIST.equals(getType())) {
            return "";
        } else if (TYPE_ALBUM.equals(getType())) {
            return getArtist() != null ? getArtist() : "";
        } else if (TYPE_MOVIE.equals(getType())) {
            sSubtitle = "";
            // A year of 0, which is also what an unset year reads as, leaves the subtitle empty;
            // 1999 gives "1999".
            if (getYear() != null && getYear().intValue() != 0) {
                sSubtitle = getYear() + "";
            }
        } else if (TYPE_EPISODE.equals(getType())) {
            sSubtitle = getShowtitle();
        } else if (TYPE_SEASON.equals(getType())) {
            return "";
        } else if (TYPE_TVSHOW.equals(getType())) {
            return "";
        } else if (TYPE_MUSICVIDEO.equals(getType())) {
            if (!TextUtils.isEmpty(getArtist())) {
                sSubtitle = getArtist();
            } else {
                sSubtitle = "";
            }
        } else if (TYPE_VIDEO.equals(getType())) {
            return "";
        } else if (TYPE_UNKNOWN.equals(getType())) {
            return "";
        } else if (TYPE_CHANNEL.equals(getType())) {
            return !TextUtils.isEmpty(getTitle()) ? getTitle() : "";
        }

        return StringUtils.clean(sSubtitle != null ? sSubtitle : "");
    }

    public boolean isSong() {
        return TYPE_SONG.equals(getType());
    }

    @Override
    public boolean isEpisode() {
        return TYPE_EPISODE.equals(getType());
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public Number getPlaycount() {
        return playcount == null ? 0 : playcount;
    }

    public void setPlaycount(Number playcount) {
        this.playcount = playcount;
    }

    /**
     * Stores the item in a Movie2 under borrowed field names, the inverse of the Movie2
     * constructor. Rating, episode and season are cut to int, so a rating of 7.8 comes back as 7
     * after a round trip. The id is not carried.
     */
    public Movie2 toFavorite() {
        Movie2 movie2 = new Movie2();
        movie2.setGenre(getFile());
        movie2.setDirector(getFiletype());
        movie2.setCast(getType());
        movie2.setStudio(getLabel());
        movie2.setLanguage(getThumbnail());
        movie2.setYear(getRating() != null ? getRating().intValue() : 0);
        movie2.setCountry(getArtist());
        movie2.setSummary(getAlbum());
        movie2.setRuntime(getEpisode() != null ? getEpisode().intValue() : 0);
        movie2.setVotes(getSeason() != null ? getSeason().intValue() : 0);
        movie2.setPoster(getShowtitle());
        return movie2;
    }

    /**
     * Lazily built sort and search key; see getCompareString.
     */
    private String compare;

    @Override
    public String toString() {
        // Only title, type and id are shown, for example LibraryItem[title='Up', type='movie',
        // id=12].
        return new StringJoiner(", ", LibraryItem.class.getSimpleName() + "[", "]")
                .add("title='" + title + "'")
                .add("type='" + type + "'")
                .add("id=" + id)
                .toString();
    }

    public String getCompareString() {
        // Built once from the raw artist, album and label fields, then cached, so later setter
        // calls do not refresh it. Null fields appear as the text "null": artist "ABBA", album
        // null and label "Gold" give "abba null gold".
        if (compare == null) {
            compare = (artist + " " + album + " " + label).toLowerCase();
        }
        return compare;
    }

    public Number getId() {
        return id == null ? 0 : id;
    }

    public void setId(Number id) {
        this.id = id;
    }

    public Number getTvshowId() {
        return tvshowId;
    }

    public void setTvshowId(Number tvshowId) {
        this.tvshowId = tvshowId;
    }

    /**
     * The file path serves as the unique id, so all items without a file share "".
     */
    @Override
    public String getUniqueId() {
        return file == null ? "" : file;
    }

    /**
     * Layout choice for the view, GRID by default. It takes part in equals and hashCode even
     * though no server data sets it.
     */
    private TYPE itemType = TYPE.GRID;

    public TYPE getItemType() {
        return itemType;
    }

    public void setItemType(TYPE itemType) {
        this.itemType = itemType;
    }

    /**
     * Reuses the notification title, so list rows and notifications show the same text.
     */
    public String getViewHolderTitle() {
        return getNotificationTitle();
    }

    /**
     * Reuses the notification subtitle, including its early-return branches that skip clean.
     */
    public String getViewHolderSubtitle() {
        return getNotificationSubtitle();
    }

    public int getRuntime() {
        return runtime;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * Layout kinds held in itemType.
     */
    public enum TYPE {LIST, GRID, YOUTUBE, PICTURE}
}
