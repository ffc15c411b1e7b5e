/*
 * Copies the MediaStore audio catalogue into the local database, replacing what was stored before.
 * populateDatabase runs the full pass in a fixed order. It clears the playlist, song and album
 * tables, loads album rows and builds an album-id-to-cover map. It then reads songs and attaches
 * covers from that map and genres from MediaStore, derives artist and album data from the stored
 * songs, and finally rebuilds playlists and their members. RefreshState is checked inside the song
 * and playlist steps so those imports can stop early, and the public playlist methods can also be
 * called on their own to resync a single playlist.
 */
package app.ui3;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;

import app.model.Entry;
import app.model.MediaItem;
import app.model.Playlist2;
import app.model.Song2;
import app.model.TimeRange;

import app.util.FileUtils;
import app.util.MediaStoreUris;
import app.util.RefreshState;
import app.util.Settings2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class will scan the MediaStore and save song and media information to the database
 */
public class MediaStoreScanner {

    private final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * Sets genreName on each already-loaded song that belongs to the given genre; members absent
     * from songMap, such as files dropped for their size, are skipped by the null check. Because
     * loadGenres visits genres one after another, a song listed in two genres keeps the name of
     * the last one visited.
     */
    private void assignGenreToSongs(HashMap songMap, String genreName, long genreId) {
        String[] genreProjection = {MediaStore.Audio.Genres.Members._ID};
        Uri uri = MediaStoreUris.getGenreMembersUri(genreId);
        // Only rows flagged as music are returned, the same filter querySongs applies.
        Cursor cursor = getResolver().query(uri, genreProjection, MediaStore.Audio.Media.IS_MUSIC + " != 0 ", null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int audioIdIndex = cursor.getColumnIndex(MediaStore.Audio.Genres.Members._ID);
                do {
                    int audioId = cursor.getInt(audioIdIndex);

                    // Songs are looked up by the member's _ID value, the same column querySongs
                    // uses for the songMap key.
                    Song2 song = (Song2) songMap.get(audioId);
                    if (song != null) {
                        song.setGenre(genreName);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Walks every MediaStore genre and hands its id and name to assignGenreToSongs, so a song
     * keeps the placeholder genre set in querySongs unless some genre lists it.
     */
    private void loadGenres(HashMap songMap) {
        String[] genreProjection = {MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME};
        Uri uri = MediaStoreUris.getGenresUri();
        Cursor cursor = getResolver().query(uri, genreProjection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Audio.Genres._ID);
                int nameIndex = cursor.getColumnIndex(MediaStore.Audio.Genres.NAME);
                do {

                    long genreId = cursor.getLong(idIndex);
                    String name = cursor.getString(nameIndex);


                    assignGenreToSongs(songMap, name, genreId);


                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Every query goes through the application context's resolver, so the scanner needs no Context
     * of its own.
     */
    private ContentResolver getResolver() {
        return KodiApp.getAppContext().getContentResolver();
    }

    /**
     * Returns the text after the last dot, or mp3 when there is none: song.flac gives flac, and a
     * path with no dot gives mp3. querySongs stores the result as the song's thumbnail value.
     */
    private String getFileExtension(String path) {
        int index = path.lastIndexOf(".");
        if (index != -1) {
            return path.substring(index + 1);
        }
        return "mp3";
    }

    /**
     * Picks a cover in this order: a folder cover (checked only below Android R), then a cover
     * file found by FileUtils from the artist and album title, then, when fallback is true, the
     * MediaStore album-art URI for the album id; otherwise null. mediaItem must already carry its
     * description (artist), title and media id, which loadAlbums sets before calling this.
     */
    private String getAlbumArtUri(MediaItem mediaItem, boolean fallback) {
        if (!Settings2.isAtLeastAndroidR()) {
            File folderCover = FileUtils.existingFolderCover(mediaItem.getDescription(), mediaItem.getTitle());
            if (folderCover != null) {
                Uri uri = Uri.fromFile(folderCover);
                return uri.toString();
            }
        }


        File file = FileUtils.existingCoverFile(mediaItem.getDescription(), mediaItem.getTitle());
        if (file != null) {
            Uri uri = Uri.fromFile(file);
            return uri.toString();
        }

        if (fallback) {
            return ContentUris.withAppendedId(albumArtUri, mediaItem.getMediaId()).toString();
        } else {
            return null;
        }


    }

    /**
     * Reads every audio row with all columns, turns each into an album MediaItem and stores the
     * batch through DB.albumDao(), then returns a map from album id to cover URI for querySongs.
     * Rows are per track, so an album with ten tracks yields ten items with the same id, and the
     * map keeps the cover of the last row read. A failed insert is only printed, and the map is
     * still returned.
     */
    private Map loadAlbums() {
        Map mediaMap = new HashMap();
        List<MediaItem> mediaItems = new ArrayList<>();


        Cursor cursor = getResolver().query(MediaStoreUris.getAudioUri(), null, null, null, null);

        if (cursor != null) {
            int albumIdIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            int artistIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int albumNameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int albumArtIndex = cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM_ART);


            if (cursor.moveToFirst()) {
                do {
                    MediaItem mediaItem = new MediaItem();
                    long albumId = cursor.getLong(albumIdIndex);

                    mediaItem.setMediaId(albumId);
                    mediaItem.setTitle(cursor.getString(albumNameIndex));
                    mediaItem.setDescription(cursor.getString(artistIndex));

                    // The ALBUM_ART column may be missing from the cursor; in that case the index
                    // is -1 and no cover is read here.
                    String coverUri = albumArtIndex != -1 ? cursor.getString(albumArtIndex) : null;
                    if (coverUri == null) {
                        // The album-art URI fallback is allowed only when the column is missing.
                        // If the column exists but holds null for this row, the result is null
                        // unless a cover file is found.
                        coverUri = getAlbumArtUri(mediaItem, albumArtIndex == -1);
                    }

                    mediaItem.setAlbum(coverUri);


                    mediaItems.add(mediaItem);
                    mediaMap.put(mediaItem.getMediaId(), mediaItem.getAlbum());

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        try {
            DB.albumDao().insertAll(mediaItems);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return mediaMap;
    }

    /**
     * Drops every stored playlist and membership, then re-creates them from MediaStore. If
     * RefreshState already reports started, it returns before deleting anything, so the old rows
     * stay in place.
     */
    private void refreshPlaylists() {
        if (RefreshState.getInstance().isStarted()) {
            Log.d("MusicPumpXBMC", "Aborted playlist refresh");
            return;
        }
        DB.playlistDao().deleteAllMembers();
        DB.playlistDao().deleteAll();
        for (Playlist2 playlist : (List<Playlist2>) getPlaylists()) {
            // updatePlaylistSongs writes the members and sets the member count before the playlist
            // row itself is inserted.
            Playlist2 updatedPlaylist = updatePlaylistSongs(playlist);
            DB.playlistDao().insert(updatedPlaylist);
        }
    }

    /**
     * Queries the songs, then stores one Entry per song, marked Complete, followed by the songs
     * themselves. The abort check runs once after the query and again before each song. Breaking
     * out mid-loop still inserts the entries gathered so far and the full song collection. A
     * failed song insert is rethrown as a RuntimeException, which populateDatabase catches, so the
     * later steps of that pass are skipped.
     */
    private void refreshSongs(Map albumMap) {
        Collection songs = querySongs(albumMap);
        if (RefreshState.getInstance().isStarted()) {
            Log.d("MusicPumpXBMC", "Aborted library refresh");
            return;
        }

        List episodes = new ArrayList<>();


        for (Song2 song : (Collection<Song2>) songs) {
            if (RefreshState.getInstance().isStarted()) {
                Log.d("MusicPumpXBMC", "Update aborted during song import");
                break;
            }

            String path = song.getFilePath();
            // A song reporting zero duration is only logged by its path; it is still imported.
            if (song.getDurationMillis() == 0) {
                Log.d("MusicPumpXBMC", "PATH:" + path);
            }
            Entry episode = new Entry(song, "Complete", null);
            episodes.add(episode);
        }
        DB.entryDao().insertAll(episodes);


        try {
            DB.songDao().insertAll(songs);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            throw new RuntimeException(ignored);
        }


    }


    /**
     * Reads the music rows, builds a Song2 for each file and keys it in songMap by its MediaStore
     * id, then lets loadGenres fill in genres before returning the map's values. albumMap supplies
     * the artwork for each song's album id; an album missing from the map gives null artwork
     * before applyDefaults runs.
     */
    private Collection querySongs(Map albumMap) {
        HashMap songMap = new HashMap();

        Song2 mediaItem;
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.SIZE
        };

        Uri uri = MediaStoreUris.getAudioUri();
        Cursor cursor = getResolver().query(uri, projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int pathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int albumIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int titleIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int trackIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TRACK);
                int albumIdIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int artistIdIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID);
                int yearIndex = cursor.getColumnIndex(MediaStore.Audio.Media.YEAR);
                int size = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);


                do {

                    // A 1500-byte file fails the check below and never reaches songMap or the
                    // genre pass.
                    long fileSize = cursor.getLong(size);

                    // skip files of 2000 bytes or less
                    if (fileSize > 2000) {
                        mediaItem = new Song2();

                        String mediaPath = cursor.getString(pathIndex);
                        mediaItem.setItemId(cursor.getInt(idIndex));
                        mediaItem.setAlbum(cursor.getString(albumIndex));
                        mediaItem.setArtist(cursor.getString(artistIndex));
                        mediaItem.setGenre("Unknown");
                        mediaItem.setTitle(cursor.getString(titleIndex));
                        mediaItem.setDurationMillis(cursor.getDouble(durationIndex));
                        mediaItem.setTrack(cursor.getInt(trackIndex));
                        mediaItem.setAlbumId(cursor.getLong(albumIdIndex));
                        mediaItem.setArtistId(cursor.getLong(artistIdIndex));
                        mediaItem.setYear(cursor.getInt(yearIndex));
                        mediaItem.setThumbnail(getFileExtension(mediaPath));
                        // The stored file path is the MediaStore track URI built from the item id,
                        // not the DATA path; DATA is only used for the extension above.
                        mediaItem.setFilePath(MediaStoreUris.getTrackUri(mediaItem.getItemId()).toString());
                        mediaItem.setArtWork((String) albumMap.get(mediaItem.getAlbumId()));
                        // applyDefaults runs after every field is set, so it works on the values
                        // read from this row.
                        mediaItem.applyDefaults();

                        // A repeated id would replace the earlier song in the map.
                        songMap.put(mediaItem.getItemId(), mediaItem);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        loadGenres(songMap);

        return songMap.values();
    }

    /**
     * Returns one TimeRange per member of the MediaStore playlist, pairing the playlist id with
     * the member's audio id, in cursor order; a null cursor gives an empty list.
     * updatePlaylistSongs stores the result as membership rows.
     */
    public List getPlaylistSongs(long playlistId) {
        List songList = new ArrayList();


        String[] projection = {
                MediaStore.Audio.Playlists.Members.AUDIO_ID
        };

        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        Cursor cursor = getResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            int songIndex = cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);

            while (cursor.moveToNext()) {
                int songId = cursor.getInt(songIndex);
                TimeRange range = new TimeRange(playlistId, songId);
                songList.add(range);

            }

            cursor.close();
        }

        return songList;
    }

    /**
     * Builds a Playlist2 for each MediaStore playlist and stores its name through setUrl. Unnamed
     * playlists are numbered by a counter that advances only for them, so the first two become
     * Playlist 0 and Playlist 1.
     */
    public List getPlaylists() {
        List playlistList = new ArrayList();

        Uri playlistUri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.Playlists._ID,
                MediaStore.Audio.Playlists.NAME
        };
        Cursor playlistCursor = getResolver().query(playlistUri, projection, null, null, null);
        if (playlistCursor != null) {
            int idIndex = playlistCursor.getColumnIndex(MediaStore.Audio.Playlists._ID);
            int nameIndex = playlistCursor.getColumnIndex(MediaStore.Audio.Playlists.NAME);
            int unNamed = 0;
            while (playlistCursor.moveToNext()) {
                Playlist2 playlist = new Playlist2();

                long playlistId = playlistCursor.getLong(idIndex);
                String playlistName = playlistCursor.getString(nameIndex);

                playlist.setId(playlistId);
                playlist.setUrl(playlistName);

                if (TextUtils.isEmpty(playlist.getUrl())) {
                    playlist.setUrl("Playlist " + unNamed);
                    unNamed++;
                }


                playlistList.add(playlist);

            }
            playlistCursor.close();
        }

        return playlistList;
    }

    /**
     * The order matters: songs need the cover map from loadAlbums, and populateSongData reads the
     * songs just stored. Any Throwable is printed and swallowed, so a failure leaves the tables
     * partly filled and skips the last-update date, which is written only after every step has
     * finished.
     */
    public void populateDatabase() {

        try {
            Log.d("MusicPumpXBMC", "Start populating database");

            DB.playlistDao().deleteAll();
            DB.songDao().deleteAll();
            DB.albumDao().deleteAll();

                /*
                 * Query for albums and save them to database
                 */
            Log.d("MusicPumpXBMC", "Refresh albums from mediastore");
            Map albumMap = loadAlbums();

                /*
                 * Query for songs and save them to database
                 */
            Log.d("MusicPumpXBMC", "Refresh songs from mediastore");
            refreshSongs(albumMap);
            Log.d("MusicPumpXBMC", "Populate song data");
            populateSongData();

                /*
                 * Query for playlists and save them to the database
                 */
            Log.d("MusicPumpXBMC", "Refresh playlists from mediastore");
            refreshPlaylists();
            DB.libraryDao().refresh();
            Log.d("MusicPumpXBMC", "Stop populating database");
            SettingsDB.getSettingsDao().setLastUpdate(new Date());
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }


    /**
     * Fill artist and album tables with song information
     */
    public void populateSongData() {
        DB.artistDao().insertFromSongs();
        DB.artistDao().updateFromSongs();
        DB.albumDao().insertFromSongs();
        DB.albumDao().updateFromSongs();
    }

    /**
     * Refreshes one playlist's members from MediaStore and updates its existing row, whereas
     * refreshPlaylists inserts new rows.
     */
    public void updatePlaylist(Playlist2 playlist) {
        Playlist2 updatedPlaylist = updatePlaylistSongs(playlist);
        DB.playlistDao().update(updatedPlaylist);
    }

    /**
     * Replaces the stored members of this playlist with its current MediaStore members and sets
     * the episode count to their number; the same object is returned, changed in place. For
     * example, a playlist with 3 members gets three TimeRange rows and an episode count of 3.
     */
    public Playlist2 updatePlaylistSongs(Playlist2 playlist) {
        List songs = getPlaylistSongs(playlist.getId());
        DB.playlistDao().deleteMembers(playlist.getId());
        DB.playlistDao().insertMembers(songs);
        playlist.setEpisode(songs.size());
        return playlist;
    }

}
