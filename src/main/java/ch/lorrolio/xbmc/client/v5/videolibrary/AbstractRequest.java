package ch.lorrolio.xbmc.client.v5.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

/**
 * Base of the typed requests: the method name, and params built from a filter and limits.
 */
public class AbstractRequest extends JsonRPCRequest {

    public AbstractRequest(String method) {
        super(method);
    }

    public static class Filter extends JsonRPCRequest.Filter {
    }

    public static class Limits extends JsonRPCRequest.Limits {
    }

    public static class Params extends JsonRPCRequest.BaseParams {
        /**
         * Either may be null; Gson then leaves the key out.
         */
        public Params(Filter filter, Limits limits) {
            setFilter(filter);
            setLimits(limits);
        }
    }
}
