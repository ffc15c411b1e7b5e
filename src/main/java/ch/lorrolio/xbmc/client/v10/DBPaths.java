/*
 * Maps fixed string keys to media-library path strings: video paths for movies, TV shows, music
 * videos and recently added items, and music paths for albums, singles, compilations and top-100
 * lists. All paths are private constants, so get is the only way to reach them. Each key is
 * spelled exactly like the constant it returns. A key that matches nothing yields an empty string
 * instead of an exception.
 */
package ch.lorrolio.xbmc.client.v10;

public class DBPaths {

	private static final String VIDEO_DB = "library://video/";
	private static final String VIDEO_DB_GENRES = "videodb://movies/genres/";
	private static final String VIDEO_DB_TITLES = "videodb://movies/titles/";
	private static final String VIDEO_DB_YEARS = "videodb://movies/years/";
	private static final String VIDEO_DB_ACTORS = "videodb://movies/actors/";
	private static final String VIDEO_DB_DIRECTORS = "videodb://movies/directors/";
	private static final String VIDEO_DB_STUDIOS = "videodb://movies/studios/";
	private static final String VIDEO_DB_COUNTRIES = "videodb://movies/countries/";
	private static final String VIDEO_DB_SETS = "videodb://movies/sets/";
	private static final String VIDEO_DB_TAGS = "videodb://movies/tags/";

	/**
	 * TV shows offer fewer categories than movies: there is no director, country or set path.
	 */
	private static final String VIDEO_DB_TVSHOW_GENRES = "videodb://tvshows/genres/";
	private static final String VIDEO_DB_TVSHOW_TITLES = "videodb://tvshows/titles/";
	private static final String VIDEO_DB_TVSHOW_YEARS = "videodb://tvshows/years/";
	private static final String VIDEO_DB_TVSHOW_ACTORS = "videodb://tvshows/actors/";
	private static final String VIDEO_DB_TVSHOW_STUDIOS = "videodb://tvshows/studios/";
	private static final String VIDEO_DB_TVSHOW_TAGS = "videodb://tvshows/tags/";

	/**
	 * Music videos have artist and album categories that the movie and TV show groups lack.
	 */
	private static final String VIDEO_DB_MUSICVIDEO_GENRES = "videodb://musicvideos/genres/";
	private static final String VIDEO_DB_MUSICVIDEO_TITLES = "videodb://musicvideos/titles/";
	private static final String VIDEO_DB_MUSICVIDEO_YEARS = "videodb://musicvideos/years/";
	private static final String VIDEO_DB_MUSICVIDEO_ARTISTS = "videodb://musicvideos/artists/";
	private static final String VIDEO_DB_MUSICVIDEO_ALBUMS = "videodb://musicvideos/albums/";
	private static final String VIDEO_DB_MUSICVIDEO_DIRECTORS = "videodb://musicvideos/directors/";
	private static final String VIDEO_DB_MUSICVIDEO_STUDIOS = "videodb://musicvideos/studios/";
	private static final String VIDEO_DB_MUSICVIDEO_TAGS = "videodb://musicvideos/tags/";

	private static final String VIDEO_DB_RECENTLY_ADDED_MOVIES = "videodb://recentlyaddedmovies/";
	private static final String VIDEO_DB_RECENTLY_ADDED_EPISODES = "videodb://recentlyaddedepisodes/";
	private static final String VIDEO_DB_RECENTLY_ADDED_MUSIC_VIDEOS = "videodb://recentlyaddedmusicvideos/";

	/**
	 * The music root is the bare scheme with no folder segment.
	 */
	private static final String MUSIC_DB = "musicdb://";
	private static final String MUSIC_DB_ALBUMS_RECENTLY_ADDED = "musicdb://recentlyaddedalbums/";
	private static final String MUSIC_DB_ALBUMS_RECENTLY_PLAYED = "musicdb://recentlyplayedalbums/";
	private static final String MUSIC_DB_ALBUMS_COMPILATIONS = "musicdb://compilations/";
	private static final String MUSIC_DB_SONGS_SINGLES = "musicdb://singles/";
	private static final String MUSIC_DB_SONGS_TOP_100 = "library://music/top100/top100songs.xml";
	private static final String MUSIC_DB_ALBUMS_TOP_100 = "library://music/top100/top100albums.xml";

	/**
	 * @param key A string key which represents a specific DB path.
	 * @return The DB path as string. Return an empty string if no match for the
	 *         specified key was found.
	 */
	public static String get(String key) {
		// Each branch calls equals on the string literal, so a null key matches nothing and falls
		// through to the empty string without a NullPointerException. Matching is exact and
		// case-sensitive: "video_db" or " VIDEO_DB" returns "". A new constant is only reachable
		// once a branch with its name is added here. Because no two keys are equal, the order of
		// the branches does not change any result.
		if ("MUSIC_DB".equals(key)) {
			return MUSIC_DB;
		} else if ("VIDEO_DB".equals(key)) {
			return VIDEO_DB;
		} else if ("VIDEO_DB_GENRES".equals(key)) {
			return VIDEO_DB_GENRES;
		} else if ("VIDEO_DB_TITLES".equals(key)) {
			return VIDEO_DB_TITLES;
		} else if ("VIDEO_DB_YEARS".equals(key)) {
			return VIDEO_DB_YEARS;
		} else if ("VIDEO_DB_ACTORS".equals(key)) {
			return VIDEO_DB_ACTORS;
		} else if ("VIDEO_DB_DIRECTORS".equals(key)) {
			return VIDEO_DB_DIRECTORS;
		} else if ("VIDEO_DB_STUDIOS".equals(key)) {
			return VIDEO_DB_STUDIOS;
		} else if ("VIDEO_DB_SETS".equals(key)) {
			return VIDEO_DB_SETS;
		} else if ("VIDEO_DB_COUNTRIES".equals(key)) {
			return VIDEO_DB_COUNTRIES;
		} else if ("VIDEO_DB_TAGS".equals(key)) {
			return VIDEO_DB_TAGS;
		} else if ("VIDEO_DB_TVSHOW_GENRES".equals(key)) {
			return VIDEO_DB_TVSHOW_GENRES;
		} else if ("VIDEO_DB_TVSHOW_TITLES".equals(key)) {
			return VIDEO_DB_TVSHOW_TITLES;
		} else if ("VIDEO_DB_TVSHOW_YEARS".equals(key)) {
			return VIDEO_DB_TVSHOW_YEARS;
		} else if ("VIDEO_DB_TVSHOW_ACTORS".equals(key)) {
			return VIDEO_DB_TVSHOW_ACTORS;
		} else if ("VIDEO_DB_TVSHOW_STUDIOS".equals(key)) {
			return VIDEO_DB_TVSHOW_STUDIOS;
		} else if ("VIDEO_DB_TVSHOW_TAGS".equals(key)) {
			return VIDEO_DB_TVSHOW_TAGS;
		} else if ("VIDEO_DB_MUSICVIDEO_GENRES".equals(key)) {
			return VIDEO_DB_MUSICVIDEO_GENRES;
		} else if ("VIDEO_DB_MUSICVIDEO_TITLES".equals(key)) {
			return VIDEO_DB_MUSICVIDEO_TITLES;
		} else if ("VIDEO_DB_MUSICVIDEO_YEARS".equals(key)) {
			return VIDEO_DB_MUSICVIDEO_YEARS;
		} else if ("VIDEO_DB_MUSICVIDEO_ARTISTS".equals(key)) {
			return VIDEO_DB_MUSICVIDEO_ARTISTS;
		} else if ("VIDEO_DB_MUSICVIDEO_ALBUMS".equals(key)) {
			return VIDEO_DB_MUSICVIDEO_ALBUMS;
		} else if ("VIDEO_DB_MUSICVIDEO_DIRECTORS".equals(key)) {
			return VIDEO_DB_MUSICVIDEO_DIRECTORS;
		} else if ("VIDEO_DB_MUSICVIDEO_STUDIOS".equals(key)) {
			return VIDEO_DB_MUSICVIDEO_STUDIOS;
		} else if ("VIDEO_DB_MUSICVIDEO_TAGS".equals(key)) {
			return VIDEO_DB_MUSICVIDEO_TAGS;
		} else if ("VIDEO_DB_RECENTLY_ADDED_MOVIES".equals(key)) {
			return VIDEO_DB_RECENTLY_ADDED_MOVIES;
		} else if ("VIDEO_DB_RECENTLY_ADDED_EPISODES".equals(key)) {
			return VIDEO_DB_RECENTLY_ADDED_EPISODES;
		} else if ("VIDEO_DB_RECENTLY_ADDED_MUSIC_VIDEOS".equals(key)) {
			return VIDEO_DB_RECENTLY_ADDED_MUSIC_VIDEOS;
		} else if ("MUSIC_DB_SONGS_TOP_100".equals(key)) {
			return MUSIC_DB_SONGS_TOP_100;
		} else if ("MUSIC_DB_ALBUMS_TOP_100".equals(key)) {
			return MUSIC_DB_ALBUMS_TOP_100;
		} else if ("MUSIC_DB_ALBUMS_RECENTLY_ADDED".equals(key)) {
			return MUSIC_DB_ALBUMS_RECENTLY_ADDED;
		} else if ("MUSIC_DB_ALBUMS_RECENTLY_PLAYED".equals(key)) {
			return MUSIC_DB_ALBUMS_RECENTLY_PLAYED;
		} else if ("MUSIC_DB_ALBUMS_COMPILATIONS".equals(key)) {
			return MUSIC_DB_ALBUMS_COMPILATIONS;
		} else if ("MUSIC_DB_SONGS_SINGLES".equals(key)) {
			return MUSIC_DB_SONGS_SINGLES;
		} else {
			// Callers must treat "" as "unknown key", since no valid path in this table is empty.
			return "";
		}
	}

}
