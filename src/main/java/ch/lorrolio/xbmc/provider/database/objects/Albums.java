/*
 * Album row type that only exposes a Parcelable CREATOR and passes Parcel construction through to
 * its base class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Albums extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseAlbums {

    public static final Parcelable.Creator<Albums> CREATOR = new AlbumsCreator();

    public Albums() {
    }

    public Albums(Parcel parcel) {
        super(parcel);
    }

}
