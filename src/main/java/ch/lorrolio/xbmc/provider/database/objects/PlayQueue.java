/*
 * Play-queue row with no added logic; construction from a Parcel is forwarded unchanged to the
 * base class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayQueue extends ch.lorrolio.xbmc.provider.database.autogen.objects.BasePlayQueue {

    public static final Parcelable.Creator<PlayQueue> CREATOR = new PlayQueueCreator();

    public PlayQueue() {
    }

    public PlayQueue(Parcel parcel) {
        super(parcel);
    }
    
}
