package qa;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * okhttp3.Request under the name its callers use, with the methods they call: d = header,
 * h = newBuilder, i = url.
 */
public final class b0_2 {
    public final Request request;

    public b0_2(Request request) {
        this.request = request;
    }

    public String d(String name) {
        return request.header(name);
    }

    public a_2 h() {
        return new a_2(request.newBuilder());
    }

    public Url i() {
        return new Url(request.url());
    }

    /**
     * okhttp3.Request.Builder: k = url, i = post, d = get, e = head, f = header, b = build.
     */
    public static final class a_2 {
        private final Request.Builder builder;

        public a_2() {
            this(new Request.Builder());
        }

        a_2(Request.Builder builder) {
            this.builder = builder;
        }

        public a_2 k(String url) {
            builder.url(url);
            return this;
        }

        public a_2 i(c0_2 body) {
            builder.post(body.body);
            return this;
        }

        public a_2 d() {
            builder.get();
            return this;
        }

        public a_2 e() {
            builder.head();
            return this;
        }

        public a_2 f(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public b0_2 b() {
            return new b0_2(builder.build());
        }
    }

    /**
     * okhttp3.HttpUrl: h = host, m = port, s = uri.
     */
    public static final class Url {
        private final HttpUrl url;

        Url(HttpUrl url) {
            this.url = url;
        }

        public String h() {
            return url.host();
        }

        public int m() {
            return url.port();
        }

        public java.net.URI s() {
            return url.uri();
        }
    }
}
