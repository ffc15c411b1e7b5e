package cast;

/**
 * Stands in for the Cast Companion Library's exception: the connection to the cast device is
 * suspended for a while.
 */
public class TransientNetworkDisconnectionException extends Exception {
}
