/*
 * Declares an empty abstract base type; being abstract, it cannot be instantiated directly.
 */
package ch.lorrolio.xbmc.client.model;

public abstract class AbstractRecord {
}
