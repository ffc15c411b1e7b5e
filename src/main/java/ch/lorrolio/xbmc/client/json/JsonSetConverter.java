/*
 * Gson deserializer that passes the JSON element unchanged to the Set(JsonElement) constructor and
 * returns the new object.
 */
package ch.lorrolio.xbmc.client.json;

import ch.lorrolio.xbmc.client.v5.objects.Set;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonSetConverter implements JsonDeserializer<Set> {

    @Override
    public Set deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Set(json);
    }

}
