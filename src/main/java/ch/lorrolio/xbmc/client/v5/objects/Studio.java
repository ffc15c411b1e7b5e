/*
 * Studio hands its JsonElement to StringOrList, and the item and show details build one from null
 * when it is missing.
 */
package ch.lorrolio.xbmc.client.v5.objects;

import ch.lorrolio.xbmc.client.model.StringOrList;

import com.google.gson.JsonElement;

public class Studio extends StringOrList {
    public Studio(JsonElement json) {
        super(json);
    }
}
