/*
 * Groups a file's audio and video stream lists; either list may be null or empty when no streams
 * were reported.
 */
package ch.lorrolio.xbmc.client.v4.objects;

import java.util.List;

public class Streamdetails {
    private List<Audio> audio;
    private List<Video> video;

    public List<Audio> getAudio() {
        return audio;
    }

    public List<Video> getVideo() {
        return video;
    }
}
