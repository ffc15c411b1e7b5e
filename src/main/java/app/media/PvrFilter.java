package app.media;

import java.io.Serializable;

/**
 * Which PVR channels a channel list shows: TV (0) or radio (1).
 */
public class PvrFilter implements Serializable {
    private final int type;

    public PvrFilter(int type) {
        this.type = type;
    }

    public boolean isTv() {
        return type == 0;
    }

    public boolean isRadio() {
        return type == 1;
    }
}
