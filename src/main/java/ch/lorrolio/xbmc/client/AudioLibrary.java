/*
 * Picks, for each call, which versioned audio-library client to use by testing the connected
 * server's API version against KodiVersion thresholds, newest first, so the first match wins.
 * Beyond plain forwarding, it decides whether the local song data needs a full reload:
 * isFullUpdateRequired compares dates or song counts. partialLibraryUpdate fetches the changes and
 * then records the update time in SettingsDB. Several calls send nothing to servers below
 * API_FRODO.
 */
package ch.lorrolio.xbmc.client;

import ch.lorrolio.xbmc.client.model.ArtistDetails;
import ch.lorrolio.xbmc.client.model.SongDetails;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;

import i3.Callback;

import java.util.Date;

import app.core.ConnectionManager;

import o3.ConnectionException;
import o3.ResponseException;

import app.util.RefreshState;

public class AudioLibrary {

    public static void Scan(Callback callback) {
        ch.lorrolio.xbmc.client.v4.AudioLibrary.Scan(callback);
    }

    public static void Clean(Callback callback) {
        ch.lorrolio.xbmc.client.v4.AudioLibrary.Clean(callback);
    }

    /**
     * Servers older than API_FRODO get no request at all, so the call does nothing there.
     */
    public static void SetSongDetails(Callback callback, int songid, int scanid) {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_KRYPTON)) {
            ch.lorrolio.xbmc.client.v7.AudioLibrary.SetSongDetails(callback, songid, scanid);
        } else if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            ch.lorrolio.xbmc.client.v4.AudioLibrary.SetSongDetails(callback, songid, scanid);
        }
    }

    /**
     * The RefreshState count is raised for the whole fetch and lowered in finally, so it stays
     * balanced even when the versioned call throws.
     */
    public static void getSongs(Callback callback) throws ConnectionException, ResponseException {
        try {
            RefreshState.getInstance().increment();

            if (ConnectionManager.isVersionAtLeast(KodiVersion.API_KRYPTON)) {
                ch.lorrolio.xbmc.client.v7.AudioLibrary.getSongs(callback);
            } else if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
                ch.lorrolio.xbmc.client.v5.AudioLibrary.getSongs(callback);
            } else {
                ch.lorrolio.xbmc.client.v4.AudioLibrary.getSongs(callback);
            }
        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    /**
     * A null lastUpdate means nothing was loaded yet, so a full update is forced. From API_NEXUS
     * on, the answer is whether the library was cleaned after lastUpdate. From API_FRODO on, the
     * song counts are compared: 500 cached against 480 on the server returns true, and 0 cached
     * against any positive count returns true, but 500 cached against 520 returns false. Older
     * servers always get false.
     */
    public static boolean isFullUpdateRequired(Callback callback, Date lastUpdate, int numLibarySongs) throws ConnectionException, ResponseException {
        if (lastUpdate == null) {
            return true;
        }

        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_NEXUS)) {
            Date lastLibraryUpdate = ch.lorrolio.xbmc.client.v13.AudioLibrary.getLibraryLastCleaned(callback);
            // The library has been cleaned since the application's last update
            return lastUpdate.before(lastLibraryUpdate);
        }

        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            // Number of songs in the library has changed?
            int numSongs = GetSongCount(callback);
            return numLibarySongs > numSongs || (numLibarySongs == 0 && numSongs > 0);
        }

        return false;
    }

    /**
     * The update time is written on every server version, even below API_FRODO, where no request
     * is sent.
     */
    public static void partialLibraryUpdate(Callback callback, Date lastUpdate, int numLibrarySongs) throws ConnectionException, ResponseException {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_NEXUS)) {
            ch.lorrolio.xbmc.client.v13.AudioLibrary.partialLibraryUpdate(callback, lastUpdate);
        } else if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            GetMissingSongs(callback, numLibrarySongs);
        }
        SettingsDB.getSettingsDao().setLastLibraryUpdate(new Date());
    }

    public static SongDetails GetSongDetails(Callback callback, int songid) {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_KRYPTON)) {
            return ch.lorrolio.xbmc.client.v7.AudioLibrary.GetSongDetails(callback, songid);
        } else if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            return ch.lorrolio.xbmc.client.v5.AudioLibrary.GetSongDetails(callback, songid);
        } else {
            return ch.lorrolio.xbmc.client.v4.AudioLibrary.GetSongDetails(callback, songid);
        }
    }

    /**
     * Always uses the v5 counter with the method name "AudioLibrary.GetSongs", whatever the server
     * version.
     */
    public static int GetSongCount(Callback callback) {
        return ch.lorrolio.xbmc.client.v5.AudioLibrary.GetCount(callback, "AudioLibrary.GetSongs");
    }

    public static ArtistDetails GetArtistDetails(Callback callback, int artistId) {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            return ch.lorrolio.xbmc.client.v5.AudioLibrary.GetArtistDetails(callback, artistId);
        } else {
            return ch.lorrolio.xbmc.client.v4.AudioLibrary.GetArtistDetails(callback, artistId);
        }
    }

    /**
     * Below API_FRODO this takes two requests: first the song's details, then the artist found by
     * that song's artistid. A song without an artistid raises ResponseException.
     */
    public static ArtistDetails GetArtistDetailsBySongId(Callback callback, int songid) throws ConnectionException, ResponseException {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            return ch.lorrolio.xbmc.client.v5.AudioLibrary.GetArtistDetails(callback, songid);
        } else {
            SongDetails details = GetSongDetails(callback, songid);
            if (details.getArtistid() != null) {
                return GetArtistDetails(callback, details.getArtistid().intValue());
            } else {
                throw new ResponseException("Failed to retrieve artistid for songid " + songid);
            }
        }
    }

    public static void GetMissingSongs(Callback callback, int numLibrarySongs) throws ConnectionException, ResponseException {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            ch.lorrolio.xbmc.client.v5.AudioLibrary.getMissingSongs(callback, numLibrarySongs);
        }
    }
}
