/*
 * Describes a VideoLibrary.GetEpisodes request and the params it can carry. The constructor only
 * names the method, and params are attached separately. When EpisodesParams gets no property list,
 * it fills in DEFAULT_PROPERTIES, so every field listed there is asked for by default.
 */
package ch.lorrolio.xbmc.client.v5.videolibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets episodes from video library.
 */
public class GetEpisodesRequest extends AbstractRequest {
    /**
     * Holds twenty-two property names, filled once in the static block. The list is public, static
     * and mutable, so a change made to it affects every EpisodesParams built afterwards with null
     * properties.
     */
    public static List<String> DEFAULT_PROPERTIES = new ArrayList<String>();
    static {
        DEFAULT_PROPERTIES.add("title");
        DEFAULT_PROPERTIES.add("plot");
        DEFAULT_PROPERTIES.add("votes");
        DEFAULT_PROPERTIES.add("rating");
        DEFAULT_PROPERTIES.add("writer");
        DEFAULT_PROPERTIES.add("firstaired");
        DEFAULT_PROPERTIES.add("playcount");
        DEFAULT_PROPERTIES.add("runtime");
        DEFAULT_PROPERTIES.add("director");
        DEFAULT_PROPERTIES.add("productioncode");
        DEFAULT_PROPERTIES.add("season");
        DEFAULT_PROPERTIES.add("episode");
        DEFAULT_PROPERTIES.add("originaltitle");
        DEFAULT_PROPERTIES.add("showtitle");
        DEFAULT_PROPERTIES.add("cast");
        DEFAULT_PROPERTIES.add("streamdetails");
        DEFAULT_PROPERTIES.add("fanart");
        DEFAULT_PROPERTIES.add("thumbnail");
        DEFAULT_PROPERTIES.add("file");
        DEFAULT_PROPERTIES.add("resume");
        DEFAULT_PROPERTIES.add("tvshowid");
        DEFAULT_PROPERTIES.add("dateadded");
    }

    public GetEpisodesRequest() {
        super("VideoLibrary.GetEpisodes");
    }

    public static class EpisodesFilter extends AbstractRequest.Filter {

    }

    public static class EpisodesParams extends AbstractRequest.Params {
        public EpisodesParams(AbstractRequest.Filter filter, AbstractRequest.Limits limits, List<String> properties) {
            super(filter, limits);
            // Only null selects the defaults; an empty list is passed on unchanged.
            setProperties(properties == null ? DEFAULT_PROPERTIES : properties);
        }

    }
}
