/*
 * Base for Parcelable records that tracks, through isNew, whether an object is stored; it writes
 * that flag as 1 or 0, so subclasses call super first.
 */
package ch.lorrolio.xbmc.provider.settingsdatabase.database.autogen;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SettingsPersistentObject implements Parcelable {
	// --- Member Variables ---
	protected boolean dirty = false;
	protected boolean isNew = true;
	
	// --- Public Methods ---
	public final boolean isNew() {
		return isNew;
	}

    @Override
    public void writeToParcel(Parcel out, int flags) {
		out.writeInt(isNew ? 1 : 0);
	}


    public void readFromParcel(Parcel in) {
		isNew = in.readInt() == 1;
	}
}
