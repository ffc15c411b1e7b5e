/*
 * Mirrors the server's music playlists and several fixed library lists into the local database.
 * getPlaylists lists the playlists directory and builds Playlist2 records keyed by sequential ids.
 * getPlaylist then lists one playlist's contents and turns the entries into song ids, and addSongs
 * replaces that playlist's stored songs and count. The compilation, top 100 and recently played
 * methods each list a library directory, collect album or song ids from it and replace the
 * matching stored list. Each listing goes through Files.getDirectory, and failures are printed and
 * swallowed.
 */
package ch.lorrolio.xbmc.client.v4;

import android.util.Log;

import app.model.Link;
import app.model.Folder;
import app.model.Member;
import app.model.Playlist2;
import app.model.TimeRange;
import app.model.ResumePosition;

import ch.lorrolio.xbmc.client.DBPaths;
import ch.lorrolio.xbmc.client.Files;
import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.persistence.db.DB;

import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

import app.cache.ServerCacheHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImportPlaylists extends RequestHandler {

    /**
     * Ids start at 1 and follow listing order, so the same playlist can receive a different id if
     * the server lists entries in another order.
     */
    private static HashMap<Long, Playlist2> getPlaylistFolders(Callback callback) {

        HashMap<Long, Playlist2> playlist2s = new HashMap<>();

        try {

            JsonRPCRequest.Sort sort = new JsonRPCRequest.Sort().setMethod(JsonRPCRequest.Sort.Method.NONE);

            List<LibraryItem> items = Files.getDirectory(callback, "special://musicplaylists", null, sort, null);

            if(items.size() > 0) {
                int counter = 1;
                for (LibraryItem item : items) {
                    // xsp and pls entries are taken only when listed as directories, while m3u
                    // entries are taken whatever their file type; everything else is ignored. For
                    // example, a listing of a.xsp (directory), b.m3u and notes.txt yields ids 1
                    // and 2.
                    if(item.getFiletype().equals("directory") && item.getFile().toLowerCase().endsWith("xsp")){
                        Playlist2 pl = new Playlist2();
                        pl.setId(counter);
                        counter++;
                        pl.setUrl(item.getFile());
                        // The episode field starts at Integer.MAX_VALUE here. addSongs overwrites
                        // it with the song count once the playlist's contents are stored.
                        pl.setEpisode(Integer.MAX_VALUE);
                        playlist2s.put(pl.getId(), pl);
                    } else if(item.getFile().toLowerCase().endsWith("m3u")){
                        Playlist2 pl = new Playlist2();
                        pl.setId(counter);
                        counter++;
                        pl.setUrl(item.getFile());
                        pl.setEpisode(Integer.MAX_VALUE);
                        playlist2s.put(pl.getId(), pl);
                    } else if(item.getFiletype().equals("directory") && item.getFile().toLowerCase().endsWith("pls")){
                        Playlist2 pl = new Playlist2();
                        pl.setId(counter);
                        counter++;
                        pl.setUrl(item.getFile());
                        pl.setEpisode(Integer.MAX_VALUE);
                        playlist2s.put(pl.getId(), pl);
                    }
                }
            }
        }
        catch (ConnectionException | ResponseException e) {
            // Any error leaves the map holding the playlists added before it, and that partial map
            // is returned.
            e.printStackTrace();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return playlist2s;

    }

    public static HashMap<Long, Playlist2> getPlaylists(Callback callback) {
        return getPlaylistFolders(callback);
    }

    public static void getPlaylist(Callback callback, Playlist2 pl) {

        // A null playlist makes this method a no-op.
        if (pl == null) {
            return;
        }

        try {

            Log.d("MusicPumpXBMC", "RETRIEVING Playlist: " + pl.getUrl());

            JsonRPCRequest.Sort sort = new JsonRPCRequest.Sort().setMethod(JsonRPCRequest.Sort.Method.NONE);

            ArrayList<String> properties = new ArrayList<>();
            List<LibraryItem> items = Files.getDirectory(callback, pl.getUrl(), null, properties, sort, null);

            // An empty listing returns before addSongs, so the playlist's stored songs are left
            // unchanged.
            if(items.size() == 0){
                return;
            }

            ArrayList<Integer> songIds = new ArrayList<>();
            // The URL suffix decides how entries become song ids. xsp and music database paths
            // carry library song ids directly, while m3u and pls list files that ServerCacheHelper
            // maps to ids. The checks run in order, and a URL that matches no branch stores
            // nothing.
            if (pl.getUrl().toLowerCase().endsWith("xsp")) {
                for (LibraryItem item : items) {
                    if (item.getType().equals("song")) {
                        songIds.add(item.getId().intValue());
                    }
                }
                addSongs(pl.getId(), songIds);
            } else if (pl.getUrl().toLowerCase().endsWith("m3u")) {
                for (LibraryItem item : items) {
                    if (item.getFiletype().equals("file")) {
                        int songId = ServerCacheHelper.getSongId(item.getFile());
                        // -1 means the file has no known song, and the entry is dropped.
                        if (songId != -1) {
                            songIds.add(songId);
                        }
                    }
                }
                addSongs(pl.getId(), songIds);
            } else if (pl.getUrl().toLowerCase().endsWith("pls")) {
                for (LibraryItem item : items) {
                    if (item.getFiletype().equals("file")) {
                        int songId = ServerCacheHelper.getSongId(item.getFile());
                        if (songId != -1) {
                            songIds.add(songId);
                        }
                    }
                }
                addSongs(pl.getId(), songIds);
            } else if (pl.getUrl().toLowerCase().startsWith(DBPaths.get("MUSIC_DB"))) {
                for (LibraryItem item : items) {
                    if (item.getType().equals("song")) {
                        songIds.add(item.getId().intValue());
                    }
                }
                addSongs(pl.getId(), songIds);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the playlist's old song rows and inserts one TimeRange per id in list order. It then
     * reloads the playlist row and stores the count in episode. With songIds [7, 9, 12], the
     * playlist ends with three song rows and episode 3; duplicate ids are each passed to
     * insertSong.
     */
    private static void addSongs(Long id, ArrayList<Integer> songIds) {

        DB.getPlaylistsDao().deleteSongs(id);

        for (Integer songId : songIds) {
            DB.getPlaylistsDao().insertSong(new TimeRange(id, songId));
        }

        Playlist2 playlist2 = DB.getPlaylistsDao().getPlaylist(id);
        playlist2.setId(id);
        playlist2.setEpisode(songIds.size());
        DB.getPlaylistsDao().updatePlaylist(playlist2);

    }

    public static void getCompilationAlbums(Callback callback) {

        Log.d("MusicPumpXBMC", "RETRIEVING Compilation Albums");

        try {

            JsonRPCRequest.Sort sort = new JsonRPCRequest.Sort().setMethod(JsonRPCRequest.Sort.Method.NONE);

            ArrayList<String> properties = new ArrayList<>();
            properties.add("albumid");
            // The album id property is requested. Only entries of type "album" are kept, each as a
            // Link whose parent id is the album id.
            List<LibraryItem> items = Files.getDirectory(callback, DBPaths.get("MUSIC_DB_ALBUMS_COMPILATIONS"), null, properties, sort, null);

            // An empty listing returns early and keeps the previous compilation list; a non-empty
            // listing replaces it.
            if(items.size() == 0){
                return;
            }

            ArrayList<Link> albumIds = new ArrayList<>();

            for (LibraryItem item : items) {
                if (item.getType().equals("album")) {
                    Link wlink = new Link();
                    wlink.setParentId(item.getId().longValue());
                    albumIds.add(wlink);
                }
            }

            addAlbumCompilations(albumIds);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void getTop100Songs(Callback callback) {

        Log.d("MusicPumpXBMC", "RETRIEVING Top 100 Songs");

        try {

            JsonRPCRequest.Sort sort = new JsonRPCRequest.Sort().setMethod(JsonRPCRequest.Sort.Method.NONE);

            ArrayList<String> properties = new ArrayList<>();
            properties.add("file");
            // The song ids collected below are stored in the ResumePosition index field, in the
            // server's listing order.
            List<LibraryItem> items = Files.getDirectory(callback, DBPaths.get("MUSIC_DB_SONGS_TOP_100"), null, properties, sort, null);

            if(items.size() == 0){
                return;
            }

            ArrayList<ResumePosition> songIds = new ArrayList<>();

            for (LibraryItem item : items) {
                if (item.getType().equals("song")) {
                    ResumePosition wsong = new ResumePosition();
                    wsong.setIndex(item.getId().intValue());
                    songIds.add(wsong);
                }
            }

            addSongsTop100(songIds);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private static void addSongsTop100(ArrayList<ResumePosition> mediaItems) {

        try {
            // Clearing runs before inserting, so a failed insert leaves the top 100 songs table
            // empty rather than stale.
            DB.getAudioDurationDao().clearTop100();
            DB.getAudioDurationDao().insertTop100(mediaItems);
        }
        catch (Throwable e) {
            e.printStackTrace();
            Log.d( "MusicPumpXBMC", "Failed to add top 100 songs" );
        }

    }

    public static void getTop100Albums(Callback callback) {

        Log.d("MusicPumpXBMC", "RETRIEVING Top 100 Albums");

        try {

            JsonRPCRequest.Sort sort = new JsonRPCRequest.Sort().setMethod(JsonRPCRequest.Sort.Method.NONE);

            ArrayList<String> properties = new ArrayList<>();
            properties.add("albumid");
            // Top 100 albums are kept as Member records, with the album id held in the user id.
            List<LibraryItem> items = Files.getDirectory(callback, DBPaths.get("MUSIC_DB_ALBUMS_TOP_100"), null, properties, sort, null);

            if(items.size() == 0){
                return;
            }

            ArrayList<Member> albumIds = new ArrayList<>();

            for (LibraryItem item : items) {
                if (item.getType().equals("album")) {
                    Member wserver = new Member();
                    wserver.setUserId(item.getId().longValue());
                    albumIds.add(wserver);
                }
            }

            addAlbumTop100(albumIds);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void getRecentlyPlayedAlbums(Callback callback) {

        Log.d("MusicPumpXBMC", "RETRIEVING Recently Played Albums");

        try {

            JsonRPCRequest.Sort sort = new JsonRPCRequest.Sort().setMethod(JsonRPCRequest.Sort.Method.NONE);

            ArrayList<String> properties = new ArrayList<>();
            properties.add("albumid");
            // Recently played albums are kept as Folder records, with the album id held in the
            // parent id, in the server's listing order since sort method NONE is used.
            List<LibraryItem> items = Files.getDirectory(callback, DBPaths.get("MUSIC_DB_ALBUMS_RECENTLY_PLAYED"), null, properties, sort, null);

            if(items.size() == 0){
                return;
            }

            ArrayList<Folder> albumIds = new ArrayList<>();

            for (LibraryItem item : items) {
                if (item.getType().equals("album")) {
                    Folder wrecent = new Folder();
                    wrecent.setParentId(item.getId().longValue());
                    albumIds.add(wrecent);
                }
            }

            addRecentlyPlayedAlbums(albumIds);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private static void addAlbumCompilations(List<Link> albumIds) {

        try {
            // Clearing runs before inserting, so a failed insert leaves the compilation list
            // empty; the top 100 and recently played helpers below follow the same order.
            DB.getAlbumsDao().clearCompilations();
            DB.getAlbumsDao().insertCompilations(albumIds);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d( "MusicPumpXBMC", "Failed to add compilation albums" );
        }

    }

    private static void addAlbumTop100(List<Member> albumIds) {

        try {
            DB.getAlbumsDao().clearTop100();
            DB.getAlbumsDao().insertTop100(albumIds);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d( "MusicPumpXBMC", "Failed to add top 100 albums" );
        }

    }

    private static void addRecentlyPlayedAlbums(List<Folder> albumIds) {

        try {
            DB.getAlbumsDao().clearRecentlyPlayed();
            DB.getAlbumsDao().insertRecentlyPlayed(albumIds);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d( "MusicPumpXBMC", "Failed to add recently played albums" );
        }

    }

}
