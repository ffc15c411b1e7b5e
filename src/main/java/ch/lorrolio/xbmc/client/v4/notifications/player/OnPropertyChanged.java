package ch.lorrolio.xbmc.client.v4.notifications.player;

import ch.lorrolio.xbmc.client.model.JsonRPCEvent;

/**
 * Models a player property-change notification: Data pairs the Player, identified only by
 * playerid, with a Property that holds repeat and shuffled. Both Property fields are nullable, so
 * a change that carries only one leaves the other null.
 */
public class OnPropertyChanged extends JsonRPCEvent<OnPropertyChanged.Params> {

    public static class Params {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private Player player;
        private Property property;

        public Player getPlayer() {
            return player;
        }

        public Property getProperty() {
            return property;
        }
    }

    public static class Player {
        private Integer playerid;

        public Integer getPlayerid() {
            return playerid;
        }
    }

    /**
     * shuffled is a Boolean, not a boolean, so it has three states: true, false, or null when the
     * notification did not include it.
     */
    public static class Property {
        private String repeat;
        private Boolean shuffled;

        public String getRepeat() {
            return repeat;
        }

        public Boolean getShuffled() {
            return shuffled;
        }
    }
}
