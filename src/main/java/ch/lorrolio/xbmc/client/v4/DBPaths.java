package ch.lorrolio.xbmc.client.v4;

public class DBPaths {
    /**
     * These are the root prefixes. Every other constant in this class begins with one of these two
     * strings.
     */
    private static final String MUSIC_DB = "musicdb://";
    private static final String VIDEO_DB = "videodb://";
    /**
     * Category paths end in a slash. Their numeric segments are used exactly as written, and
     * nothing in this class builds or parses them.
     */
    private static final String VIDEO_DB_GENRES = "videodb://1/1/";
    private static final String VIDEO_DB_YEARS = "videodb://1/3/";
    private static final String VIDEO_DB_TITLES = "videodb://1/2/";
    private static final String VIDEO_DB_ACTORS = "videodb://1/4/";
    private static final String VIDEO_DB_DIRECTORS = "videodb://1/5/";
    private static final String VIDEO_DB_STUDIOS = "videodb://1/6/";
    private static final String VIDEO_DB_SETS = "videodb://1/7/";
    private static final String VIDEO_DB_COUNTRIES = "videodb://1/8/";
    private static final String VIDEO_DB_TAGS = "videodb://1/9/";
    private static final String VIDEO_DB_TVSHOW_GENRES = "videodb://2/1/";
    private static final String VIDEO_DB_TVSHOW_TITLES = "videodb://2/2/";
    private static final String VIDEO_DB_TVSHOW_YEARS = "videodb://2/3/";
    private static final String VIDEO_DB_TVSHOW_ACTORS = "videodb://2/4/";
    private static final String VIDEO_DB_TVSHOW_STUDIOS = "videodb://2/5/";
    private static final String VIDEO_DB_TVSHOW_TAGS = "videodb://2/9/";
    private static final String VIDEO_DB_MUSICVIDEO_GENRES = "videodb://3/1/";
    private static final String VIDEO_DB_MUSICVIDEO_TITLES = "videodb://3/2/";
    private static final String VIDEO_DB_MUSICVIDEO_YEARS = "videodb://3/3/";
    private static final String VIDEO_DB_MUSICVIDEO_ARTISTS = "videodb://3/4/";
    private static final String VIDEO_DB_MUSICVIDEO_ALBUMS = "videodb://3/5/";
    private static final String VIDEO_DB_MUSICVIDEO_DIRECTORS = "videodb://3/6/";
    private static final String VIDEO_DB_MUSICVIDEO_STUDIOS = "videodb://3/7/";
    private static final String VIDEO_DB_MUSICVIDEO_TAGS = "videodb://3/9/";
    /**
     * These three paths, and the musicdb paths after the top-100 pair, have a single numeric
     * segment, unlike the two-segment category paths.
     */
    private static final String VIDEO_DB_RECENTLY_ADDED_MOVIES = "videodb://4/";
    private static final String VIDEO_DB_RECENTLY_ADDED_EPISODES = "videodb://5/";
    private static final String VIDEO_DB_RECENTLY_ADDED_MUSIC_VIDEOS = "videodb://6/";
    private static final String MUSIC_DB_SONGS_TOP_100 = "musicdb://5/1/";
    private static final String MUSIC_DB_ALBUMS_TOP_100 = "musicdb://5/2/";
    private static final String MUSIC_DB_ALBUMS_RECENTLY_ADDED = "musicdb://6/";
    private static final String MUSIC_DB_ALBUMS_RECENTLY_PLAYED = "musicdb://7/";
    private static final String MUSIC_DB_ALBUMS_COMPILATIONS = "musicdb://8/";
    private static final String MUSIC_DB_SONGS_SINGLES = "musicdb://10/";

    public static String get(String type) {
        // path stays empty when no branch matches.
        String path = "";
        // The literal comes first in each equals call, so a null type simply misses every branch
        // instead of raising a NullPointerException.
        if ("MUSIC_DB".equals(type)) {
            path = MUSIC_DB;
        } else if ("VIDEO_DB".equals(type)) {
            path = VIDEO_DB;
        } else if ("VIDEO_DB_GENRES".equals(type)) {
            path = VIDEO_DB_GENRES;
        } else if ("VIDEO_DB_TITLES".equals(type)) {
            path = VIDEO_DB_TITLES;
        } else if ("VIDEO_DB_YEARS".equals(type)) {
            path = VIDEO_DB_YEARS;
        } else if ("VIDEO_DB_ACTORS".equals(type)) {
            path = VIDEO_DB_ACTORS;
        } else if ("VIDEO_DB_DIRECTORS".equals(type)) {
            path = VIDEO_DB_DIRECTORS;
        } else if ("VIDEO_DB_STUDIOS".equals(type)) {
            path = VIDEO_DB_STUDIOS;
        } else if ("VIDEO_DB_SETS".equals(type)) {
            path = VIDEO_DB_SETS;
        } else if ("VIDEO_DB_COUNTRIES".equals(type)) {
            path = VIDEO_DB_COUNTRIES;
        } else if ("VIDEO_DB_TAGS".equals(type)) {
            path = VIDEO_DB_TAGS;
        } else if ("VIDEO_DB_TVSHOW_GENRES".equals(type)) {
            path = VIDEO_DB_TVSHOW_GENRES;
        } else if ("VIDEO_DB_TVSHOW_TITLES".equals(type)) {
            path = VIDEO_DB_TVSHOW_TITLES;
        } else if ("VIDEO_DB_TVSHOW_YEARS".equals(type)) {
            path = VIDEO_DB_TVSHOW_YEARS;
        } else if ("VIDEO_DB_TVSHOW_ACTORS".equals(type)) {
            path = VIDEO_DB_TVSHOW_ACTORS;
        } else if ("VIDEO_DB_TVSHOW_STUDIOS".equals(type)) {
            path = VIDEO_DB_TVSHOW_STUDIOS;
        } else if ("VIDEO_DB_TVSHOW_TAGS".equals(type)) {
            path = VIDEO_DB_TVSHOW_TAGS;
        } else if ("VIDEO_DB_MUSICVIDEO_GENRES".equals(type)) {
            path = VIDEO_DB_MUSICVIDEO_GENRES;
        } else if ("VIDEO_DB_MUSICVIDEO_TITLES".equals(type)) {
            path = VIDEO_DB_MUSICVIDEO_TITLES;
        } else if ("VIDEO_DB_MUSICVIDEO_YEARS".equals(type)) {
            path = VIDEO_DB_MUSICVIDEO_YEARS;
        } else if ("VIDEO_DB_MUSICVIDEO_ARTISTS".equals(type)) {
            path = VIDEO_DB_MUSICVIDEO_ARTISTS;
        } else if ("VIDEO_DB_MUSICVIDEO_ALBUMS".equals(type)) {
            path = VIDEO_DB_MUSICVIDEO_ALBUMS;
        } else if ("VIDEO_DB_MUSICVIDEO_DIRECTORS".equals(type)) {
            path = VIDEO_DB_MUSICVIDEO_DIRECTORS;
        } else if ("VIDEO_DB_MUSICVIDEO_STUDIOS".equals(type)) {
            path = VIDEO_DB_MUSICVIDEO_STUDIOS;
        } else if ("VIDEO_DB_MUSICVIDEO_TAGS".equals(type)) {
            path = VIDEO_DB_MUSICVIDEO_TAGS;
        } else if ("VIDEO_DB_RECENTLY_ADDED_MOVIES".equals(type)) {
            path = VIDEO_DB_RECENTLY_ADDED_MOVIES;
        } else if ("VIDEO_DB_RECENTLY_ADDED_EPISODES".equals(type)) {
            path = VIDEO_DB_RECENTLY_ADDED_EPISODES;
        } else if ("VIDEO_DB_RECENTLY_ADDED_MUSIC_VIDEOS".equals(type)) {
            path = VIDEO_DB_RECENTLY_ADDED_MUSIC_VIDEOS;
        } else if ("MUSIC_DB_SONGS_TOP_100".equals(type)) {
            path = MUSIC_DB_SONGS_TOP_100;
        } else if ("MUSIC_DB_ALBUMS_TOP_100".equals(type)) {
            path = MUSIC_DB_ALBUMS_TOP_100;
        } else if ("MUSIC_DB_ALBUMS_RECENTLY_ADDED".equals(type)) {
            path = MUSIC_DB_ALBUMS_RECENTLY_ADDED;
        } else if ("MUSIC_DB_ALBUMS_RECENTLY_PLAYED".equals(type)) {
            path = MUSIC_DB_ALBUMS_RECENTLY_PLAYED;
        } else if ("MUSIC_DB_ALBUMS_COMPILATIONS".equals(type)) {
            path = MUSIC_DB_ALBUMS_COMPILATIONS;
        } else if ("MUSIC_DB_SONGS_SINGLES".equals(type)) {
            path = MUSIC_DB_SONGS_SINGLES;
        }
        // Because there is no exception path, callers must compare the result with "" to detect an
        // unknown key.
        return path;
    }
}
