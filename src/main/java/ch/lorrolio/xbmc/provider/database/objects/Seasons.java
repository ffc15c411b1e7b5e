/*
 * Season row with no logic of its own; both constructors delegate straight to the base class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Seasons extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseSeasons {
    public static final Parcelable.Creator<Seasons> CREATOR = new SeasonsCreator();

    public Seasons() {
    }

    public Seasons(Parcel parcel) {
        super(parcel);
    }
}
