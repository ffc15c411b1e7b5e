/*
 * TV-show row that adds no logic; its members are the Parcelable CREATOR and constructors
 * deferring to the base.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TVShows extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseTVShows {

    public static final Parcelable.Creator<TVShows> CREATOR = new TVShowsCreator();

    public TVShows() {
    }

    public TVShows(Parcel parcel) {
        super(parcel);
    }

}
