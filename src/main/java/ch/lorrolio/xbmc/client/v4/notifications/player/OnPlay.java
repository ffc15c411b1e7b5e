package ch.lorrolio.xbmc.client.v4.notifications.player;

import ch.lorrolio.xbmc.client.model.JsonRPCEvent;

/**
 * Models a play notification with the same layout as OnPause: Params hold Data, which pairs the
 * Item being played with the Player's id and speed. Every field is a wrapper type and stays null
 * when absent, so getId, getPlayerid and getSpeed need a null check before unboxing.
 */
public class OnPlay extends JsonRPCEvent<OnPlay.Params> {

    public static class Params {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private Item item;
        private Player player;

        public Item getItem() {
            return item;
        }

        public Player getPlayer() {
            return player;
        }
    }

    /**
     * A separate type from OnPause.Item despite equal fields; neither class overrides equals, so
     * two items compare equal only as the same object.
     */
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

    public static class Player {
        private Integer playerid;
        private Integer speed;

        public Integer getPlayerid() {
            return playerid;
        }

        public Integer getSpeed() {
            return speed;
        }
    }
}
