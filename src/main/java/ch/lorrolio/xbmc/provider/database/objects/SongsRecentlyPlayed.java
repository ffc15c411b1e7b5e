/*
 * Recently-played song row that adds no behaviour; the Parcel constructor forwards unchanged to
 * the base and CREATOR satisfies Parcelable.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class SongsRecentlyPlayed extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseSongsRecentlyPlayed {

    public static final Parcelable.Creator<SongsRecentlyPlayed> CREATOR = new SongsRecentlyPlayedCreator();

    public SongsRecentlyPlayed() {
    }

    public SongsRecentlyPlayed(Parcel parcel) {
        super(parcel);
    }

}
