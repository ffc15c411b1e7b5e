/*
 * Movie-genre row; it adds no fields or methods, only the Parcelable CREATOR and constructors that
 * defer to the base.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class MovieGenres extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseMovieGenres {

    public static final Parcelable.Creator<MovieGenres> CREATOR = new MovieGenresCreator();

    public MovieGenres() {
    }

    public MovieGenres(Parcel parcel) {
        super(parcel);
    }

}
