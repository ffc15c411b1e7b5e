package qa;

import okhttp3.Response;

/**
 * okhttp3.Response under the name its callers use: j0 = request, F = header.
 */
public final class d0_2 {
    public final Response response;

    public d0_2(Response response) {
        this.response = response;
    }

    public b0_2 j0() {
        return new b0_2(response.request());
    }

    public String F(String name) {
        return response.header(name);
    }
}
