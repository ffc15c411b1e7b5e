/*
 * PVR channel-group row; it adds nothing but the Parcelable CREATOR and two constructors that
 * simply call into the base class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class PVRChannelGroups extends ch.lorrolio.xbmc.provider.database.autogen.objects.BasePVRChannelGroups {

    public static final Parcelable.Creator<PVRChannelGroups> CREATOR = new PVRChannelGroupsCreator();

    public PVRChannelGroups() {
    }

    public PVRChannelGroups(Parcel parcel) {
        super(parcel);
    }
    
}
