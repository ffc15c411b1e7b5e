/*
 * Models an input-requested notification: the event's Params hold one Data object with title, type
 * and value strings, each null when absent.
 */
package ch.lorrolio.xbmc.client.v4.notifications.input;

import ch.lorrolio.xbmc.client.model.JsonRPCEvent;

public class OnInputRequested extends JsonRPCEvent<OnInputRequested.Params> {

    public static class Params {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private String title;
        private String type;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
