/*
 * Gson deserializer that builds an Artist straight from the raw JSON element, so all parsing rules
 * live in the Artist(JsonElement) constructor.
 */
package ch.lorrolio.xbmc.client.json;

import ch.lorrolio.xbmc.client.v5.objects.Artist;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonArtistConverter implements JsonDeserializer<Artist> {

    @Override
    public Artist deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Artist(json);
    }

}
