/*
 * Server record type built on BaseServers, with a CREATOR of type ServersCreator that Android
 * looks up by name to rebuild instances from a Parcel.
 */
package ch.lorrolio.xbmc.provider.settingsdatabase.database.objects;

import android.os.Parcel;
import android.os.Parcelable;

import ch.lorrolio.xbmc.provider.settingsdatabase.database.autogen.objects.BaseServers;

public class Servers extends BaseServers
{
    public static final Parcelable.Creator<Servers> CREATOR = new ServersCreator();

    public Servers()
    {
    }

    /**
     * Reading from the Parcel is left entirely to BaseServers.
     */
    public Servers(Parcel in)
    {
        super(in);
    }
}
