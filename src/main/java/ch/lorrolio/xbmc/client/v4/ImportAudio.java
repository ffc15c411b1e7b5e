/*
 * Fetches the artist list from the media server and replaces the locally stored artists with it.
 * getArtists sends the request through AudioLibrary, turns the artist array into store objects
 * with parseArtists, and hands them to addArtists. Request and response errors print a stack trace
 * and return before anything is deleted. Any other throwable is printed and swallowed, so callers
 * get no result or signal.
 */
package ch.lorrolio.xbmc.client.v4;

import android.util.Log;

import ch.lorrolio.xbmc.client.v4.audiolibrary.GetArtistsResponse;

import i3.Callback;

import errors.RequestException;
import o3.ResponseException;

import java.util.ArrayList;
import java.util.List;

import store.ArtistStore;

import model.Artist;

import items.ArtistItem;

public class ImportAudio extends RequestHandler {

    private static void addArtists(final List<ArtistStore> artists) {
        try {
            // The delete runs before the insert so the new list replaces the old one; if insertAll
            // then throws, the rows deleted here stay deleted.
            Artist.deleteAll(null, null);
            ArtistStore.insertAll(artists);
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d("MusicPumpXBMC", "Failed to add artists");
        }
    }

    public static void getArtists(Callback connection, final boolean withAddToLibrary) {
        try {
            GetArtistsResponse response = null;
            try {
                response = AudioLibrary.GetArtists(connection, withAddToLibrary);
            } catch (RequestException e) {
                e.printStackTrace();
                return;
            } catch (ResponseException e) {
                e.printStackTrace();
                return;
            }

            // If the result or its artist array is missing, the call ends without touching the
            // stored artists.
            if (response.getResult() == null || response.getResult().getArtists() == null) {
                return;
            }
            addArtists(parseArtists(response.getResult().getArtists()));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static List<ArtistStore> parseArtists(List<GetArtistsResponse.Artists> artistArray) {
        List<ArtistStore> artists = new ArrayList<>();

        if (artistArray == null || artistArray.size() == 0) {
            return artists;
        }

        Artist artist;
        for (GetArtistsResponse.Artists item : artistArray) {
            artist = new ArtistItem();
            artist.setArtist(item.getArtist());
            // A null artistid is stored as 0.
            artist.setArtistId(item.getArtistid() != null ? item.getArtistid().longValue() : 0L);
            artist.setFanart(item.getFanart());
            artist.setThumbnail(item.getThumbnail());
            artist.setMusicbrainzArtistId(item.getMusicbrainzartistid());

            artists.add(artist);
        }

        return artists;
    }


}
