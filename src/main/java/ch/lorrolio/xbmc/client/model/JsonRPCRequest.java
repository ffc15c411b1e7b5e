/*
 * Builds the body of a JSON-RPC 2.0 call: a request holds an id, the protocol version, a method
 * name and a params object, and the nested types model what a params object can carry. Gson
 * SerializedName annotations map enum constants to the lowercase strings placed in the JSON. Most
 * setters return their own object, so a request can be built in one chained expression, for
 * example new JsonRPCRequest(m).setParams(new Params().setProperties(...).setSort(...)). The
 * Properties factories read the connected server's API version through ConnectionManager, so their
 * result depends on the version it reports at call time.
 */
package ch.lorrolio.xbmc.client.model;

import app.core.ConnectionManager;
import ch.lorrolio.xbmc.client.KodiVersion;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class JsonRPCRequest {
  /**
   * Starts at 1 for every new request unless setId replaces it.
   */
  private int id = 1;
  private String jsonrpc = "2.0";
  private String method;
  /**
   * Null until setParams is called; the declared type is the abstract BaseParams, so a concrete
   * subclass such as Params is what gets stored here.
   */
  private BaseParams params;

  public JsonRPCRequest() {}

  /**
   * Sets only the method; id and jsonrpc keep their defaults and params stays null.
   */
  public JsonRPCRequest(String method) {
    this.method = method;
  }

  public int getId() {
    return id;
  }

  public String getJsonrpc() {
    return jsonrpc;
  }

  public String getMethod() {
    return method;
  }

  public BaseParams getParams() {
    return params;
  }

  /**
   * Returns this for chaining, unlike setJsonrpc, which returns void and so ends a chain.
   */
  public JsonRPCRequest setId(int id) {
    this.id = id;
    return this;
  }

  public void setJsonrpc(String jsonrpc) {
    this.jsonrpc = jsonrpc;
  }

  public JsonRPCRequest setMethod(String method) {
    this.method = method;
    return this;
  }

  public JsonRPCRequest setParams(BaseParams params) {
    this.params = params;
    return this;
  }

  /**
   * A set of field names to ask the server to return. As a HashSet, duplicate names collapse to
   * one and the order of names in the output follows hash order, not the order they were given in.
   */
  public static class Properties extends HashSet<String> {
    public Properties() {
    }

    /**
     * Copies the given names; calling it with no arguments yields an empty set, while a null array
     * throws NullPointerException from Arrays.asList.
     */
    public Properties(String... properties) {
      super(Arrays.asList(properties));
    }

    /**
     * Both lists hold 22 names; compared with the older list, the API_FRODO list adds "dateadded"
     * and leaves out "lastplayed". Each call builds a new set, so a caller may add to it without
     * touching any other caller's result.
     */
    public static Properties getAllEpisodeProperties() {
      if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
        return new Properties("title", "plot", "votes", "rating", "writer", "firstaired", "playcount", "runtime", "director", "productioncode",
          "season", "episode", "originaltitle", "showtitle", "cast", "streamdetails", "fanart", "thumbnail", "file", "resume", "tvshowid", "dateadded");
      }
      return new Properties("title", "plot", "votes", "rating", "writer", "firstaired", "playcount", "runtime", "director", "productioncode",
        "season", "episode", "originaltitle", "showtitle", "cast", "streamdetails", "lastplayed", "fanart", "thumbnail", "file", "resume", "tvshowid");
    }

    /**
     * At API_FRODO or later the list gains "dateadded" and "art" and drops "premiered" and
     * "productioncode" compared with the older list.
     */
    public static Properties getAllMovieProperties() {
      if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
        return new Properties("title", "genre", "year", "rating", "director", "trailer", "tagline", "plot", "plotoutline", "originaltitle", "lastplayed",
          "playcount", "writer", "studio", "mpaa", "cast", "country", "imdbnumber", "runtime", "set", "showlink", "streamdetails", "top250", "votes", "fanart",
          "thumbnail", "file", "sorttitle", "resume", "setid", "dateadded", "art");
      }
      return new Properties("title", "genre", "year", "rating", "director", "trailer", "tagline", "plot", "plotoutline", "originaltitle", "lastplayed",
        "playcount", "writer", "studio", "mpaa", "cast", "country", "imdbnumber", "premiered", "productioncode", "runtime", "set", "showlink", "streamdetails",
        "top250", "votes", "fanart", "thumbnail", "file", "sorttitle", "resume", "setid");
    }

    /**
     * The version tests run from the newest constant down, and the first one that passes picks the
     * list. The API_KRYPTON list has "userrating" where the others have "rating" and adds
     * "dateadded"; the API_FRODO list has "albumartistid" and "disc" where the oldest list has
     * "artistid".
     */
    public static Properties getAllSongProperties() {
      if (ConnectionManager.isVersionAtLeast(KodiVersion.API_KRYPTON)) {
        return new Properties("albumid", "album", "albumartist", "albumartistid", "artist", "disc", "duration", "file", "genre", "userrating", "thumbnail",
          "title", "track", "year", "dateadded");
      } else if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
        return new Properties("album", "albumartist", "albumartistid", "albumid", "artist", "disc", "duration", "file", "genre", "rating", "thumbnail", "title",
          "track", "year");
      } else {
        return new Properties("album", "albumartist", "albumid", "artist", "artistid", "duration", "file", "genre", "rating", "thumbnail", "title", "track",
          "year");
      }
    }

    /**
     * All three branches share the same 20 names; the API_GOTHAM_6_0_3 branch also asks for
     * "watchedepisodes". The art flag adds "art" only in the two newer branches and has no effect
     * below API_FRODO. For example, getAllTVShowProperties(true) at API_GOTHAM_6_0_3 returns 22
     * names.
     */
    public static Properties getAllTVShowProperties(boolean art) {
      if (ConnectionManager.isVersionAtLeast(KodiVersion.API_GOTHAM_6_0_3)) {
        Properties properties = new Properties("title", "genre", "year", "rating", "plot", "studio", "mpaa", "cast", "playcount", "episode", "imdbnumber",
          "premiered", "votes", "lastplayed", "fanart", "thumbnail", "file", "originaltitle", "sorttitle", "episodeguide", "watchedepisodes");
        if (art)
          properties.add("art");
        return properties;
      } else if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
        Properties properties = new Properties("title", "genre", "year", "rating", "plot", "studio", "mpaa", "cast", "playcount", "episode", "imdbnumber", "premiered",
          "votes", "lastplayed", "fanart", "thumbnail", "file", "originaltitle", "sorttitle", "episodeguide");
        if (art)
          properties.add("art");
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_GOTHAM_6_0_3))
          properties.add("watchedepisodes");
        return properties;
      } else {
        return new Properties("title", "genre", "year", "rating", "plot", "studio", "mpaa", "cast", "playcount", "episode", "imdbnumber", "premiered", "votes",
          "lastplayed", "fanart", "thumbnail", "file", "originaltitle", "sorttitle", "episodeguide");
      }
    }
  }

  /**
   * Fields shared by every params object: filter, limits, requested properties and sort, each null
   * until set. Being abstract, only a subclass such as Params is created; these setters return
   * BaseParams, which a subclass can narrow by overriding, as Params does for two setProperties
   * overloads.
   */
  public abstract static class BaseParams {
    private Filter filter;
    private Limits limits;
    private Properties properties;
    private Sort sort;

    public Filter getFilter() {
      return filter;
    }

    public Limits getLimits() {
      return limits;
    }

    public Properties getProperties() {
      return properties;
    }

    public Sort getSort() {
      return sort;
    }

    public BaseParams setFilter(Filter filter) {
      this.filter = filter;
      return this;
    }

    public BaseParams setLimits(Limits limits) {
      this.limits = limits;
      return this;
    }

    /**
     * Replaces any earlier Limits with a new one; the int arguments are boxed to Integer, so both
     * bounds end up non-null, even when 0 is passed.
     */
    public BaseParams setLimits(int start, int end) {
      this.limits = new Limits(start, end);
      return this;
    }

    /**
     * Copies the list into a new Properties, so later edits to the caller's list don't reach the
     * request; duplicates collapse, and a null list throws NullPointerException at addAll.
     */
    public BaseParams setProperties(List<String> properties) {
      this.properties = new Properties();
      this.properties.addAll(properties);
      return this;
    }

    /**
     * Stores the reference itself, so changes the caller makes to that set afterwards still show
     * in the request.
     */
    public BaseParams setProperties(Properties properties) {
      this.properties = properties;
      return this;
    }

    /**
     * Builds a new set from the names, with the same rules as the Properties varargs constructor.
     */
    public BaseParams setProperties(String... properties) {
      this.properties = new Properties(properties);
      return this;
    }

    public BaseParams setSort(Sort sort) {
      this.sort = sort;
      return this;
    }

    public BaseParams setSort(Sort.Method method, Sort.Order order) {
      this.sort = new Sort(method, order);
      return this;
    }
  }

  /**
   * Empty base type, so BaseParams.filter can hold either filter shape; it adds no fields of its
   * own.
   */
  public static class Filter {
    /**
     * Filter given as named fields, each null unless its setter runs; several fields can be set on
     * one object.
     */
    public static class v5_2 extends Filter {
      private String actor;
      private String country;
      private String director;
      private String genre;
      /**
       * Ids and year are typed Number, so any boxed numeric type can be passed in.
       */
      private Number genreid;
      private String set;
      private Number setid;
      /**
       * Sent as Kodi's key "songid".
       */
      @SerializedName("songid")
      private Integer songId;
      private String studio;
      private String tag;
      private Number year;

      public String getActor() {
        return actor;
      }

      public String getCountry() {
        return country;
      }

      public String getDirector() {
        return director;
      }

      public String getGenre() {
        return genre;
      }

      public Number getGenreid() {
        return genreid;
      }

      public String getSet() {
        return set;
      }

      public Number getSetid() {
        return setid;
      }

      public Integer getSongId() {
        return songId;
      }

      public String getStudio() {
        return studio;
      }

      public String getTag() {
        return tag;
      }

      public Number getYear() {
        return year;
      }

      public v5_2 setActor(String actor) {
        this.actor = actor;
        return this;
      }

      public v5_2 setCountry(String country) {
        this.country = country;
        return this;
      }

      public v5_2 setDirector(String director) {
        this.director = director;
        return this;
      }

      public v5_2 setGenre(String genre) {
        this.genre = genre;
        return this;
      }

      public v5_2 setGenreid(Number genreid) {
        this.genreid = genreid;
        return this;
      }

      public v5_2 setSet(String set) {
        this.set = set;
        return this;
      }

      public v5_2 setSetid(Number setid) {
        this.setid = setid;
        return this;
      }

      public v5_2 setSongId(Integer songId) {
        this.songId = songId;
        return this;
      }

      public v5_2 setStudio(String studio) {
        this.studio = studio;
        return this;
      }

      public v5_2 setTag(String tag) {
        this.tag = tag;
        return this;
      }

      public v5_2 setYear(Number year) {
        this.year = year;
        return this;
      }
    }

    /**
     * Filter given as a single rule made of a field name, an operator and a value; field and value
     * are plain strings.
     */
    public static class v13 extends Filter {
      private String field;
      private Operator operator;
      private String value;

      public String getField() {
        return field;
      }

      public Operator getOperator() {
        return operator;
      }

      public String getValue() {
        return value;
      }

      public v13 setField(String field) {
        this.field = field;
        return this;
      }

      public v13 setOperator(Operator operator) {
        this.operator = operator;
        return this;
      }

      public v13 setValue(String value) {
        this.value = value;
        return this;
      }

      /**
       * Each constant is written as the lowercase string in its SerializedName, e.g.
       * DOESNOTCONTAIN becomes "doesnotcontain", not the Java constant name.
       */
      public enum Operator {
        @SerializedName("contains") CONTAINS,
        @SerializedName("doesnotcontain") DOESNOTCONTAIN,
        @SerializedName("is") IS,
        @SerializedName("isnot") ISNOT,
        @SerializedName("startswith") STARTSWITH,
        @SerializedName("endswith") ENDSWITH,
        @SerializedName("greaterthan") GREATERTHAN,
        @SerializedName("lessthan") LESSTHAN,
        @SerializedName("after") AFTER,
        @SerializedName("before") BEFORE,
        @SerializedName("inthelast") INTHELAST,
        @SerializedName("notinthelast") NOTINTHELAST,
        @SerializedName("true") TRUE,
        @SerializedName("false") FALSE,
        @SerializedName("between") BETWEEN;
      }
    }
  }

  /**
   * Both bounds are Integer and null until set, so either can be left unset; nothing here checks
   * start against end.
   */
  public static class Limits {
    private Integer end;
    private Integer start;

    public Limits() {
    }

    public Limits(Integer start, Integer end) {
      this.start = start;
      this.end = end;
    }

    public Integer getEnd() {
      return end;
    }

    public Integer getStart() {
      return start;
    }

    public Limits setEnd(Integer end) {
      this.end = end;
      return this;
    }

    public Limits setStart(Integer start) {
      this.start = start;
      return this;
    }
  }

  /**
   * Concrete params with optional ids for artists, episodes, movies, players, playlists, seasons,
   * songs and TV shows; each stays null unless its setter runs.
   */
  public static class Params extends BaseParams {
    private Integer artistid;
    private Integer episodeid;
    private Integer movieid;
    private Integer playerid;
    private Integer playlistid;
    private Integer season;
    private Integer songid;
    private Integer tvshowid;

    /**
     * Overridden only to narrow the return type to Params, so Params-only setters such as
     * setSongid can follow in the same chain; the List overload isn't overridden and still returns
     * BaseParams.
     */
    @Override
    public Params setProperties(String... properties) {
      super.setProperties(properties);
      return this;
    }

    @Override
    public Params setProperties(Properties properties) {
      super.setProperties(properties);
      return this;
    }

    public Integer getArtistid() {
      return artistid;
    }

    public Integer getEpisodeid() {
      return episodeid;
    }

    public Integer getMovieid() {
      return movieid;
    }

    public Integer getPlayerid() {
      return playerid;
    }

    public Integer getPlaylistid() {
      return playlistid;
    }

    public Integer getSeason() {
      return season;
    }

    public Integer getSongid() {
      return songid;
    }

    public Integer getTvshowid() {
      return tvshowid;
    }

    public Params setArtistid(Integer artistid) {
      this.artistid = artistid;
      return this;
    }

    public Params setEpisodeid(Integer episodeid) {
      this.episodeid = episodeid;
      return this;
    }

    public Params setMovieid(Integer movieid) {
      this.movieid = movieid;
      return this;
    }

    public Params setPlayerid(Integer playerid) {
      this.playerid = playerid;
      return this;
    }

    public Params setPlaylistid(Integer playlistid) {
      this.playlistid = playlistid;
      return this;
    }

    public Params setSeason(Integer season) {
      this.season = season;
      return this;
    }

    public Params setSongid(Integer songid) {
      this.songid = songid;
      return this;
    }

    public Params setTvshowid(Integer tvshowid) {
      this.tvshowid = tvshowid;
      return this;
    }

  }

  /**
   * Sort settings for results; ignorearticle stays null unless setIgnorearticle is called.
   */
  public static class Sort {
    private Boolean ignorearticle;
    private Method method;
    private Order order;

    public Sort() {
    }

    public Sort(Method method, Order order) {
      this.method = method;
      this.order = order;
    }

    public Boolean getIgnorearticle() {
      return ignorearticle;
    }

    public Method getMethod() {
      return method;
    }

    public Order getOrder() {
      return order;
    }

    public Sort setIgnorearticle(Boolean ignorearticle) {
      this.ignorearticle = ignorearticle;
      return this;
    }

    public Sort setMethod(Method method) {
      this.method = method;
      return this;
    }

    public Sort setOrder(Order order) {
      this.order = order;
      return this;
    }

    /**
     * Constants map to the lowercase names in their SerializedName annotations, for example TOP250
     * to "top250".
     */
    public enum Method {
      @SerializedName("none") NONE,
      @SerializedName("label") LABEL,
      @SerializedName("date") DATE,
      @SerializedName("size") SIZE,
      @SerializedName("file") FILE,
      @SerializedName("path") PATH,
      @SerializedName("drivetype") DRIVETYPE,
      @SerializedName("title") TITLE,
      @SerializedName("track") TRACK,
      @SerializedName("time") TIME,
      @SerializedName("artist") ARTIST,
      @SerializedName("album") ALBUM,
      @SerializedName("albumtype") ALBUMTYPE,
      @SerializedName("genre") GENRE,
      @SerializedName("country") COUNTRY,
      @SerializedName("year") YEAR,
      @SerializedName("rating") RATING,
      @SerializedName("userrating") USERRATING,
      @SerializedName("votes") VOTES,
      @SerializedName("top250") TOP250,
      @SerializedName("programcount") PROGRAMCOUNT,
      @SerializedName("playlist") PLAYLIST,
      @SerializedName("episode") EPISODE,
      @SerializedName("season") SEASON,
      @SerializedName("totalepisodes") TOTALEPISODES,
      @SerializedName("watchedepisodes") WATCHEDEPISODES,
      @SerializedName("tvshowstatus") TVSHOWSTATUS,
      @SerializedName("tvshowtitle") TVSHOWTITLE,
      @SerializedName("sorttitle") SORTTITLE,
      @SerializedName("productioncode") PRODUCTIONCODE,
      @SerializedName("mpaa") MPAA,
      @SerializedName("studio") STUDIO,
      @SerializedName("dateadded") DATEADDED,
      @SerializedName("lastplayed") LASTPLAYED,
      @SerializedName("playcount") PLAYCOUNT,
      @SerializedName("listeners") LISTENERS,
      @SerializedName("bitrate") BITRATE,
      @SerializedName("random") RANDOM,
      @SerializedName("totaldiscs") TOTALDISCS,
      @SerializedName("originaldate") ORIGINALDATE,
      @SerializedName("bpm") BPM,
      @SerializedName("originaltitle") ORIGINALTITLE;
    }

    public enum Order {
      @SerializedName("ascending") ASCENDING,
      @SerializedName("descending") DESCENDING;
    }
  }
}
