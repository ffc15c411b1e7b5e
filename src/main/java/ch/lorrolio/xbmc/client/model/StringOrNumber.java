package ch.lorrolio.xbmc.client.model;

import com.google.gson.JsonElement;

import java.io.Serializable;

/**
 * Holds a JSON value that Kodi sends either as a string or as a number, as text.
 */
public class StringOrNumber implements Serializable {
    private String value;

    /**
     * Null, JSON null, arrays and objects give null.
     */
    public StringOrNumber(JsonElement json) {
        if (json != null && json.isJsonPrimitive()) {
            value = json.getAsString();
        }
    }

    public String getString() {
        return value;
    }

}
