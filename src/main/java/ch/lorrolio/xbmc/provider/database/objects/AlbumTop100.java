/*
 * Top-100 album row with no extra behaviour; its constructors and the Parcelable CREATOR are the
 * only members it declares.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumTop100 extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseAlbumTop100 {

    public static final Parcelable.Creator<AlbumTop100> CREATOR = new AlbumTop100Creator();

    public AlbumTop100() {
    }

    public AlbumTop100(Parcel parcel) {
        super(parcel);
    }
    
}
