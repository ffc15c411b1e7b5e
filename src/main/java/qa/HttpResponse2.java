package qa;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * okhttp3.Response under the name its callers use.
 */
public final class HttpResponse2 {
    private final Response response;

    public HttpResponse2(Response response) {
        this.response = response;
    }

    public ResponseBody body() {
        return response.body();
    }

    public void close() {
        response.close();
    }
}
