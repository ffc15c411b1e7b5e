/*
 * Setid hands its JsonElement to NumberOrList, and Movies.getSetid builds one from null when the
 * value is absent.
 */
package ch.lorrolio.xbmc.client.v5.objects;

import ch.lorrolio.xbmc.client.model.NumberOrList;

import com.google.gson.JsonElement;

public class Setid extends NumberOrList {
    public Setid(JsonElement json) {
        super(json);
    }
}
