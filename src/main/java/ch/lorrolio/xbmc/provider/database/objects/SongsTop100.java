/*
 * Top-100 song row; aside from the Parcelable CREATOR it only declares constructors that call the
 * base class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class SongsTop100 extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseSongsTop100 {

    public static final Parcelable.Creator<SongsTop100> CREATOR = new SongsTop100Creator();

    public SongsTop100() {
    }

    public SongsTop100(Parcel parcel) {
        super(parcel);
    }

}
