/*
 * Favorite row with no behaviour of its own; Parcel construction is delegated unchanged to the
 * base class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Favorites extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseFavorites {
    public static final Parcelable.Creator<Favorites> CREATOR = new FavoritesCreator();

    public Favorites() {
    }

    public Favorites(Parcel parcel) {
        super(parcel);
    }

}
