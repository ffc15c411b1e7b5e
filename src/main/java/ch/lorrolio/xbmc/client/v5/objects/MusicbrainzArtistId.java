/*
 * Gives the artist MusicBrainz id the StringOrList type, passing the JSON element straight up.
 */
package ch.lorrolio.xbmc.client.v5.objects;

import ch.lorrolio.xbmc.client.model.StringOrList;

import com.google.gson.JsonElement;

public class MusicbrainzArtistId extends StringOrList {
    public MusicbrainzArtistId(JsonElement json) {
        super(json);
    }
}
