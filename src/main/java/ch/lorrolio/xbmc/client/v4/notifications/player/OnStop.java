package ch.lorrolio.xbmc.client.v4.notifications.player;

import ch.lorrolio.xbmc.client.model.JsonRPCEvent;

/**
 * Models a stop notification: Data holds the end flag and the Item that was playing, with no
 * Player object, unlike the pause and play events. All values are wrappers and may be null.
 */
public class OnStop extends JsonRPCEvent<OnStop.Params> {

    public static class Params {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        /**
         * A Boolean, so testing it with if (getEnd()) throws a NullPointerException when the flag
         * is absent.
         */
        private Boolean end;
        private Item item;

        public Boolean getEnd() {
            return end;
        }

        public Item getItem() {
            return item;
        }
    }

    public static class Item {
        private Integer id;
        private String title;
        private String type;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
