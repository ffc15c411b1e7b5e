/*
 * Movie row type with no logic beyond the Parcelable CREATOR and constructors delegating to its
 * base class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Movies extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseMovies {
    public static final Parcelable.Creator<Movies> CREATOR = new MoviesCreator();

    public Movies() {
    }

    public Movies(Parcel parcel) {
        super(parcel);
    }
    
}
