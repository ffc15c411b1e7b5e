/*
 * Holds one row of the Sync provider table (row id, file and synced) and turns it into one
 * ContentProviderOperation against the SyncUri addresses. Each column keeps a value plus a set
 * flag, and only flagged columns reach the ContentValues, so an update touches just the columns
 * that were assigned. The object can also be passed through a Parcel: the superclass state goes
 * first, then each column's value followed by its flag.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.os.Parcel;

import ch.lorrolio.xbmc.provider.database.tables.SyncUri;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;

public abstract class BaseSync extends XBMCPersistentObject {
	// Each column has a flag telling whether its value was set
	protected Long rowId = null;
	protected boolean rowIdSet = false;
	protected String file = null;
	protected boolean fileSet = false;
	protected Integer synced = null;
	protected boolean syncedSet = false;

	public BaseSync() {
	}

	public BaseSync(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * Only flagged columns go in, so an update leaves unassigned columns as they are, while a
	 * flagged null is written as an explicit null.
	 */
	private ContentValues toContentValues() {

		ContentValues retVal = new ContentValues();

		if (rowIdSet) {
			retVal.put("_id", rowId);
		}

		if (fileSet) {
			retVal.put("file", file);
		}

		if (syncedSet) {
			retVal.put("synced", synced);
		}

		return retVal;
	}

	/**
	 * A pending delete is checked before a pending insert. Otherwise the object is updated by
	 * rowId, which must have been loaded, or an IllegalArgumentException is thrown.
	 */
	@Override
	public final ContentProviderOperation buildOperation() {
		if (isPendingDelete()) {
			return ContentProviderOperation.newDelete(SyncUri.uriForId(rowId)).build();
		} else if (isPendingInsert()) {
			return ContentProviderOperation.newInsert(SyncUri.CONTENT_URI).withValues(toContentValues()).build();
		} else {
			if (rowIdSet) {
				return ContentProviderOperation.newUpdate(SyncUri.uriForId(rowId)).withValues(toContentValues()).build();
			}
			throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here must match readFromParcel exactly, after the superclass state.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeValue(rowId);
		dest.writeInt(rowIdSet ? 1 : 0);

		dest.writeValue(file);
		dest.writeInt(fileSet ? 1 : 0);

		dest.writeValue(synced);
		dest.writeInt(syncedSet ? 1 : 0);

	}

	@Override
	public final void readFromParcel(Parcel source) {
		super.readFromParcel(source);

		rowId = (Long) source.readValue(Long.class.getClassLoader());
		rowIdSet = source.readInt() == 1;

		file = (String) source.readValue(String.class.getClassLoader());
		fileSet = source.readInt() == 1;

		synced = (Integer) source.readValue(Integer.class.getClassLoader());
		syncedSet = source.readInt() == 1;

	}

}
