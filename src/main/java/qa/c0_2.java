package qa;

import okhttp3.RequestBody;

/**
 * okhttp3.RequestBody under the name its callers use.
 */
public final class c0_2 {
    final RequestBody body;

    private c0_2(RequestBody body) {
        this.body = body;
    }

    public static c0_2 c(y_2 type, String content) {
        return new c0_2(RequestBody.create(type.type, content));
    }
}
