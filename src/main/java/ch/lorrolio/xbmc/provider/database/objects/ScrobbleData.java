/*
 * Scrobble row type adding no state; beside the Parcelable CREATOR, its constructors simply pass
 * through to the base class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ScrobbleData extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseScrobbleData {
    public static final Parcelable.Creator<ScrobbleData> CREATOR = new ScrobbleDataCreator();

    public ScrobbleData() {
    }

    public ScrobbleData(Parcel parcel) {
        super(parcel);
    }

}
