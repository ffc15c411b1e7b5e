/*
 * Holds one row of the top 100 songs table, with a row id and a song id, each paired with a flag
 * telling whether it will be written. Rows are counted through the table's count URI.
 * buildOperation chooses delete, insert or update from the pending flags and sends only flagged
 * columns, and the parcel methods share one fixed field order.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.os.Parcel;

import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;

public abstract class BaseSongsTop100 extends XBMCPersistentObject
{
	protected java.lang.Long rowId = null;
	protected boolean rowIdSet = false;
	protected java.lang.Integer songId = null;
	protected boolean songIdSet = false;
	
	/**
	 * Counts matching rows through the count URI, binding ? placeholders in where from
	 * selectionParams in order.
	 */
	public static int count(java.lang.String where, java.lang.String[] selectionParams)
	{
		return queryInt(ch.lorrolio.xbmc.provider.database.tables.SongsTop100Uri.COUNT_URI, null, where, selectionParams, null);
	}
	
	public BaseSongsTop100()
	{
	}
	
	public BaseSongsTop100(android.os.Parcel in)
	{
		super();
		readFromParcel(in);
	}
	
	/**
	 * Only flagged columns are included. For example, if only setSongId was called, the values
	 * hold just songid.
	 */
	private android.content.ContentValues toContentValues()
	{
		android.content.ContentValues cv = new android.content.ContentValues();
		if (this.rowIdSet)
			cv.put("_id", this.rowId);
		if (this.songIdSet)
			cv.put("songid", this.songId);
		return cv;
	}
	
	/**
	 * A pending delete wins over a pending insert. Updates and deletes address the row by rowId,
	 * and the update branch throws when that id is unset.
	 */
	@Override
	public final android.content.ContentProviderOperation buildOperation()
	{
		android.content.ContentProviderOperation o = null;
		if (isPendingDelete())
		{
			o = android.content.ContentProviderOperation.newDelete(ch.lorrolio.xbmc.provider.database.tables.SongsTop100Uri.buildUri(this.rowId)).build();
		}
		else if (isPendingInsert())
		{
			o = android.content.ContentProviderOperation.newInsert(ch.lorrolio.xbmc.provider.database.tables.SongsTop100Uri.CONTENT_URI).withValues(toContentValues()).build();
		}
		else
		{
			if (rowIdSet == false)
				throw new java.lang.IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
			o = android.content.ContentProviderOperation.newUpdate(ch.lorrolio.xbmc.provider.database.tables.SongsTop100Uri.buildUri(this.rowId)).withValues(toContentValues()).build();
		}
		return o;
	}

	/**
	 * The flag marks songId for writing even when the new value is null.
	 */
	public final void setSongId(java.lang.Integer songId)
	{
		this.songId = songId;
		this.songIdSet = true;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Writes each value and then its flag as 1 or 0. readFromParcel must read them in this same
	 * order.
	 */
	@Override
	public void writeToParcel(android.os.Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeValue(this.rowId);
		dest.writeInt(this.rowIdSet ? 1 : 0);
		dest.writeValue(this.songId);
		dest.writeInt(this.songIdSet ? 1 : 0);
	}

	@Override
	public final void readFromParcel(Parcel in)
	{
		super.readFromParcel(in);
		this.rowId = (java.lang.Long) in.readValue(java.lang.Long.class.getClassLoader());
		this.rowIdSet = in.readInt() == 1;
		this.songId = (java.lang.Integer) in.readValue(java.lang.Integer.class.getClassLoader());
		this.songIdSet = in.readInt() == 1;
	}
}
