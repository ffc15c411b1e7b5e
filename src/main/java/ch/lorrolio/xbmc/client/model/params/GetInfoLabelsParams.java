/*
 * Info-labels request parameters built on Params rather than BaseParams, holding a list of label
 * names; the setter keeps the caller's list reference, so later edits to that list appear in the
 * request.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

import java.util.List;

public class GetInfoLabelsParams {
    public static class GetInfoLabelsRequest extends JsonRPCRequest.Params {
        private List<String> labels;

        public List<String> getLabels() {
            return labels;
        }

        public GetInfoLabelsRequest setLabels(List<String> labels) {
            this.labels = labels;
            return this;
        }
    }

}
