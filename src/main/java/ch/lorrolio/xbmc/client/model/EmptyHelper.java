/*
 * Offers one static method whose body is empty, so calling it has no effect.
 */
package ch.lorrolio.xbmc.client.model;

public abstract class EmptyHelper {
    public static void doNothing() {}
}
