/*
 * Holds API version thresholds; the shown callers compare against API_FRODO, API_ISENGARD,
 * API_JARVIS_6_32_5 and API_MATRIX through ConnectionManager.isVersionAtLeast to choose between
 * the v4, v5, v6 and v12 client code. Declaration order is not version order: API_LEIA_10_0_0 sits
 * between 6.3.0 and 6.5.0, and API_KRYPTON (7.13.2) comes before API_JARVIS (6.27.0), so read the
 * numbers rather than the position.
 */
package ch.lorrolio.xbmc.client;

public class KodiVersion {
    /**
     * Kodi Versions for which there are changes in the JSON RPC API
     */
    public static final Version API_EDEN = new Version(4);

    public static final Version API_FRODO = new Version(5, 0, 0);
    public static final Version API_FRODO_6_1_0 = new Version(6, 1, 0);
    public static final Version API_FRODO_6_3_0 = new Version(6, 3, 0);
    public static final Version API_LEIA_10_0_0 = new Version(10, 0, 0);
    public static final Version API_FRODO_6_5_0 = new Version(6, 5, 0);

    public static final Version API_GOTHAM_6_14_1 = new Version(6, 14, 1);
    public static final Version API_GOTHAM_6_0_3 = new Version(6, 0, 3);
    public static final Version API_HELIX = new Version(6, 20, 0);
    public static final Version API_ISENGARD = new Version(6, 25, 0);
    public static final Version API_KRYPTON = new Version(7, 13, 2);
    public static final Version API_JARVIS = new Version(6, 27, 0);
    public static final Version API_JARVIS_6_32_5 = new Version(6, 32, 5);
    public static final Version API_MATRIX = new Version(12, 2, 1);
    public static final Version API_NEXUS = new Version(13, 0, 0);
}
