/*
 * Gson deserializer that builds a Director directly from the JSON element; typeOfT and context are
 * not consulted, so parsing depends only on Director.
 */
package ch.lorrolio.xbmc.client.json;

import ch.lorrolio.xbmc.client.v5.objects.Director;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonDirectorConverter implements JsonDeserializer<Director> {

    @Override
    public Director deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Director(json);
    }

}
