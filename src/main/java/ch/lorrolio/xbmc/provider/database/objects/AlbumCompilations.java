/*
 * Parcelable album-compilation row that adds no state of its own; both constructors simply hand
 * off to the base class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumCompilations extends ch.lorrolio.xbmc.provider.database.autogen.objects.BaseAlbumCompilations {

    public static final Parcelable.Creator<AlbumCompilations> CREATOR = new AlbumCompilationsCreator();

    public AlbumCompilations() {
    }

    public AlbumCompilations(Parcel parcel) {
        super(parcel);
    }
    
}
