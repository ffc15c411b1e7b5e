/*
 * Starts the app's MediaServer and fetches a song over HTTP the way a player would, checking a
 * byte-range response and a 404 for an unknown id. The song's item id in DB.songDao() is what
 * links the /song/id/ path to the file on disk. One test calls getRangeStart() directly on a built
 * request, without starting the server.
 */
package media.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.model.Song2;

import ch.lorrolio.xbmc.persistence.db.DB;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.apache.http.message.BasicHttpRequest;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone's songs as Kodi and cast receivers fetch them.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServerTest {
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    @After
    public void stop() {
        // Runs after every test, including the one that never starts the server.
        MediaServer.getInstance().stop();
    }

    @Test
    public void aRangeRequestGetsTheRestOfTheSong() throws Exception {
        byte[] bytes = new byte[1000];
        // Each byte holds its index mod 256, so the content at any offset is known and a wrong
        // start shows up in the comparison.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        File file = files.newFile("Polar Night.mp3");
        Files.write(file.toPath(), bytes);
        Song2 song = new Song2();
        song.setItemId(42);
        song.setTitle("Polar Night");
        song.setArtist("Aurora Lane");
        song.setFilePath(file.getPath());
        DB.songDao().insertAll(Collections.singletonList(song));

        MediaServer.getInstance().start();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + MediaServer.port
                + "/song/42/Aurora%20Lane%20-%20Polar%20Night.mp3").openConnection();
        // An open-ended range from byte 600 of a 1000-byte file: the answer must be 206 with bytes
        // 600 to 999, which is 400 bytes.
        connection.setRequestProperty("Range", "bytes=600-");

        assertEquals(206, connection.getResponseCode());
        assertEquals("bytes 600-999/1000", connection.getHeaderField("Content-Range"));
        try (InputStream body = connection.getInputStream()) {
            assertArrayEquals(Arrays.copyOfRange(bytes, 600, 1000), body.readAllBytes());
        }
    }

    @Test
    public void aRangePastTwoGigabytesKeepsItsStart() {
        BasicHttpRequest request = new BasicHttpRequest("GET", "/song/42/Aurora%20Lane%20-%20Polar%20Night.mp3");
        // 3000000000 is greater than Integer.MAX_VALUE (2147483647), so the start survives only if
        // it is parsed as a long.
        request.addHeader("Range", "bytes=3000000000-");

        assertEquals(3000000000L, MediaServer.getRangeStart(request));
    }

    @Test
    public void anUnknownSongIsNotFound() throws Exception {
        MediaServer.getInstance().start();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + MediaServer.port
                + "/song/4711/missing.mp3").openConnection();

        assertEquals(404, connection.getResponseCode());
    }
}
