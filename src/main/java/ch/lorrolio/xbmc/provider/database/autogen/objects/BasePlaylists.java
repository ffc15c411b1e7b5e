/*
 * Maps one row of the playlists content provider table onto a Playlists object and back. The
 * static lookups query the provider through the app context's resolver, and fromCursor turns the
 * first row into an object that is marked as already stored. Setters record each value together
 * with a per-field Set flag. save() and buildOperation() then send only the flagged fields as an
 * insert, update or delete. The same fields, each followed by its flag, pass through a Parcel in
 * one fixed order that writeToParcel and readFromParcel share.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import ch.lorrolio.xbmc.provider.database.XBMCProvider;
import ch.lorrolio.xbmc.provider.database.autogen.ColumnHelper;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;
import ch.lorrolio.xbmc.provider.database.contract.PlaylistsColumnHelper;
import ch.lorrolio.xbmc.provider.database.contract.PlaylistsContract;
import ch.lorrolio.xbmc.provider.database.objects.Playlists;

public abstract class BasePlaylists extends XBMCPersistentObject {

	/**
	 * Fails fast on a null or foreign helper, because the index fields it reads exist only on
	 * PlaylistsColumnHelper. The cursor must already sit on the row to copy, since this method
	 * never moves it.
	 */
	private static Playlists fromCursor(Cursor _cursor, ColumnHelper _columnHelper) {
		Playlists _playlists = new Playlists();
		if (_columnHelper == null) {
			throw new IllegalArgumentException("Trying to use a null column helper with Playlists");
		}
		if (!(_columnHelper instanceof PlaylistsColumnHelper)) {
			throw new IllegalArgumentException("Trying to use wrong type of ColumnHelper with Playlists - " + _columnHelper.getClass().getName());
		}
		PlaylistsColumnHelper helper = (PlaylistsColumnHelper) _columnHelper;

		// An index of -1 means the column is not part of the projection
		if (helper.idIndex != -1) {
			// isNull is tested first because getLong turns a NULL column into 0, which would look
			// like a real id of 0.
			_playlists.playlistId = _cursor.isNull(helper.idIndex) ? null : _cursor.getLong(helper.idIndex);
			_playlists.playlistIdSet = true;
		} else {
			_playlists.playlistId = null;
			_playlists.playlistIdSet = false;
		}
		if (helper.nameIndex != -1) {
			_playlists.playlistName = _cursor.getString(helper.nameIndex);
			_playlists.playlistNameSet = true;
		} else {
			_playlists.playlistName = null;
			_playlists.playlistNameSet = false;
		}
		if (helper.sizeIndex != -1) {
			_playlists.playlistSize = _cursor.isNull(helper.sizeIndex) ? null : _cursor.getInt(helper.sizeIndex);
			_playlists.playlistSizeSet = true;
		} else {
			_playlists.playlistSize = null;
			_playlists.playlistSizeSet = false;
		}
		if (helper.synchronizeIndex != -1) {
			_playlists.playlistSynchronize = _cursor.isNull(helper.synchronizeIndex) ? null : _cursor.getInt(helper.synchronizeIndex);
			_playlists.playlistSynchronizeSet = true;
		} else {
			_playlists.playlistSynchronize = null;
			_playlists.playlistSynchronizeSet = false;
		}
		// The row came from the provider, so a later save() updates it instead of inserting a
		// second copy.
		_playlists.pendingInsert = false;
		return _playlists;
	}

	// The order argument is ignored; results are ordered by _id
	public static Playlists find(String _where, String[] _whereArgs, String _order) {
		PlaylistsColumnHelper helper = PlaylistsContract.DEFAULT_HELPER;
		return queryFirst(PlaylistsContract.CONTENT_URI, helper, _where, _whereArgs, null);
	}

	/**
	 * Counts matching rows by fetching them with the default projection and reading getCount. A
	 * null cursor from the resolver gives 0.
	 */
	public static int count(String _where, String[] _whereArgs) {
		int _count = 0;
		Cursor _cursor = XBMCProvider.getAppContext().getContentResolver().query(PlaylistsContract.CONTENT_URI, PlaylistsContract.DEFAULT_HELPER.projection, _where, _whereArgs, null);
		if (_cursor != null) {
			_count = _cursor.getCount();
			_cursor.close();
		}
		return _count;
	}

	/**
	 * Narrows by the row URI instead of a where clause, and returns null when no row has that id.
	 */
	public static Playlists findById(long id) {
		PlaylistsColumnHelper helper = PlaylistsContract.DEFAULT_HELPER;
		return queryFirst(PlaylistsContract.withId(id), helper, null, null, null);
	}

	/**
	 * Returns null when the cursor is null or has no rows. Any non-null cursor is closed before
	 * returning.
	 */
	private static Playlists queryFirst(Uri _uri, PlaylistsColumnHelper helper, String _where, String[] _whereArgs, String _order) {
		if (helper == null) {
			helper = PlaylistsContract.DEFAULT_HELPER;
		}
		Playlists _playlists = null;
		// The default matters because the limit is glued onto this string: a null order would
		// otherwise become "null LIMIT 1", while the default gives "_id LIMIT 1". This query
		// overload has no separate limit argument.
		if (TextUtils.isEmpty(_order)) {
			_order = "_id";
		}
		Cursor _cursor = XBMCProvider.getAppContext().getContentResolver().query(_uri, helper.projection, _where, _whereArgs, _order + " LIMIT 1");
		if (_cursor != null) {
			if (_cursor.moveToFirst()) {
				_playlists = fromCursor(_cursor, helper);
			}
			_cursor.close();
		}
		return _playlists;
	}

	/**
	 * Each value has a matching Set flag, and only flagged fields reach ContentValues. A field set
	 * to null is written as NULL, while an untouched field leaves its column alone.
	 */
	protected Long playlistId = null;
	protected boolean playlistIdSet = false;
	protected String playlistName = null;
	protected boolean playlistNameSet = false;
	protected Integer playlistSize = null;
	protected boolean playlistSizeSet = false;
	protected Integer playlistSynchronize = null;
	protected boolean playlistSynchronizeSet = false;

	public BasePlaylists() {

	}

	public BasePlaylists(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Builds the column map shared by save() and buildOperation(). On an insert, _id is sent only
	 * if an id was set, so otherwise the provider assigns one.
	 */
	private ContentValues buildContentValues() {
		ContentValues values = new ContentValues();
		if (playlistIdSet) {
			values.put("_id", playlistId);
		}
		if (playlistNameSet) {
			values.put("name", playlistName);
		}
		if (playlistSizeSet) {
			values.put("size", playlistSize);
		}
		if (playlistSynchronizeSet) {
			values.put("synchronize", playlistSynchronize);
		}
		return values;
	}

	/**
	 * Inserts while the object is pending insert. Otherwise it updates the row named by its id,
	 * and throws if no id was ever set.
	 */
	public final void save() {
		if (isPendingInsert()) {
			Uri insertedUri = XBMCProvider.getAppContext().getContentResolver().insert(PlaylistsContract.CONTENT_URI, buildContentValues());
			if (insertedUri != null) {
				// The URI the provider returns ends in the new id, so ".../42" gives 42. setId
				// then clears pendingInsert because that id is non-null.
				setId(Long.valueOf((insertedUri.getLastPathSegment())));
			}
			// A null URI means nothing was inserted, so the object stays pending and the next
			// save() tries the insert again.
			pendingInsert = insertedUri == null;
		} else {
			if (playlistIdSet) {
				Uri _uri = PlaylistsContract.withId(playlistId);
				XBMCProvider.getAppContext().getContentResolver().update(_uri, buildContentValues(), null, null);
			} else {
				throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
			}
		}
	}

	@Override
	public final ContentProviderOperation buildOperation() {
		ContentProviderOperation _operation;
		// Delete is checked before insert, so an object that is pending both yields only a delete.
		if (isPendingDelete()) {
			_operation = ContentProviderOperation.newDelete(PlaylistsContract.withId(playlistId)).build();
		} else if (isPendingInsert()) {
			_operation = ContentProviderOperation.newInsert(PlaylistsContract.CONTENT_URI).withValues(buildContentValues()).build();
		} else {
			if (playlistIdSet) {
				_operation = ContentProviderOperation.newUpdate(PlaylistsContract.withId(playlistId)).withValues(buildContentValues()).build();
			} else {
				throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
			}
		}
		return _operation;
	}

	public final Long getId() {
		return playlistId;
	}

	/**
	 * Passing null marks the object as needing an insert, while any non-null id marks it as an
	 * existing row to update.
	 */
	public final void setId(Long playlistId) {
		this.playlistId = playlistId;
		playlistIdSet = true;
		pendingInsert = playlistId == null ? true : false;
	}

	public final String getName() {
		return playlistName;
	}

	public final void setName(String playlistName) {
		this.playlistName = playlistName;
		playlistNameSet = true;
	}

	public final Integer getSize() {
		return playlistSize;
	}

	public final void setSize(Integer playlistSize) {
		this.playlistSize = playlistSize;
		playlistSizeSet = true;
	}

	public final Integer getSynchronize() {
		return playlistSynchronize;
	}

	public final void setSynchronize(Integer playlistSynchronize) {
		this.playlistSynchronize = playlistSynchronize;
		playlistSynchronizeSet = true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Superclass state goes first, then each value followed by its flag as 1 or 0. readFromParcel
	 * must consume them in exactly this order or the casts there will fail.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(playlistId);
		dest.writeInt(playlistIdSet ? 1 : 0);
		dest.writeValue(playlistName);
		dest.writeInt(playlistNameSet ? 1 : 0);
		dest.writeValue(playlistSize);
		dest.writeInt(playlistSizeSet ? 1 : 0);
		dest.writeValue(playlistSynchronize);
		dest.writeInt(playlistSynchronizeSet ? 1 : 0);
	}

	@Override
	public final void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// readValue restores a value written as null as null, so unset fields come back unchanged,
		// with their flags.
		playlistId = (Long) in.readValue(Long.class.getClassLoader());
		playlistIdSet = in.readInt() == 1;
		playlistName = (String) in.readValue(String.class.getClassLoader());
		playlistNameSet = in.readInt() == 1;
		playlistSize = (Integer) in.readValue(Integer.class.getClassLoader());
		playlistSizeSet = in.readInt() == 1;
		playlistSynchronize = (Integer) in.readValue(Integer.class.getClassLoader());
		playlistSynchronizeSet = in.readInt() == 1;
	}

}
