/*
 * Playlist row that, besides the Parcelable plumbing, derives a display name from getName3 by
 * keeping only the text after its last slash.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Playlists extends ch.lorrolio.xbmc.provider.database.autogen.objects.BasePlaylists {

    public static final Parcelable.Creator<Playlists> CREATOR = new PlaylistsCreator();

    public Playlists() {
    }

    public Playlists(Parcel parcel) {
        super(parcel);
    }

    /**
     * Returns an empty string when getName3 is null or empty. Otherwise "music/lists/party.m3u"
     * gives "party.m3u", a name without a slash comes back unchanged, and a name ending in a slash
     * yields an empty string.
     */
    public final String buildContentValues() {
        String toReturn = "";
        if (getName3() != null)
            toReturn = getName3();

        if (!TextUtils.isEmpty(toReturn)) {
            try {
                final int length = toReturn.length();
                final int lastindexOf = toReturn.lastIndexOf("/");
                if (lastindexOf != -1 && lastindexOf < length)
                    toReturn = toReturn.substring(lastindexOf + 1, length);
            } catch (final Exception retourner) {

                // Caught exception, but in that case, we
                // skip this part
            }
        }
        return toReturn;

    }

}
