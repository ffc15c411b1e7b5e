/*
 * Container for a request-parameter type carrying one action string; its setter returns the
 * instance so calls can be chained onto construction.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class ExecuteActionParams {
    public static class ExecuteActionRequest extends JsonRPCRequest.Params {
        private String action;

        public String getAction() {
            return action;
        }

        public ExecuteActionRequest setAction(String action) {
            this.action = action;
            return this;
        }
    }
}
