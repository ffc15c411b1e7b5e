/*
 * Gson deserializer that builds a Setid from the raw element; any parsing or validation happens
 * inside the Setid(JsonElement) constructor.
 */
package ch.lorrolio.xbmc.client.json;

import ch.lorrolio.xbmc.client.v5.objects.Setid;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonSetidConverter implements JsonDeserializer<Setid> {

    @Override
    public Setid deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Setid(json);
    }

}
