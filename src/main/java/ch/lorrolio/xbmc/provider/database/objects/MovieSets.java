/*
 * Movie-set row holding no logic; the Parcel constructor passes straight to the base class and
 * CREATOR satisfies Parcelable.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class MovieSets extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseMovieSets {

    public static final Parcelable.Creator<MovieSets> CREATOR = new MovieSetsCreator();

    public MovieSets() {
    }

    public MovieSets(Parcel parcel) {
        super(parcel);
    }

}
