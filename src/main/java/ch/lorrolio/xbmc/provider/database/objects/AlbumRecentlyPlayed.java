/*
 * Recently-played album row; beyond the CREATOR required for Parcelable, it only forwards
 * construction from a Parcel to the base class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumRecentlyPlayed extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseAlbumRecentlyPlayed {

    public static final Parcelable.Creator<AlbumRecentlyPlayed> CREATOR = new AlbumRecentlyPlayedCreator();

    public AlbumRecentlyPlayed() {
    }

    public AlbumRecentlyPlayed(Parcel parcel) {
        super(parcel);
    }
    
}
