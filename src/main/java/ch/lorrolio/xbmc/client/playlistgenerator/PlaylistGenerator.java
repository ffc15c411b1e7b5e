/*
 * Fetches a list of song ids from a web interface and returns them for building a playlist.
 * generatePlaylist appends the song and top-rated query to the base URL from
 * getSongRadioWebinterfaceURL, sends a GET through HttpClients.execute, parses the JSON body with
 * Gson into Song objects and keeps only each song id. Connection and response failures are logged
 * and turned into an empty list.
 */
package ch.lorrolio.xbmc.client.playlistgenerator;

import android.util.Log;

import ch.lorrolio.xbmc.client.v4.RequestHandler;

import com.google.gson.GsonBuilder;

import i3.Callback;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import o3.ConnectionException;
import o3.ResponseException;

import http.HttpClients;

import okhttp3.Request;

public class PlaylistGenerator extends RequestHandler {

    public static List<Long> generatePlaylist(Callback callback, int songId, boolean limitToTopRatedSongs) {
        try {
            // For songId 42 and limitToTopRatedSongs true, the appended query is
            // "?song_id=42&top_rated=true"; the boolean is written as true or false.
            String url = getSongRadioWebinterfaceURL(callback) + "?song_id="+songId+"&top_rated="+limitToTopRatedSongs;

            Request httpRequest = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            InputStream result = HttpClients.execute(httpRequest);
            InputStreamReader reader = new InputStreamReader(result);
            try {
                // Song.List fixes the element type as Song by subclassing ArrayList, so Gson can
                // read the array without a TypeToken.
                Song.List list = new GsonBuilder().create().fromJson(reader, Song.List.class);
                List<Long> songs = new ArrayList<Long>();
                for (Song song : list) {
                    // Only the id is kept; a song whose JSON lacks songid adds null to the result.
                    songs.add(song.getSongid());
                }
                return songs;
            } finally {
                // Closing the reader also closes the response stream; an IOException from close is
                // dropped so it cannot replace the returned list or an exception already in
                // flight.
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        } catch (ConnectionException e) {
            Log.e("MusicPumpXBMC", e.getMessage(), e);

        } catch (ResponseException e) {
            Log.e("MusicPumpXBMC", e.getMessage(), e);
        }
        // Reached only after one of the two caught exceptions; other exceptions, such as a JSON
        // parse error, are not caught here and propagate to the caller.
        return new ArrayList<Long>();
    }

    private static class Song {
        private Long songid;
        private String file;
        private float similarity;

        public String getFile() {
            return file;
        }

        public float getSimilarity() {
            return similarity;
        }

        public Long getSongid() {
            return songid;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setSimilarity(float similarity) {
            this.similarity = similarity;
        }

        public void setSongid(Long songId) {
            this.songid = songId;
        }

        /**
         * Inside Song this name shadows java.util.List, which is why generatePlaylist writes
         * Song.List for the parsed type.
         */
        private static class List extends ArrayList<Song> {
        }
    }

}
