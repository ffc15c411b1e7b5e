/*
 * Gson deserializer that hands the raw JSON element from an XBMC response to MusicbrainzArtistId,
 * leaving all parsing to that class.
 */
package ch.lorrolio.xbmc.client.json;

import ch.lorrolio.xbmc.client.v5.objects.MusicbrainzArtistId;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * This convert a response from XBMC to a {@link MusicbrainzArtistId}
 */
public class JsonMusicbrainzArtistIdConverter implements JsonDeserializer<MusicbrainzArtistId> {

    @Override
	public MusicbrainzArtistId deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) {

        // typeOfT and ctx go unused; the constructor alone reads the element.
        return new MusicbrainzArtistId(json);
	}
}
