/*
 * PVR recording row; its only members are the Parcelable CREATOR and constructors that defer
 * entirely to the base class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class PVRRecordings extends ch.lorrolio.xbmc.provider.database.autogen.objects.BasePVRRecordings {

    public static final Parcelable.Creator<PVRRecordings> CREATOR = new PVRRecordingsCreator();

    public PVRRecordings() {
    }

    public PVRRecordings(Parcel parcel) {
        super(parcel);
    }
    
}
