/*
 * Loved-album row type with no logic of its own; construction, empty or from a Parcel, is left to
 * the base class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumLoved extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseAlbumLoved {

    public static final Parcelable.Creator<AlbumLoved> CREATOR = new AlbumLovedCreator();

    public AlbumLoved() {
    }

    public AlbumLoved(Parcel parcel) {
        super(parcel);
    }

}
