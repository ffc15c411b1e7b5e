/*
 * Maps rows of the songs table to objects through the app's content resolver and back. Each column
 * value has a paired Set flag recording whether it was loaded from a cursor or assigned by a
 * setter, and only flagged columns are written back, so an object loaded with a partial projection
 * does not blank the columns it never read. The static query methods build a projection, run it
 * against a songs URI and turn each cursor row into a Songs object through fromCursor. save() and
 * buildOperation() choose insert, update or delete from the inherited pending flags. Parcel
 * support writes every value followed by its flag, and reading must consume them in the same
 * order.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.os.Parcel;

import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;

public abstract class BaseSongs extends XBMCPersistentObject
{
	/**
	 * The flag, not nullness, decides whether a column is written: a null value with its flag true
	 * stores SQL NULL, while a false flag leaves the stored column untouched.
	 */
	protected java.lang.Long rowId = null;
	protected boolean rowIdSet = false;
	protected java.lang.Integer itemId = null;
	protected boolean itemIdSet = false;
	protected java.lang.String title = null;
	protected boolean titleSet = false;
	protected java.lang.String artist = null;
	protected boolean artistSet = false;
	protected java.lang.String album = null;
	protected boolean albumSet = false;
	protected java.lang.String genre = null;
	protected boolean genreSet = false;
	protected java.lang.Integer track = null;
	protected boolean trackSet = false;
	protected java.lang.Double rating = null;
	protected boolean ratingSet = false;
	protected java.lang.Double time = null;
	protected boolean timeSet = false;
	protected java.lang.String format = null;
	protected boolean formatSet = false;
	protected java.lang.Integer persistentId = null;
	protected boolean persistentIdSet = false;
	protected java.lang.String thumbnail = null;
	protected boolean thumbnailSet = false;
	protected java.lang.String file = null;
	protected boolean fileSet = false;
	protected java.lang.String remoteFile = null;
	protected boolean remoteFileSet = false;
	protected java.lang.Integer artistId = null;
	protected boolean artistIdSet = false;
	protected java.lang.Integer albumId = null;
	protected boolean albumIdSet = false;
	protected java.lang.String albumArtist = null;
	protected boolean albumArtistSet = false;
	protected java.lang.Integer year = null;
	protected boolean yearSet = false;
	protected java.lang.Integer compilation = null;
	protected boolean compilationSet = false;
	protected java.lang.String dateAdded = null;
	protected boolean dateAddedSet = false;
	
	// A column index of -1 means the column is not part of the projection.
	public static ch.lorrolio.xbmc.provider.database.objects.Songs fromCursor(android.database.Cursor cursor, ch.lorrolio.xbmc.provider.database.autogen.ColumnHelper c)
	{
		ch.lorrolio.xbmc.provider.database.objects.Songs obj = new ch.lorrolio.xbmc.provider.database.objects.Songs();
		// The helper holds the cursor's column indexes, so it must be the SongsColumns built for
		// the same projection the cursor was queried with, or values would be read from the wrong
		// columns.
		if (c == null)
			throw new java.lang.IllegalArgumentException("Trying to use a null column helper with Songs");
		if ((c instanceof ch.lorrolio.xbmc.provider.database.tables.SongsColumns) == false)
			throw new java.lang.IllegalArgumentException("Trying to use wrong type of ColumnHelper with Songs - " + c.getClass().getName());
		ch.lorrolio.xbmc.provider.database.tables.SongsColumns cc = (ch.lorrolio.xbmc.provider.database.tables.SongsColumns) c;
		
		// Numeric columns test isNull first because Cursor.getLong and getInt return 0 for SQL
		// NULL, which would turn a missing value into a real 0. String columns skip the test since
		// getString already yields null.
		if (cc.idIndex != -1)
		{
			obj.rowId = cursor.isNull(cc.idIndex) ? null : cursor.getLong(cc.idIndex);
			obj.rowIdSet = true;
		}
		else
		{
			// A column outside the projection keeps its flag false, so a later save of this object
			// leaves that database column as it is instead of overwriting it with null.
			obj.rowId = null;
			obj.rowIdSet = false;
		}
		if (cc.itemIdIndex != -1)
		{
			obj.itemId = cursor.isNull(cc.itemIdIndex) ? null : cursor.getInt(cc.itemIdIndex);
			obj.itemIdSet = true;
		}
		else
		{
			obj.itemId = null;
			obj.itemIdSet = false;
		}
		if (cc.titleIndex != -1)
		{
			obj.title = cursor.getString(cc.titleIndex);
			obj.titleSet = true;
		}
		else
		{
			obj.title = null;
			obj.titleSet = false;
		}
		if (cc.artistIndex != -1)
		{
			obj.artist = cursor.getString(cc.artistIndex);
			obj.artistSet = true;
		}
		else
		{
			obj.artist = null;
			obj.artistSet = false;
		}
		if (cc.albumIndex != -1)
		{
			obj.album = cursor.getString(cc.albumIndex);
			obj.albumSet = true;
		}
		else
		{
			obj.album = null;
			obj.albumSet = false;
		}
		if (cc.genreIndex != -1)
		{
			obj.genre = cursor.getString(cc.genreIndex);
			obj.genreSet = true;
		}
		else
		{
			obj.genre = null;
			obj.genreSet = false;
		}
		if (cc.trackIndex != -1)
		{
			obj.track = cursor.isNull(cc.trackIndex) ? null : cursor.getInt(cc.trackIndex);
			obj.trackSet = true;
		}
		else
		{
			obj.track = null;
			obj.trackSet = false;
		}
		if (cc.ratingIndex != -1)
		{
			// Doubles follow the same isNull guard as the integer columns, since getDouble would
			// return 0.0 for SQL NULL.
			obj.rating = cursor.isNull(cc.ratingIndex) ? null : cursor.getDouble(cc.ratingIndex);
			obj.ratingSet = true;
		}
		else
		{
			obj.rating = null;
			obj.ratingSet = false;
		}
		if (cc.timeIndex != -1)
		{
			obj.time = cursor.isNull(cc.timeIndex) ? null : cursor.getDouble(cc.timeIndex);
			obj.timeSet = true;
		}
		else
		{
			obj.time = null;
			obj.timeSet = false;
		}
		if (cc.formatIndex != -1)
		{
			obj.format = cursor.getString(cc.formatIndex);
			obj.formatSet = true;
		}
		else
		{
			obj.format = null;
			obj.formatSet = false;
		}
		if (cc.persistentIdIndex != -1)
		{
			obj.persistentId = cursor.isNull(cc.persistentIdIndex) ? null : cursor.getInt(cc.persistentIdIndex);
			obj.persistentIdSet = true;
		}
		else
		{
			obj.persistentId = null;
			obj.persistentIdSet = false;
		}
		if (cc.thumbnailIndex != -1)
		{
			obj.thumbnail = cursor.getString(cc.thumbnailIndex);
			obj.thumbnailSet = true;
		}
		else
		{
			obj.thumbnail = null;
			obj.thumbnailSet = false;
		}
		if (cc.fileIndex != -1)
		{
			obj.file = cursor.getString(cc.fileIndex);
			obj.fileSet = true;
		}
		else
		{
			obj.file = null;
			obj.fileSet = false;
		}
		if (cc.remoteFileIndex != -1)
		{
			obj.remoteFile = cursor.getString(cc.remoteFileIndex);
			obj.remoteFileSet = true;
		}
		else
		{
			obj.remoteFile = null;
			obj.remoteFileSet = false;
		}
		if (cc.artistIdIndex != -1)
		{
			obj.artistId = cursor.isNull(cc.artistIdIndex) ? null : cursor.getInt(cc.artistIdIndex);
			obj.artistIdSet = true;
		}
		else
		{
			obj.artistId = null;
			obj.artistIdSet = false;
		}
		if (cc.albumIdIndex != -1)
		{
			obj.albumId = cursor.isNull(cc.albumIdIndex) ? null : cursor.getInt(cc.albumIdIndex);
			obj.albumIdSet = true;
		}
		else
		{
			obj.albumId = null;
			obj.albumIdSet = false;
		}
		if (cc.albumArtistIndex != -1)
		{
			obj.albumArtist = cursor.getString(cc.albumArtistIndex);
			obj.albumArtistSet = true;
		}
		else
		{
			obj.albumArtist = null;
			obj.albumArtistSet = false;
		}
		if (cc.yearIndex != -1)
		{
			obj.year = cursor.isNull(cc.yearIndex) ? null : cursor.getInt(cc.yearIndex);
			obj.yearSet = true;
		}
		else
		{
			obj.year = null;
			obj.yearSet = false;
		}
		if (cc.compilationIndex != -1)
		{
			obj.compilation = cursor.isNull(cc.compilationIndex) ? null : cursor.getInt(cc.compilationIndex);
			obj.compilationSet = true;
		}
		else
		{
			obj.compilation = null;
			obj.compilationSet = false;
		}
		if (cc.dateAddedIndex != -1)
		{
			obj.dateAdded = cursor.getString(cc.dateAddedIndex);
			obj.dateAddedSet = true;
		}
		else
		{
			obj.dateAdded = null;
			obj.dateAddedSet = false;
		}
		// A row read from the cursor already exists, so clearing the insert flag makes save() and
		// buildOperation() take the update path keyed by rowId.
		obj.pendingInsert = false;
		return obj;
	}
	
	/**
	 * Counts matching rows by sending the filter to the count URI with no projection. Any ?
	 * placeholders in where are bound in order from selectionParams.
	 */
	public static int count(java.lang.String where, java.lang.String[] selectionParams)
	{
		return queryInt(ch.lorrolio.xbmc.provider.database.tables.SongsUri.COUNT_URI, (String[]) null, where, selectionParams, null);
	}
	
	/**
	 * Loads every matching row with the default projection and returns an empty list, never null,
	 * when the resolver returns no cursor or no rows match.
	 */
	public static java.util.ArrayList<ch.lorrolio.xbmc.provider.database.objects.Songs> query(java.lang.String where, java.lang.String[] selectionParams, java.lang.String orderBy)
	{
		ch.lorrolio.xbmc.provider.database.tables.SongsColumns c = ch.lorrolio.xbmc.provider.database.tables.SongsUri.DEFAULT_COLUMNS;
		android.net.Uri uri = ch.lorrolio.xbmc.provider.database.tables.SongsUri.CONTENT_URI;
		c = c == null ? ch.lorrolio.xbmc.provider.database.tables.SongsUri.DEFAULT_COLUMNS : c;

		android.database.Cursor cursor = ch.lorrolio.xbmc.provider.database.XBMCProvider.getAppContext().getContentResolver().query(uri, c.projection, where, selectionParams, orderBy);
		java.util.ArrayList<ch.lorrolio.xbmc.provider.database.objects.Songs> list = new java.util.ArrayList<ch.lorrolio.xbmc.provider.database.objects.Songs>();
		if (cursor != null)
		{
			while (cursor.moveToNext())
				list.add(ch.lorrolio.xbmc.provider.database.objects.Songs.fromCursor(cursor, c));
			// The cursor is closed only after the loop, because fromCursor reads from the cursor's
			// current row on each step.
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Returns the first match using the default columns, or null when nothing matches. With no
	 * orderBy the first row is the one with the lowest _id.
	 */
	public static ch.lorrolio.xbmc.provider.database.objects.Songs queryFirst(java.lang.String where, java.lang.String[] selectionParams, java.lang.String orderBy)
	{
		return queryFirstWithColumns(ch.lorrolio.xbmc.provider.database.tables.SongsUri.DEFAULT_COLUMNS, where, selectionParams, orderBy);
	}
	
	public static ch.lorrolio.xbmc.provider.database.objects.Songs queryFirstWithColumns(java.lang.String[] columns, java.lang.String where, java.lang.String[] selectionParams, java.lang.String orderBy)
	{
		// A null array falls back to the default projection. Otherwise the names are wrapped in a
		// new SongsColumns whose indexes fromCursor then uses, and any column not listed comes
		// back unset.
		ch.lorrolio.xbmc.provider.database.tables.SongsColumns cols = columns == null ? ch.lorrolio.xbmc.provider.database.tables.SongsUri.DEFAULT_COLUMNS : new ch.lorrolio.xbmc.provider.database.tables.SongsColumns(columns);
		return queryFirstWithColumns(cols, where, selectionParams, orderBy);
	}
	
	public static ch.lorrolio.xbmc.provider.database.objects.Songs queryFirstWithColumns(ch.lorrolio.xbmc.provider.database.tables.SongsColumns columns, java.lang.String where, java.lang.String[] selectionParams, java.lang.String orderBy)
	{
		android.net.Uri uri = ch.lorrolio.xbmc.provider.database.tables.SongsUri.CONTENT_URI;
		return queryFirstFromUri(uri, columns, where, selectionParams, orderBy);
	}
	
	/**
	 * Gives the same result as count for the same arguments.
	 */
	public static int countRows(java.lang.String where, java.lang.String[] selectionParams)
	{
		return queryInt(ch.lorrolio.xbmc.provider.database.tables.SongsUri.COUNT_URI, (String[]) null, where, selectionParams, null);
	}
	
	/**
	 * The row id is carried in the URI path, so no where clause is passed. Returns null when no
	 * row has that id.
	 */
	public static ch.lorrolio.xbmc.provider.database.objects.Songs findById(long id)
	{
		ch.lorrolio.xbmc.provider.database.tables.SongsColumns c = ch.lorrolio.xbmc.provider.database.tables.SongsUri.DEFAULT_COLUMNS;
		android.net.Uri uri = ch.lorrolio.xbmc.provider.database.tables.SongsUri.buildUri(id);
		return queryFirstFromUri(uri, c, null, null, null);
	}
	
	public static ch.lorrolio.xbmc.provider.database.objects.Songs findByItemId(java.lang.Integer id)
	{
		ch.lorrolio.xbmc.provider.database.tables.SongsColumns c = ch.lorrolio.xbmc.provider.database.tables.SongsUri.DEFAULT_COLUMNS;
		// id must not be null because toString is called on it. Its text form is placed in the
		// item URI rather than in a where clause.
		android.net.Uri uri = ch.lorrolio.xbmc.provider.database.tables.SongsUri.buildItemUri(id.toString());
		return queryFirstFromUri(uri, c, null, null, null);
	}
	
	public static int countByItemId(java.lang.Integer id)
	{
		// Counts rows whose itemid column equals id, which is bound as a string parameter. A
		// result above 1 means the item id appears more than once.
		return queryInt(ch.lorrolio.xbmc.provider.database.tables.SongsUri.COUNT_URI, (String[]) null, "itemid=?", new java.lang.String[] { id.toString() }, null);
	}
	
	/**
	 * Shared by the single-row lookups. A null helper falls back to the default columns, and the
	 * method returns null when the resolver gives no cursor or the cursor is empty.
	 */
	private static ch.lorrolio.xbmc.provider.database.objects.Songs queryFirstFromUri(android.net.Uri uri, ch.lorrolio.xbmc.provider.database.tables.SongsColumns c, java.lang.String where, java.lang.String[] selectionParams, java.lang.String orderBy)
	{
		c = c == null ? ch.lorrolio.xbmc.provider.database.tables.SongsUri.DEFAULT_COLUMNS : c;
		// LIMIT 1 is appended to the sort clause, so an empty order would leave only " LIMIT 1".
		// Substituting _ID avoids this: orderBy "title" becomes "title LIMIT 1", and null becomes
		// "_id LIMIT 1".
		orderBy = android.text.TextUtils.isEmpty(orderBy) ? android.provider.BaseColumns._ID : orderBy;
		android.database.Cursor cursor = ch.lorrolio.xbmc.provider.database.XBMCProvider.getAppContext().getContentResolver().query(uri, c.projection, where, selectionParams, orderBy + " LIMIT 1");
		ch.lorrolio.xbmc.provider.database.objects.Songs obj = null;
		if (cursor != null)
		{
			if (cursor.moveToFirst())
				obj = fromCursor(cursor, c);
			cursor.close();
		}
		return obj;
	}
	
	/**
	 * Every value starts null and every flag false, so nothing is written until a setter is
	 * called.
	 */
	public BaseSongs()
	{
	}
	
	/**
	 * Restores state through readFromParcel, which reads the superclass part first, in the order
	 * writeToParcel wrote it.
	 */
	public BaseSongs(android.os.Parcel in)
	{
		super();
		readFromParcel(in);
	}
	
	/**
	 * Only flagged columns are put. For example, an object loaded with a projection holding only
	 * _id and title produces values for just those two columns, so an update touches nothing else.
	 */
	private android.content.ContentValues toContentValues()
	{
		android.content.ContentValues cv = new android.content.ContentValues();
		if (this.rowIdSet)
			cv.put("_id", this.rowId);
		if (this.itemIdSet)
			cv.put("itemid", this.itemId);
		if (this.titleSet)
			cv.put("title", this.title);
		if (this.artistSet)
			cv.put("artist", this.artist);
		if (this.albumSet)
			cv.put("album", this.album);
		if (this.genreSet)
			cv.put("genre", this.genre);
		if (this.trackSet)
			cv.put("track", this.track);
		if (this.ratingSet)
			cv.put("rating", this.rating);
		if (this.timeSet)
			cv.put("time", this.time);
		if (this.formatSet)
			cv.put("format", this.format);
		if (this.persistentIdSet)
			cv.put("persistentid", this.persistentId);
		if (this.thumbnailSet)
			cv.put("thumbnail", this.thumbnail);
		if (this.fileSet)
			cv.put("file", this.file);
		if (this.remoteFileSet)
			cv.put("remotefile", this.remoteFile);
		if (this.artistIdSet)
			cv.put("artistid", this.artistId);
		if (this.albumIdSet)
			cv.put("albumid", this.albumId);
		if (this.albumArtistSet)
			cv.put("albumartist", this.albumArtist);
		if (this.yearSet)
			cv.put("year", this.year);
		// The compilation field is stored under the column name iscompilation, unlike the other
		// fields, which use their own names in lower case.
		if (this.compilationSet)
			cv.put("iscompilation", this.compilation);
		if (this.dateAddedSet)
			cv.put("dateadded", this.dateAdded);
		return cv;
	}
	
	/**
	 * Inserts when the object is pending insert, otherwise updates the row addressed by rowId. In
	 * both cases only flagged columns are sent.
	 */
	public final void save()
	{
		if (isPendingInsert())
		{
			android.net.Uri uri = ch.lorrolio.xbmc.provider.database.XBMCProvider.getAppContext().getContentResolver().insert(ch.lorrolio.xbmc.provider.database.tables.SongsUri.CONTENT_URI, toContentValues());
			if (uri != null)
			{
				// The new row id is parsed from the URI's last path segment: a URI ending in /42
				// gives rowId 42. A non-numeric segment makes Long.valueOf throw
				// NumberFormatException.
				rowId = java.lang.Long.valueOf(uri.getLastPathSegment());
				rowIdSet = true;
				pendingInsert = rowId == null;
			}
			// This assignment determines the final flag: it becomes false when the provider
			// returned a URI and stays true when insert returned null, so a later save tries the
			// insert again.
			pendingInsert = uri == null;
		}
		else
		{
			// An update is addressed by rowId, so an object whose id was never loaded or set
			// cannot be saved this way.
			if (rowIdSet == false)
				throw new java.lang.IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
			android.net.Uri uri = ch.lorrolio.xbmc.provider.database.tables.SongsUri.buildUri(this.rowId);
			// The number of rows updated is not checked, so saving an object whose row no longer
			// exists completes without error.
			ch.lorrolio.xbmc.provider.database.XBMCProvider.getAppContext().getContentResolver().update(uri, toContentValues(), null, null);
		}
	}

	/**
	 * Builds but does not apply the operation. A pending delete takes precedence over a pending
	 * insert, and the update branch needs rowId just as save() does.
	 */
	@Override
	public final android.content.ContentProviderOperation buildOperation()
	{
		android.content.ContentProviderOperation o = null;
		if (isPendingDelete())
		{
			o = android.content.ContentProviderOperation.newDelete(ch.lorrolio.xbmc.provider.database.tables.SongsUri.buildUri(this.rowId)).build();
		}
		else if (isPendingInsert())
		{
			o = android.content.ContentProviderOperation.newInsert(ch.lorrolio.xbmc.provider.database.tables.SongsUri.CONTENT_URI).withValues(toContentValues()).build();
		}
		else
		{
			if (rowIdSet == false)
				throw new java.lang.IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
			o = android.content.ContentProviderOperation.newUpdate(ch.lorrolio.xbmc.provider.database.tables.SongsUri.buildUri(this.rowId)).withValues(toContentValues()).build();
		}
		return o;
	}

	public final java.lang.Integer getItemId()
	{
		return this.itemId;
	}
	
	/**
	 * Setting the flag marks the column for writing even when the value is null, which is how a
	 * column is cleared on save.
	 */
	public final void setItemId(java.lang.Integer itemId)
	{
		this.itemId = itemId;
		this.itemIdSet = true;
	}
	
	public java.lang.String getTitle()
	{
		return this.title;
	}
	
	public final void setTitle(java.lang.String title)
	{
		this.title = title;
		this.titleSet = true;
	}
	
	public java.lang.String getArtist()
	{
		return this.artist;
	}
	
	public final void setArtist(java.lang.String artist)
	{
		this.artist = artist;
		this.artistSet = true;
	}
	
	public java.lang.String getAlbum()
	{
		return this.album;
	}
	
	public final void setAlbum(java.lang.String album)
	{
		this.album = album;
		this.albumSet = true;
	}
	
	public java.lang.String getGenre()
	{
		return this.genre;
	}
	
	public final void setGenre(java.lang.String genre)
	{
		this.genre = genre;
		this.genreSet = true;
	}
	
	public final java.lang.Integer getTrack()
	{
		return this.track;
	}
	
	public final void setTrack(java.lang.Integer track)
	{
		this.track = track;
		this.trackSet = true;
	}
	
	public final java.lang.Double getRating()
	{
		return this.rating;
	}
	
	public final void setRating(java.lang.Double rating)
	{
		this.rating = rating;
		this.ratingSet = true;
	}
	
	public final java.lang.Double getTime()
	{
		return this.time;
	}
	
	public final void setTime(java.lang.Double time)
	{
		this.time = time;
		this.timeSet = true;
	}
	
	public final java.lang.String getFormat()
	{
		return this.format;
	}
	
	public final void setFormat(java.lang.String format)
	{
		this.format = format;
		this.formatSet = true;
	}
	
	public final java.lang.Integer getPersistentId()
	{
		return this.persistentId;
	}
	
	public final java.lang.String getThumbnail()
	{
		return this.thumbnail;
	}
	
	public final void setThumbnail(java.lang.String thumbnail)
	{
		this.thumbnail = thumbnail;
		this.thumbnailSet = true;
	}
	
	public final java.lang.String getFile()
	{
		return this.file;
	}
	
	public final void setFile(java.lang.String file)
	{
		this.file = file;
		this.fileSet = true;
	}
	
	public final java.lang.String getRemoteFile()
	{
		return this.remoteFile;
	}
	
	public final void setRemoteFile(java.lang.String remoteFile)
	{
		this.remoteFile = remoteFile;
		this.remoteFileSet = true;
	}
	
	public final java.lang.Integer getArtistId()
	{
		return this.artistId;
	}
	
	public final void setArtistId(java.lang.Integer artistId)
	{
		this.artistId = artistId;
		this.artistIdSet = true;
	}
	
	public final java.lang.Integer getAlbumId()
	{
		return this.albumId;
	}
	
	public final void setAlbumId(java.lang.Integer albumId)
	{
		this.albumId = albumId;
		this.albumIdSet = true;
	}
	
	public java.lang.String getAlbumArtist()
	{
		return this.albumArtist;
	}
	
	public final void setAlbumArtist(java.lang.String albumArtist)
	{
		this.albumArtist = albumArtist;
		this.albumArtistSet = true;
	}
	
	public final java.lang.Integer getYear()
	{
		return this.year;
	}
	
	public final void setYear(java.lang.Integer year)
	{
		this.year = year;
		this.yearSet = true;
	}
	
	public final java.lang.String getDateAdded()
	{
		return this.dateAdded;
	}
	
	public final void setDateAdded(java.lang.String dateAdded)
	{
		this.dateAdded = dateAdded;
		this.dateAddedSet = true;
	}
	
	/**
	 * A return of 0 declares that the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Each field is written as its value followed by its flag as 1 or 0. This order is a fixed
	 * contract with readFromParcel, so adding or moving a field means changing both methods
	 * together.
	 */
	@Override
	public void writeToParcel(android.os.Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		// writeValue records a type tag with each value, which lets null values pass through the
		// parcel.
		dest.writeValue(this.rowId);
		dest.writeInt(this.rowIdSet ? 1 : 0);
		dest.writeValue(this.itemId);
		dest.writeInt(this.itemIdSet ? 1 : 0);
		dest.writeValue(this.title);
		dest.writeInt(this.titleSet ? 1 : 0);
		dest.writeValue(this.artist);
		dest.writeInt(this.artistSet ? 1 : 0);
		dest.writeValue(this.album);
		dest.writeInt(this.albumSet ? 1 : 0);
		dest.writeValue(this.genre);
		dest.writeInt(this.genreSet ? 1 : 0);
		dest.writeValue(this.track);
		dest.writeInt(this.trackSet ? 1 : 0);
		dest.writeValue(this.rating);
		dest.writeInt(this.ratingSet ? 1 : 0);
		dest.writeValue(this.time);
		dest.writeInt(this.timeSet ? 1 : 0);
		dest.writeValue(this.format);
		dest.writeInt(this.formatSet ? 1 : 0);
		dest.writeValue(this.persistentId);
		dest.writeInt(this.persistentIdSet ? 1 : 0);
		dest.writeValue(this.thumbnail);
		dest.writeInt(this.thumbnailSet ? 1 : 0);
		dest.writeValue(this.file);
		dest.writeInt(this.fileSet ? 1 : 0);
		dest.writeValue(this.remoteFile);
		dest.writeInt(this.remoteFileSet ? 1 : 0);
		dest.writeValue(this.artistId);
		dest.writeInt(this.artistIdSet ? 1 : 0);
		dest.writeValue(this.albumId);
		dest.writeInt(this.albumIdSet ? 1 : 0);
		dest.writeValue(this.albumArtist);
		dest.writeInt(this.albumArtistSet ? 1 : 0);
		dest.writeValue(this.year);
		dest.writeInt(this.yearSet ? 1 : 0);
		dest.writeValue(this.compilation);
		dest.writeInt(this.compilationSet ? 1 : 0);
		dest.writeValue(this.dateAdded);
		dest.writeInt(this.dateAddedSet ? 1 : 0);
	}

	/**
	 * Reads back in exactly the order writeToParcel wrote, starting with the superclass state. Any
	 * mismatch shifts every following field.
	 */
	@Override
	public final void readFromParcel(Parcel in)
	{
		super.readFromParcel(in);
		// The cast depends on the value at this position having been written as a Long. A null
		// written earlier reads back as null.
		this.rowId = (java.lang.Long) in.readValue(java.lang.Long.class.getClassLoader());
		// Any integer other than 1 reads back as false.
		this.rowIdSet = in.readInt() == 1;
		this.itemId = (java.lang.Integer) in.readValue(java.lang.Integer.class.getClassLoader());
		this.itemIdSet = in.readInt() == 1;
		this.title = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
		this.titleSet = in.readInt() == 1;
		this.artist = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
		this.artistSet = in.readInt() == 1;
		this.album = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
		this.albumSet = in.readInt() == 1;
		this.genre = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
		this.genreSet = in.readInt() == 1;
		this.track = (java.lang.Integer) in.readValue(java.lang.Integer.class.getClassLoader());
		this.trackSet = in.readInt() == 1;
		this.rating = (java.lang.Double) in.readValue(java.lang.Double.class.getClassLoader());
		this.ratingSet = in.readInt() == 1;
		this.time = (java.lang.Double) in.readValue(java.lang.Double.class.getClassLoader());
		this.timeSet = in.readInt() == 1;
		this.format = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
		this.formatSet = in.readInt() == 1;
		this.persistentId = (java.lang.Integer) in.readValue(java.lang.Integer.class.getClassLoader());
		this.persistentIdSet = in.readInt() == 1;
		this.thumbnail = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
		this.thumbnailSet = in.readInt() == 1;
		this.file = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
		this.fileSet = in.readInt() == 1;
		this.remoteFile = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
		this.remoteFileSet = in.readInt() == 1;
		this.artistId = (java.lang.Integer) in.readValue(java.lang.Integer.class.getClassLoader());
		this.artistIdSet = in.readInt() == 1;
		this.albumId = (java.lang.Integer) in.readValue(java.lang.Integer.class.getClassLoader());
		this.albumIdSet = in.readInt() == 1;
		this.albumArtist = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
		this.albumArtistSet = in.readInt() == 1;
		this.year = (java.lang.Integer) in.readValue(java.lang.Integer.class.getClassLoader());
		this.yearSet = in.readInt() == 1;
		this.compilation = (java.lang.Integer) in.readValue(java.lang.Integer.class.getClassLoader());
		this.compilationSet = in.readInt() == 1;
		this.dateAdded = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
		this.dateAddedSet = in.readInt() == 1;
	}
}
