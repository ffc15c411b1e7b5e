package ch.lorrolio.xbmc.navigation;

/**
 * One entry of custom_movie_nodes.json: a Kodi directory the drawer's movies group links to, with
 * the media type it is browsed as and the label it is shown under.
 */
public class CustomNodes {
    private String label;
    private String directory;
    private String media;

    public String getLabel() {
        return label;
    }

    public String getDirectory() {
        return directory;
    }

    public String getMedia() {
        return media;
    }
}
