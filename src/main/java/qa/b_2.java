package qa;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * okhttp3.Authenticator under the name its implementations use: a(route, response) answers a
 * challenge with the request to retry, or null to give up.
 */
public interface b_2 extends Authenticator {

    b0_2 a(f0_2 route, d0_2 response);

    @Override
    default Request authenticate(Route route, Response response) {
        b0_2 retry = a(route == null ? null : new f0_2(route), new d0_2(response));
        return retry == null ? null : retry.request;
    }
}
