package ch.lorrolio.xbmc.client.v5.objects;

import ch.lorrolio.xbmc.client.model.StringOrNumber;

import com.google.gson.JsonElement;

/**
 * This object accepts a string or an int
 */
public class Runtime extends StringOrNumber {
    /**
     * Conversion of the element is done wholly by StringOrNumber.
     */
    public Runtime(JsonElement json) {
        super(json);
    }
}
