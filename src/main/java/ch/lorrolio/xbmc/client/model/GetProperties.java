/*
 * Copies the muted flag and volume level out of an application properties response; when the
 * response or its result is missing, both fields stay null, and because they are boxed types
 * callers can tell that apart from false and zero.
 */
package ch.lorrolio.xbmc.client.model;

import ch.lorrolio.xbmc.client.v4.application.GetPropertiesResponse;

public class GetProperties {
    private Boolean muted;
    private Number volume;

    public GetProperties(GetPropertiesResponse resp) {
        if (resp != null && resp.getResult() != null) {
            GetPropertiesResponse.Result result = resp.getResult();
            if (result != null) {
                setVolume(result.getVolume());
                setMuted(result.getMuted());
            }

        }
    }

    public Boolean getMuted() {
        return muted;
    }

    public Number getVolume() {
        return volume;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

    public void setVolume(Number volume) {
        this.volume = volume;
    }
}
