package qa;

import okhttp3.Credentials;

/**
 * okhttp3.Credentials under the name its callers use: a = basic.
 */
public final class q_2 {
    public static String a(String username, String password) {
        return Credentials.basic(username, password);
    }
}
