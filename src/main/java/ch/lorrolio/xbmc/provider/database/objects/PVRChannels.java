/*
 * PVR channel row without behaviour of its own; the Parcel constructor hands the parcel to the
 * base class unchanged.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class PVRChannels extends ch.lorrolio.xbmc.provider.database.autogen.objects.BasePVRChannels {

    public static final Parcelable.Creator<PVRChannels> CREATOR = new PVRChannelsCreator();

    public PVRChannels() {
    }

    public PVRChannels(Parcel parcel) {
        super(parcel);
    }
    
}
