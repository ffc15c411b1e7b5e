/*
 * Empty abstract base type that declares no members or behaviour.
 */
package ch.lorrolio.xbmc.mediarouter.app;

public abstract class MediaRouteBase {

}
