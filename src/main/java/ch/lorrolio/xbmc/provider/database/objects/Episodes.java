/*
 * Episode row; its members are only the Parcelable CREATOR, an empty constructor and a Parcel
 * constructor delegating to the base.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Episodes extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseEpisodes {
    public static final Parcelable.Creator<Episodes> CREATOR = new EpisodesCreator();

    public Episodes() {
    }

    public Episodes(Parcel parcel) {
        super(parcel);
    }

}
