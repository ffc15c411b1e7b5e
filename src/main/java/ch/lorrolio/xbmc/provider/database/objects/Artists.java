/*
 * Artist row with no logic of its own; it wires up the Parcelable CREATOR and defers Parcel
 * construction to the base.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Artists extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseArtists {
    public static final Parcelable.Creator<Artists> CREATOR = new ArtistsCreator();

    public Artists() {
    }

    public Artists(Parcel parcel) {
        super(parcel);
    }

}
