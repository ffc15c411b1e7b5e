/*
 * Declares an empty abstract base type with no fields or methods of its own.
 */
package ch.lorrolio.xbmc.client.model;

public abstract class AbstractModel {
}
