/*
 * Holds one channel entry of a reply, with its id, type, label, hidden flag and thumbnail. It also
 * holds the broadcasts now on and up next as nested objects. Broadcastnow and Broadcastnext have
 * the same fields but are separate classes, so each maps its own key. Times stay as the strings of
 * the reply, and nothing here parses them.
 */
package ch.lorrolio.xbmc.client.v5.objects;

public class Channels {
    /**
     * Either nested broadcast is null when the reply has no such key.
     */
    private Broadcastnext broadcastnext;
    private Broadcastnow broadcastnow;
    private String channel;
    private Number channelid;
    private String channeltype;
    /**
     * hidden is a Boolean, not a boolean, so null means the reply carried no value.
     */
    private Boolean hidden;
    private String label;
    /**
     * lastplayed is kept as the raw string of the reply, not parsed into a time.
     */
    private String lastplayed;
    private String thumbnail;

    public Broadcastnext getBroadcastnext() {
        return broadcastnext;
    }

    public Broadcastnow getBroadcastnow() {
        return broadcastnow;
    }

    public String getChannel() {
        return channel;
    }

    public Number getChannelid() {
        return channelid;
    }

    public String getChanneltype() {
        return channeltype;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public String getLabel() {
        return label;
    }

    public String getLastplayed() {
        return lastplayed;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * The broadcast on now. Its progresspercentage is kept as given, with no range check here.
     */
    public static class Broadcastnow {
        private Number broadcastid;
        private String endtime;
        private Number progresspercentage;
        private String starttime;
        private String title;

        public Number getBroadcastid() {
            return broadcastid;
        }

        public String getEndtime() {
            return endtime;
        }

        public Number getProgresspercentage() {
            return progresspercentage;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * The broadcast up next. It mirrors Broadcastnow field for field, so a change to one usually
     * needs the same change in the other.
     */
    public static class Broadcastnext {
        private Number broadcastid;
        private String endtime;
        private Number progresspercentage;
        private String starttime;
        private String title;

        public Number getBroadcastid() {
            return broadcastid;
        }

        public String getEndtime() {
            return endtime;
        }

        public Number getProgresspercentage() {
            return progresspercentage;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getTitle() {
            return title;
        }
    }
}
