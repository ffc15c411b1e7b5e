/*
 * Reply of a GUI properties call, holding the current window's id and label.
 */
package ch.lorrolio.xbmc.client.v5.gui;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;

public class GetPropertiesResponse extends JsonRPCResponse<GetPropertiesResponse.Result> {

    public static class Result {
        private Currentwindow currentwindow;

        public Currentwindow getCurrentwindow() {
            return currentwindow;
        }
    }

    public static class Currentwindow {
        private Number id;
        private String label;

        public Number getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}
