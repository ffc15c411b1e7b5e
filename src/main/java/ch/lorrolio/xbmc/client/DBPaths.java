/*
 * Holds symbolic keys for music and video library listings and maps a key to the path string for
 * the connected server. get hands the key to v10, v6 or v4 DBPaths, depending on whether the
 * server is at least API_LEIA_10_0_0, at least API_FRODO_6_3_0, or older. The first threshold that
 * matches wins, so the checks must stay ordered from newest to oldest.
 */
package ch.lorrolio.xbmc.client;

import app.core.ConnectionManager;

public class DBPaths {
    /**
     * Each constant's value is exactly its own name, so callers pass it to get to obtain the path
     * for the server's version.
     */
    public static final String MUSIC_DB = "MUSIC_DB";
    public static final String MUSIC_DB_SONGS_SINGLES = "MUSIC_DB_SONGS_SINGLES";
    public static final String MUSIC_DB_ALBUMS_TOP_100 = "MUSIC_DB_ALBUMS_TOP_100";
    public static final String MUSIC_DB_SONGS_TOP_100 = "MUSIC_DB_SONGS_TOP_100";
    public static final String MUSIC_DB_ALBUMS_RECENTLY_PLAYED = "MUSIC_DB_ALBUMS_RECENTLY_PLAYED";
    public static final String MUSIC_DB_ALBUMS_RECENTLY_ADDED = "MUSIC_DB_ALBUMS_RECENTLY_ADDED";
    public static final String MUSIC_DB_ALBUMS_COMPILATIONS = "MUSIC_DB_ALBUMS_COMPILATIONS";

    /**
     * Video keys follow the same rule. Names containing TVSHOW or MUSICVIDEO mark listings for
     * those media kinds, and the rest carry no such qualifier.
     */
    public static final String VIDEO_DB = "VIDEO_DB";
    public static final String VIDEO_DB_YEARS = "VIDEO_DB_YEARS";
    public static final String VIDEO_DB_GENRES = "VIDEO_DB_GENRES";
    public static final String VIDEO_DB_TITLES = "VIDEO_DB_TITLES";
    public static final String VIDEO_DB_SETS = "VIDEO_DB_SETS";
    public static final String VIDEO_DB_COUNTRIES = "VIDEO_DB_COUNTRIES";
    public static final String VIDEO_DB_TAGS = "VIDEO_DB_TAGS";
    public static final String VIDEO_DB_TVSHOW_YEARS = "VIDEO_DB_TVSHOW_YEARS";
    public static final String VIDEO_DB_TVSHOW_GENRES = "VIDEO_DB_TVSHOW_GENRES";
    public static final String VIDEO_DB_TVSHOW_TITLES = "VIDEO_DB_TVSHOW_TITLES";
    public static final String VIDEO_DB_MUSICVIDEO_YEARS = "VIDEO_DB_MUSICVIDEO_YEARS";
    public static final String VIDEO_DB_MUSICVIDEO_GENRES = "VIDEO_DB_MUSICVIDEO_GENRES";
    public static final String VIDEO_DB_MUSICVIDEO_TITLES = "VIDEO_DB_MUSICVIDEO_TITLES";
    public static final String VIDEO_DB_ACTORS = "VIDEO_DB_ACTORS";
    public static final String VIDEO_DB_DIRECTORS = "VIDEO_DB_DIRECTORS";
    public static final String VIDEO_DB_STUDIOS = "VIDEO_DB_STUDIOS";
    public static final String VIDEO_DB_TVSHOW_STUDIOS = "VIDEO_DB_TVSHOW_STUDIOS";
    public static final String VIDEO_DB_MUSICVIDEO_STUDIOS = "VIDEO_DB_MUSICVIDEO_STUDIOS";
    public static final String VIDEO_DB_TVSHOW_TAGS = "VIDEO_DB_TVSHOW_TAGS";
    public static final String VIDEO_DB_TVSHOW_ACTORS = "VIDEO_DB_TVSHOW_ACTORS";
    public static final String VIDEO_DB_MUSICVIDEO_TAGS = "VIDEO_DB_MUSICVIDEO_TAGS";
    public static final String VIDEO_DB_MUSICVIDEO_ARTISTS = "VIDEO_DB_MUSICVIDEO_ARTISTS";
    public static final String VIDEO_DB_MUSICVIDEO_ALBUMS = "VIDEO_DB_MUSICVIDEO_ALBUMS";
    public static final String VIDEO_DB_MUSICVIDEO_DIRECTORS = "VIDEO_DB_MUSICVIDEO_DIRECTORS";
    public static final String VIDEO_DB_RECENTLY_ADDED_EPISODES = "VIDEO_DB_RECENTLY_ADDED_EPISODES";
    public static final String VIDEO_DB_RECENTLY_ADDED_MOVIES = "VIDEO_DB_RECENTLY_ADDED_MOVIES";
    public static final String VIDEO_DB_RECENTLY_ADDED_MUSIC_VIDEOS = "VIDEO_DB_RECENTLY_ADDED_MUSIC_VIDEOS";

    /**
     * No check is made here. The key is passed on unchanged to the selected versioned class, which
     * alone decides the result.
     */
    public static String get(String dbPath) {
        // LEIA is tested before FRODO because a server that passes the LEIA check also passes the
        // FRODO one.
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_LEIA_10_0_0)) {
            return ch.lorrolio.xbmc.client.v10.DBPaths.get(dbPath);
        } else if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO_6_3_0)) {
            return ch.lorrolio.xbmc.client.v6.DBPaths.get(dbPath);
        } else {
            return ch.lorrolio.xbmc.client.v4.DBPaths.get(dbPath);
        }
    }
}
