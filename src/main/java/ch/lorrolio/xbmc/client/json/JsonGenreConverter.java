/*
 * Gson deserializer that wraps the raw element in a new Genre, leaving every parsing rule to the
 * Genre(JsonElement) constructor.
 */
package ch.lorrolio.xbmc.client.json;

import ch.lorrolio.xbmc.client.v5.objects.Genre;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonGenreConverter implements JsonDeserializer<Genre> {

    @Override
    public Genre deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Genre(json);
    }

}
