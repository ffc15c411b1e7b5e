/*
 * Recently-added song row; it declares the Parcelable CREATOR and two constructors, with
 * everything else left to its base.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class SongsRecentlyAdded extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseSongsRecentlyAdded {

    public static final Parcelable.Creator<SongsRecentlyAdded> CREATOR = new SongsRecentlyAddedCreator();

    public SongsRecentlyAdded() {
    }

    public SongsRecentlyAdded(Parcel parcel) {
        super(parcel);
    }

}
