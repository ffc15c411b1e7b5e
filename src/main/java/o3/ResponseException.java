package o3;

/**
 * The Kodi host answered, but the answer could not be used.
 */
public class ResponseException extends Exception {

    public ResponseException(String message) {
        super(message);
    }

    public ResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
