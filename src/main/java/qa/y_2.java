package qa;

import okhttp3.MediaType;

/**
 * okhttp3.MediaType under the name its callers use.
 */
public final class y_2 {
    final MediaType type;

    private y_2(MediaType type) {
        this.type = type;
    }

    public static y_2 f(String text) {
        return new y_2(MediaType.parse(text));
    }
}
