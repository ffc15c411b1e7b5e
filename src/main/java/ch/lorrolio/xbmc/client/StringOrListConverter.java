package ch.lorrolio.xbmc.client;

import ch.lorrolio.xbmc.client.model.StringOrList;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Because the data originally retrieved from XBMC can be sent as a single Item or list of items, instead of providing
 * the generic variable, we will deserialise it into a {@link StringOrList}.
 */
public class StringOrListConverter implements JsonSerializer<StringOrList>, JsonDeserializer<StringOrList> {

    /**
     * Type and context are ignored, so every StringOrList field is built the same way whatever its
     * declared type. Deciding between a single string and a list is left entirely to the
     * StringOrList constructor.
     */
    @Override
    public StringOrList deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {

        /*
            The raw JsonElement is handed to the "StringOrList" constructor,
            which decides itself whether it holds a single string or a list
         */
        return new StringOrList(jsonElement);
    }

    @Override
    public JsonElement serialize(StringOrList stringOrList, Type type, JsonSerializationContext jsonSerializationContext) {

        return new JsonObject();
    }
}
