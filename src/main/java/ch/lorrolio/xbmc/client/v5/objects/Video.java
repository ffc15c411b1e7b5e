/*
 * One entry of the Streamdetails video list, giving aspect, codec, duration and frame size; the
 * measures are Number, so a missing key gives null rather than zero.
 */
package ch.lorrolio.xbmc.client.v5.objects;

public class Video {
    private Number aspect;
    private String codec;
    private Number duration;
    private Number height;
    private Number width;

    public Number getAspect() {
        return aspect;
    }

    public String getCodec() {
        return codec;
    }

    public Number getDuration() {
        return duration;
    }

    public Number getHeight() {
        return height;
    }

    public Number getWidth() {
        return width;
    }
}
