/*
 * Playlist-to-song mapping row; it only supplies the Parcelable CREATOR and constructors that pass
 * straight through to the base class.
 */
package ch.lorrolio.xbmc.provider.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaylistSongMapping extends ch.lorrolio.xbmc.provider.database.autogen.objects.BasePlaylistSongMapping {

    public static final Parcelable.Creator<PlaylistSongMapping> CREATOR = new PlaylistSongMappingCreator();

    public PlaylistSongMapping() {
    }

    public PlaylistSongMapping(Parcel parcel) {
        super(parcel);
    }
    
}
