/*
 * Director hands its JsonElement straight to StringOrList, and GetItemResponse builds one from
 * null when the item lacks it.
 */
package ch.lorrolio.xbmc.client.v5.objects;

import ch.lorrolio.xbmc.client.model.StringOrList;

import com.google.gson.JsonElement;

public class Director extends StringOrList {
    public Director(JsonElement json) {
        super(json);
    }
}
