/*
 * Holds the channel count, codec and language of an audio stream, copied from either the v4 or the
 * v5 Audio object through two otherwise identical constructors. A null source leaves all three
 * fields null, and the class implements Serializable.
 */
package ch.lorrolio.xbmc.client.model;

import java.io.Serializable;

public class Audio implements Serializable {
    private Number channels;

    private String codec;

    private String language;

    public Audio(ch.lorrolio.xbmc.client.v4.objects.Audio audio) {
        if (audio != null) {
            setChannels(audio.getChannels());
            setCodec(audio.getCodec());
            setLanguage(audio.getLanguage());
        }
    }

    public Audio(ch.lorrolio.xbmc.client.v5.objects.Audio audio) {
        if (audio != null) {
            setChannels(audio.getChannels());
            setCodec(audio.getCodec());
            setLanguage(audio.getLanguage());
        }
    }

    public Number getChannels() {
        return channels;
    }

    public String getCodec() {
        return codec;
    }

    public String getLanguage() {
        return language;
    }

    public void setChannels(Number channels) {
        this.channels = channels;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
