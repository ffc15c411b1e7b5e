/*
 * Download row that adds nothing to its base class beyond the Parcelable CREATOR and two
 * pass-through constructors.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Downloads extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseDownloads {
    public static final Parcelable.Creator<Downloads> CREATOR = new DownloadsCreator();

    public Downloads() {
    }

    public Downloads(Parcel parcel) {
        super(parcel);
    }
}
