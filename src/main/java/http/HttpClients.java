package http;

import app.util.AuthInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import o3.ConnectionException;
import o3.ResponseException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttp client of the app, with Basic auth answered from the saved servers
 * (AuthInterceptor), shared by the JSON-RPC calls, downloads and artwork.
 */
public class HttpClients {

    private static OkHttpClient client;

    public static synchronized OkHttpClient createBuilder() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .authenticator(new AuthInterceptor())
                    .build();
        }
        return client;
    }

    /**
     * Hands out the shared client when asked, for the player's data source.
     */
    public static Supplier<OkHttpClient> getClientProvider() {
        return HttpClients::createBuilder;
    }

    /**
     * The body of a successful response. A 401 that the saved credentials do not answer (a refused
     * login) is a ConnectionException; a refused connection, a timeout or any other failing status
     * a ResponseException.
     */
    public static InputStream execute(Request request) throws ConnectionException, ResponseException {
        Response response;
        try {
            response = createBuilder().newCall(request).execute();
        } catch (IOException e) {
            throw new ResponseException(e.getMessage(), e);
        }
        if (response.code() == 401) {
            response.close();
            throw new ConnectionException("Unauthorized: wrong username or password");
        }
        if (!response.isSuccessful()) {
            response.close();
            throw new ResponseException("HTTP " + response.code() + " " + response.message());
        }
        return response.body().byteStream();
    }

    /**
     * The whole response, whatever its status, for callers that read its headers.
     */
    public static Response executeResponse(Request request) throws IOException {
        return createBuilder().newCall(request).execute();
    }

    /**
     * Secure hosts get their notification socket from here.
     */
    public static SocketFactory getSocketFactory() {
        return SSLSocketFactory.getDefault();
    }
}
