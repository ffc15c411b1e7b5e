/*
 * Gson deserializer that hands the raw JSON element unchanged to the Country(JsonElement)
 * constructor, which decides how the value is read.
 */
package ch.lorrolio.xbmc.client.json;

import ch.lorrolio.xbmc.client.v5.objects.Country;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonCountryConverter implements JsonDeserializer<Country> {

    @Override
    public Country deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Country(json);
    }

}
