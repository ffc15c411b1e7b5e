/*
 * Converts version-4 or version-5 stream details into lists of the local Audio and Video types,
 * one wrapper per source element, in source order. A null source leaves both lists null; a
 * non-null source always yields two non-null lists, empty where the source list was null.
 */
package ch.lorrolio.xbmc.client.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Streamdetails implements Serializable {
	private List<Audio> audio;
	private List<Video> video;

	/**
	 * Each inner brace block scopes its own list variable so the audio and video passes can reuse
	 * the name; a null element in a source list is handed to the Audio or Video constructor as is,
	 * and for Video that throws NullPointerException.
	 */
	public Streamdetails(final ch.lorrolio.xbmc.client.v4.objects.Streamdetails streamdetails) {
		if (streamdetails != null) {
			{
				final List<Audio> list = new ArrayList<>();
				if (streamdetails.getAudio() != null) {
					for (final ch.lorrolio.xbmc.client.v4.objects.Audio audio : streamdetails.getAudio()) {
						list.add(new Audio(audio));
					}
				}
				setAudio(list);
			}
			{
				final List<Video> list = new ArrayList<>();
				if (streamdetails.getVideo() != null) {
					for (final ch.lorrolio.xbmc.client.v4.objects.Video video : streamdetails.getVideo()) {
						list.add(new Video(video));
					}
				}
				setVideo(list);
			}
		}
	}

    /**
     * Mirrors the version-4 constructor step for step, differing only in the source types.
     */
    public Streamdetails(final ch.lorrolio.xbmc.client.v5.objects.Streamdetails streamdetails) {
        if (streamdetails != null) {
            {
                final List<Audio> list = new ArrayList<>();
                if (streamdetails.getAudio() != null) {
                    for (final ch.lorrolio.xbmc.client.v5.objects.Audio audio : streamdetails.getAudio()) {
                        list.add(new Audio(audio));
                    }
                }
                setAudio(list);
            }
            {
                final List<Video> list = new ArrayList<>();
                if (streamdetails.getVideo() != null) {
                    for (final ch.lorrolio.xbmc.client.v5.objects.Video video : streamdetails.getVideo()) {
                        list.add(new Video(video));
                    }
                }
                setVideo(list);
            }
        }
    }

	public List<Audio> getAudio() {
		return audio;
	}

	public List<Video> getVideo() {
		return video;
	}

	public void setAudio(final List<Audio> audio) {
		this.audio = audio;
	}

	public void setVideo(final List<Video> video) {
		this.video = video;
	}
}
