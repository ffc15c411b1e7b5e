/*
 * Gson deserializer for StringOrNumber fields that passes the raw element, whatever its JSON kind,
 * unchanged to the StringOrNumber(JsonElement) constructor.
 */
package ch.lorrolio.xbmc.client.json;

import ch.lorrolio.xbmc.client.model.StringOrNumber;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonStringToNumberConverter implements JsonDeserializer<StringOrNumber> {

    @Override
    public StringOrNumber deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new StringOrNumber(json);
    }

}
