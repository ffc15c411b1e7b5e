package cast;

/**
 * Stands in for the Cast Companion Library's exception: no cast device is connected.
 */
public class NoConnectionException extends Exception {
}
