/*
 * Gson deserializer that hands the raw element to the Showlink(JsonElement) constructor, so how
 * the value is read depends only on Showlink.
 */
package ch.lorrolio.xbmc.client.json;

import ch.lorrolio.xbmc.client.v5.objects.Showlink;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonShowlinkConverter implements JsonDeserializer<Showlink> {

    @Override
    public Showlink deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Showlink(json);
    }

}
