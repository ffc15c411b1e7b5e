/*
 * Describes a VideoLibrary.GetTVShows request; the constructor only names the method, and
 * TVShowParams carries a filter and limits with no default property list.
 */
package ch.lorrolio.xbmc.client.v5.videolibrary;

/**
 * Gets tv shows from video library.
 */
public class GetTVShowsRequest extends AbstractRequest {
    public GetTVShowsRequest() {
        super("VideoLibrary.GetTVShows");
    }

    public static class TVShowsFilter extends AbstractRequest.Filter {

    }

    public static class TVShowParams extends AbstractRequest.Params {
        public TVShowParams(Filter filter, Limits limits) {
            super(filter, limits);
        }
    }
}
