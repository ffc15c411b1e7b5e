/*
 * Maps a symbolic key to a fixed media-library URI prefix. The caller passes a constant's name as
 * a string, and get returns that constant's value. The constants cover the music database root,
 * the movie, TV show and music video browse nodes, and the recently added, top 100, compilation
 * and singles nodes. All of them are private, so get is the only way to reach them. Nothing here
 * changes after the class is loaded.
 */
package ch.lorrolio.xbmc.client.v6;

public class DBPaths {

	private static final String MUSIC_DB ="musicdb://";

	// VIDEOS
	private static final String VIDEO_DB = "library://video/";

	// VIDEOS - MOVIES
	private static final String VIDEO_DB_GENRES = "videodb://movies/genres/";

	private static final String VIDEO_DB_TITLES = "videodb://movies/titles/";

	private static final String VIDEO_DB_YEARS = "videodb://movies/years/";

	private static final String VIDEO_DB_ACTORS = "videodb://movies/actors/";

	private static final String VIDEO_DB_DIRECTORS = "videodb://movies/directors/";

	private static final String VIDEO_DB_STUDIOS = "videodb://movies/studios/";

	private static final String VIDEO_DB_SETS = "videodb://movies/sets/";

	private static final String VIDEO_DB_COUNTRIES = "videodb://movies/countries/";

	private static final String VIDEO_DB_TAGS = "videodb://movies/tags/";

	// VIDEOS - TVSHOWS
	private static final String VIDEO_DB_TVSHOW_GENRES = "videodb://tvshows/genres/";

	private static final String VIDEO_DB_TVSHOW_TITLES = "videodb://tvshows/titles/";

	private static final String VIDEO_DB_TVSHOW_YEARS = "videodb://tvshows/years/";

	private static final String VIDEO_DB_TVSHOW_ACTORS = "videodb://tvshows/actors/";

	private static final String VIDEO_DB_TVSHOW_STUDIOS = "videodb://tvshows/studios/";

	private static final String VIDEO_DB_TVSHOW_TAGS = "videodb://tvshows/tags/";

	// VIDEOS - MUSIC VIDEOS
	private static final String VIDEO_DB_MUSICVIDEO_GENRES = "videodb://musicvideos/genres/";

	/**
	 * Music video nodes add artists and albums groupings that the movie and TV show groups lack.
	 */
	private static final String VIDEO_DB_MUSICVIDEO_TITLES = "videodb://musicvideos/titles/";

	private static final String VIDEO_DB_MUSICVIDEO_YEARS = "videodb://musicvideos/years/";

	private static final String VIDEO_DB_MUSICVIDEO_ARTISTS = "videodb://musicvideos/artists/";

	private static final String VIDEO_DB_MUSICVIDEO_ALBUMS = "videodb://musicvideos/albums/";

	private static final String VIDEO_DB_MUSICVIDEO_DIRECTORS = "videodb://musicvideos/directors/";

	private static final String VIDEO_DB_MUSICVIDEO_STUDIOS = "videodb://musicvideos/studios/";

	private static final String VIDEO_DB_MUSICVIDEO_TAGS = "videodb://musicvideos/tags/";

	// VIDEOS - RECENTLY ADDED
	private static final String VIDEO_DB_RECENTLY_ADDED_MOVIES = "videodb://recentlyaddedmovies/";

	private static final String VIDEO_DB_RECENTLY_ADDED_EPISODES = "videodb://recentlyaddedepisodes/";

	private static final String VIDEO_DB_RECENTLY_ADDED_MUSIC_VIDEOS = "videodb://recentlyaddedmusicvideos/";

	// MUSIC - SONGS
	private static final String MUSIC_DB_SONGS_TOP_100 = "musicdb://top100/songs/";

	/**
	 * Top 100 nodes exist only for songs and albums.
	 */
	private static final String MUSIC_DB_ALBUMS_TOP_100 = "musicdb://top100/albums/";

	// RECENTLY ADDED
	private static final String MUSIC_DB_ALBUMS_RECENTLY_ADDED = "musicdb://recentlyaddedalbums/";

	private static final String MUSIC_DB_ALBUMS_RECENTLY_PLAYED = "musicdb://recentlyplayedalbums/";

	// COMPILATIONS
	private static final String MUSIC_DB_ALBUMS_COMPILATIONS = "musicdb://compilations/";

	// SINGLES
	private static final String MUSIC_DB_SONGS_SINGLES = "musicdb://singles/";

	public static String get(String path) {
		if ("MUSIC_DB".equals(path)) {
			return MUSIC_DB;
		} else if ("VIDEO_DB".equals(path)) {
			return VIDEO_DB;
		} else if ("VIDEO_DB_GENRES".equals(path)) {
			return VIDEO_DB_GENRES;
		} else if ("VIDEO_DB_TITLES".equals(path)) {
			return VIDEO_DB_TITLES;
		} else if ("VIDEO_DB_YEARS".equals(path)) {
			return VIDEO_DB_YEARS;
		} else if ("VIDEO_DB_ACTORS".equals(path)) {
			return VIDEO_DB_ACTORS;
		} else if ("VIDEO_DB_DIRECTORS".equals(path)) {
			return VIDEO_DB_DIRECTORS;
		} else if ("VIDEO_DB_STUDIOS".equals(path)) {
			return VIDEO_DB_STUDIOS;
		} else if ("VIDEO_DB_SETS".equals(path)) {
			return VIDEO_DB_SETS;
		} else if ("VIDEO_DB_COUNTRIES".equals(path)) {
			return VIDEO_DB_COUNTRIES;
		} else if ("VIDEO_DB_TAGS".equals(path)) {
			return VIDEO_DB_TAGS;
		} else if ("VIDEO_DB_TVSHOW_GENRES".equals(path)) {
			return VIDEO_DB_TVSHOW_GENRES;
		} else if ("VIDEO_DB_TVSHOW_TITLES".equals(path)) {
			return VIDEO_DB_TVSHOW_TITLES;
		} else if ("VIDEO_DB_TVSHOW_YEARS".equals(path)) {
			return VIDEO_DB_TVSHOW_YEARS;
		} else if ("VIDEO_DB_TVSHOW_ACTORS".equals(path)) {
			return VIDEO_DB_TVSHOW_ACTORS;
		} else if ("VIDEO_DB_TVSHOW_STUDIOS".equals(path)) {
			return VIDEO_DB_TVSHOW_STUDIOS;
		} else if ("VIDEO_DB_TVSHOW_TAGS".equals(path)) {
			return VIDEO_DB_TVSHOW_TAGS;
		} else if ("VIDEO_DB_MUSICVIDEO_GENRES".equals(path)) {
			return VIDEO_DB_MUSICVIDEO_GENRES;
		} else if ("VIDEO_DB_MUSICVIDEO_TITLES".equals(path)) {
			return VIDEO_DB_MUSICVIDEO_TITLES;
		} else if ("VIDEO_DB_MUSICVIDEO_YEARS".equals(path)) {
			return VIDEO_DB_MUSICVIDEO_YEARS;
		} else if ("VIDEO_DB_MUSICVIDEO_ARTISTS".equals(path)) {
			return VIDEO_DB_MUSICVIDEO_ARTISTS;
		} else if ("VIDEO_DB_MUSICVIDEO_ALBUMS".equals(path)) {
			return VIDEO_DB_MUSICVIDEO_ALBUMS;
		} else if ("VIDEO_DB_MUSICVIDEO_DIRECTORS".equals(path)) {
			return VIDEO_DB_MUSICVIDEO_DIRECTORS;
		} else if ("VIDEO_DB_MUSICVIDEO_STUDIOS".equals(path)) {
			return VIDEO_DB_MUSICVIDEO_STUDIOS;
		} else if ("VIDEO_DB_MUSICVIDEO_TAGS".equals(path)) {
			return VIDEO_DB_MUSICVIDEO_TAGS;
		} else if ("VIDEO_DB_RECENTLY_ADDED_MOVIES".equals(path)) {
			return VIDEO_DB_RECENTLY_ADDED_MOVIES;
		} else if ("VIDEO_DB_RECENTLY_ADDED_EPISODES".equals(path)) {
			return VIDEO_DB_RECENTLY_ADDED_EPISODES;
		} else if ("VIDEO_DB_RECENTLY_ADDED_MUSIC_VIDEOS".equals(path)) {
			return VIDEO_DB_RECENTLY_ADDED_MUSIC_VIDEOS;
		} else if ("MUSIC_DB_SONGS_TOP_100".equals(path)) {
			return MUSIC_DB_SONGS_TOP_100;
		} else if ("MUSIC_DB_ALBUMS_TOP_100".equals(path)) {
			return MUSIC_DB_ALBUMS_TOP_100;
		} else if ("MUSIC_DB_ALBUMS_RECENTLY_ADDED".equals(path)) {
			return MUSIC_DB_ALBUMS_RECENTLY_ADDED;
		} else if ("MUSIC_DB_ALBUMS_RECENTLY_PLAYED".equals(path)) {
			return MUSIC_DB_ALBUMS_RECENTLY_PLAYED;
		} else if ("MUSIC_DB_ALBUMS_COMPILATIONS".equals(path)) {
			return MUSIC_DB_ALBUMS_COMPILATIONS;
		} else if ("MUSIC_DB_SONGS_SINGLES".equals(path)) {
			return MUSIC_DB_SONGS_SINGLES;
		}
		// Any key with no branch, including null and keys that differ only in case, falls through
		// to an empty string instead of null, so callers must test for that rather than for null.
		return "";
	}

}
