/*
 * Carries one scrobble-data row as nullable fields, each paired with a Set flag. buildOperation
 * turns them into a single ContentProviderOperation against the ScrobbleData content URI, for use
 * in a batch. Only flagged fields go into the ContentValues, and the fields and flags cross a
 * Parcel in one fixed order.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.os.Parcel;

import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;
import ch.lorrolio.xbmc.provider.database.contract.ScrobbleDataContract;

public abstract class BaseScrobbleData extends XBMCPersistentObject {


	/**
	 * Within this class only readFromParcel assigns these fields. id names the row that update and
	 * delete operations target.
	 */
	protected Long id = null;
	protected boolean idSet = false;
	protected String artist = null;
	protected boolean artistSet = false;
	protected String track = null;
	protected boolean trackSet = false;
	protected Integer timestamp = null;
	protected boolean timestampSet = false;
	protected Integer scrobbleStatus = null;
	protected boolean scrobbleStatusSet = false;
	protected Integer errorCode = null;
	protected boolean errorCodeSet = false;

	public BaseScrobbleData() {

	}

	public BaseScrobbleData(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Keys are the lower-case column names, so scrobbleStatus is stored under "scrobblestatus".
	 * Unflagged fields are left out, so an update does not overwrite those columns.
	 */
	private ContentValues buildContentValues() {
		ContentValues values = new ContentValues();
		if (idSet) {
			values.put("_id", id);
		}
		if (artistSet) {
			values.put("artist", artist);
		}
		if (trackSet) {
			values.put("track", track);
		}
		if (timestampSet) {
			values.put("timestamp", timestamp);
		}
		if (scrobbleStatusSet) {
			values.put("scrobblestatus", scrobbleStatus);
		}
		if (errorCodeSet) {
			values.put("errorcode", errorCode);
		}
		return values;
	}

	/**
	 * Tries delete first, then insert, then update. An update without a set id throws instead of
	 * building an operation aimed at no row.
	 */
	@Override
	public final ContentProviderOperation buildOperation() {
		ContentProviderOperation _operation;
		if (isPendingDelete()) {
			_operation = ContentProviderOperation.newDelete(ScrobbleDataContract.withId(id)).build();
		} else if (isPendingInsert()) {
			_operation = ContentProviderOperation.newInsert(ScrobbleDataContract.CONTENT_URI).withValues(buildContentValues()).build();
		} else {
			if (idSet) {
				_operation = ContentProviderOperation.newUpdate(ScrobbleDataContract.withId(id)).withValues(buildContentValues()).build();
			} else {
				throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
			}
		}
		return _operation;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each value goes through writeValue, which keeps null, and is then followed by its flag
		// as 1 or 0, after the superclass state.
		super.writeToParcel(dest, flags);
		dest.writeValue(id);
		dest.writeInt(idSet ? 1 : 0);
		dest.writeValue(artist);
		dest.writeInt(artistSet ? 1 : 0);
		dest.writeValue(track);
		dest.writeInt(trackSet ? 1 : 0);
		dest.writeValue(timestamp);
		dest.writeInt(timestampSet ? 1 : 0);
		dest.writeValue(scrobbleStatus);
		dest.writeInt(scrobbleStatusSet ? 1 : 0);
		dest.writeValue(errorCode);
		dest.writeInt(errorCodeSet ? 1 : 0);
	}

	@Override
	public final void readFromParcel(Parcel in) {
		// Must mirror writeToParcel field for field. Reading out of order would cast a value to
		// the wrong type.
		super.readFromParcel(in);
		id = (Long) in.readValue(Long.class.getClassLoader());
		idSet = in.readInt() == 1;
		artist = (String) in.readValue(String.class.getClassLoader());
		artistSet = in.readInt() == 1;
		track = (String) in.readValue(String.class.getClassLoader());
		trackSet = in.readInt() == 1;
		timestamp = (Integer) in.readValue(Integer.class.getClassLoader());
		timestampSet = in.readInt() == 1;
		scrobbleStatus = (Integer) in.readValue(Integer.class.getClassLoader());
		scrobbleStatusSet = in.readInt() == 1;
		errorCode = (Integer) in.readValue(Integer.class.getClassLoader());
		errorCodeSet = in.readInt() == 1;
	}

}
