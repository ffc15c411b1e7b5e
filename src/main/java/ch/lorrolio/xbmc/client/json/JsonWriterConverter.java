/*
 * Gson deserializer that wraps the raw element in a new Writer, leaving all parsing rules to the
 * Writer(JsonElement) constructor.
 */
package ch.lorrolio.xbmc.client.json;

import ch.lorrolio.xbmc.client.v5.objects.Writer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonWriterConverter implements JsonDeserializer<Writer> {

    @Override
    public Writer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Writer(json);
    }

}
