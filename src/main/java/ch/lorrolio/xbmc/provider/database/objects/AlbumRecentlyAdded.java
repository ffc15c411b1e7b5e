/*
 * Recently-added album row; it only publishes the CREATOR that Android's Parcelable contract
 * requires and forwards Parcel construction to its base.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumRecentlyAdded extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseAlbumRecentlyAdded {

    public static final Parcelable.Creator<AlbumRecentlyAdded> CREATOR = new AlbumRecentlyAddedCreator();

    public AlbumRecentlyAdded() {
    }

    public AlbumRecentlyAdded(Parcel parcel) {
        super(parcel);
    }
    
}
