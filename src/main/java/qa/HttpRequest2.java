package qa;

import okhttp3.Request;

/**
 * okhttp3.Request under the name and builder names its callers use.
 */
public final class HttpRequest2 {
    public final Request request;

    private HttpRequest2(Request request) {
        this.request = request;
    }

    public static final class RequestBuilder {
        private final Request.Builder builder = new Request.Builder();

        public RequestBuilder url(String url) {
            builder.url(url);
            return this;
        }

        public RequestBuilder get() {
            builder.get();
            return this;
        }

        public HttpRequest2 build() {
            return new HttpRequest2(builder.build());
        }
    }
}
