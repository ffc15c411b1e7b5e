/*
 * One audio stream's channel count, codec and language, as given in the reply; absent values stay
 * null.
 */
package ch.lorrolio.xbmc.client.v5.objects;

public class Audio {
    private Number channels;
    private String codec;
    private String language;

    public Number getChannels() {
        return channels;
    }

    public String getCodec() {
        return codec;
    }

    public String getLanguage() {
        return language;
    }
}
