/*
 * Genre row type that declares only the Parcelable CREATOR and constructors forwarding to its base
 * class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Genres extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseGenres {

    public static final Parcelable.Creator<Genres> CREATOR = new GenresCreator();

    public Genres() {
    }

    public Genres(Parcel parcel) {
        super(parcel);
    }

}
