/*
 * Sync row type with no added state; both constructors, empty and Parcel-based, hand off to the
 * base class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Sync extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseSync {

    public static final Parcelable.Creator<Sync> CREATOR = new SyncCreator();

    public Sync() {
    }

    public Sync(Parcel parcel) {
        super(parcel);
    }

}
