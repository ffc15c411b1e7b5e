/*
 * Gson deserializer that builds a Studio directly from the JSON element; typeOfT and context are
 * not consulted, so parsing depends only on Studio.
 */
package ch.lorrolio.xbmc.client.json;

import ch.lorrolio.xbmc.client.v5.objects.Studio;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonStudioConverter implements JsonDeserializer<Studio> {

    @Override
    public Studio deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Studio(json);
    }

}
