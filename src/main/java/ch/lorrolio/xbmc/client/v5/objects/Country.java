/*
 * Country wraps a Gson JsonElement by handing it unchanged to the StringOrList constructor.
 */
package ch.lorrolio.xbmc.client.v5.objects;

import ch.lorrolio.xbmc.client.model.StringOrList;

import com.google.gson.JsonElement;

public class Country extends StringOrList {
    public Country(JsonElement json) {
        super(json);
    }
}
