/*
 * Gives the artist field its own type; the constructor hands the Gson JsonElement, which may be
 * null, straight to StringOrList.
 */
package ch.lorrolio.xbmc.client.v5.objects;

import ch.lorrolio.xbmc.client.model.StringOrList;

import com.google.gson.JsonElement;

public class Artist extends StringOrList {
    public Artist(JsonElement json) {
        super(json);
    }
}
