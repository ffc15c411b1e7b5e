/*
 * Checks over HTTP whether a URL serves a stacked M3U playlist, and reads the title and URL of
 * each entry from such a playlist. Both methods open their own connection, disconnect it in
 * finally and swallow every error. The check then returns false, and the parser returns the
 * entries read so far.
 */
package ch.lorrolio.xbmc.streamaddon;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

@SuppressWarnings("NullableProblems")
public class StreamPlaylistParser {
    @SuppressWarnings({"ChainedMethodCall", "OverlyBroad"})
    public boolean isStackPlaylist(final String pUrlString) {
        boolean result = false;
        try {
            final URL url = new URL(pUrlString);
            final HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // HEAD fetches headers only; the answer counts as a stack playlist just when
            // Content-Disposition contains "stack.m3u", so a missing header or any network error
            // gives false.
            con.setRequestMethod("HEAD");
            try {
                final String contentDispHeader = con.getHeaderField("Content-Disposition");
                if (contentDispHeader != null && contentDispHeader.contains("stack.m3u")) {
                    result = true;
                }
            } finally {
                con.disconnect();
            }
        } catch (final Throwable t) {
            t.printStackTrace();
        }

        return result;
    }

    @SuppressWarnings({"ChainedMethodCall", "OverlyBroad"})
    public ArrayList parsePlaylist(final String pUrlString) {
        final ArrayList entries = new ArrayList();
        PlaylistEntry current = null;

        try {
            final URL url = new URL(pUrlString);
            final HttpURLConnection con = (HttpURLConnection) url.openConnection();

            try {
                final BufferedReader br =
                        new BufferedReader(new InputStreamReader(con.getInputStream()));
                String line;
                // Each entry comes from an #EXTINF line plus the line after it, whatever that line
                // holds; lines that do not follow #EXTINF are skipped.
                while ((line = br.readLine()) != null) {
                    line = line.trim();
                    if (line.startsWith("#EXTM3U")) {
                        // ignore
                    } else if (line.startsWith("#EXTINF")) {
                        current = new PlaylistEntry();
                        // The title is the text between the first and second comma:
                        // "#EXTINF:-1,Part 1" gives "Part 1" and "#EXTINF:5,A,B" gives "A". A line
                        // without a comma throws, and the catch below returns the entries gathered
                        // before it.
                        final String[] infoParts = line.split(",");
                        current.setTitle(infoParts[1].trim());
                    } else if (current != null) {
                        current.setUrl(line.trim());
                        // An #EXTINF at the end of the stream, with no line after it, is never
                        // added.
                        entries.add(current);
                        current = null;
                    }
                }
            } finally {
                con.disconnect();
            }
        } catch (final Throwable t) {
            t.printStackTrace();
        }

        return entries;
    }

    /**
     * Both fields stay null until set; parsePlaylist sets the title first and the URL on the next
     * line.
     */
    public static class PlaylistEntry {
        @SuppressWarnings("NullableProblems")
        private String title;
        @SuppressWarnings("NullableProblems")
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(final String title) {
            this.title = title;
        }

        public void setUrl(final String url) {
            this.url = url;
        }
    }
}
