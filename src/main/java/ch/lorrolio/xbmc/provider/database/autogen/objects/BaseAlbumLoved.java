/*
 * Represents one row of the loved-albums table, with optional _id and albumid, each tracked by an
 * assigned flag. A row can be looked up by album id or written straight through the content
 * resolver. findByAlbumId copies only the projected columns and marks the result as existing, so a
 * later save updates it. A new object's save inserts and takes the row id from the returned URI.
 * buildOperation produces the same delete, insert or update choice as a ContentProviderOperation
 * for batching, and Parcel support writes the values with their flags in a fixed order.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import ch.lorrolio.xbmc.provider.database.XBMCProvider;
import ch.lorrolio.xbmc.provider.database.contract.AlbumLovedColumns;
import ch.lorrolio.xbmc.provider.database.contract.AlbumLovedTable;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;
import ch.lorrolio.xbmc.provider.database.objects.AlbumLoved;

public abstract class BaseAlbumLoved extends XBMCPersistentObject {

    /**
     * Deletes rows of the loved table matching the clause and returns the count.
     */
    public static int deleteAll(String whereClause, String[] whereValues) {
        int rows;
        Uri uri = AlbumLovedTable.CONTENT_URI;
        rows = XBMCPersistentObject.deleteRows(uri, whereClause, whereValues);
        return rows;
    }

    public BaseAlbumLoved() {
    }

    public BaseAlbumLoved(Parcel in) {
        readFromParcel(in);
    }

    protected Long rowId = null;
    protected boolean rowIdSet = false;

    protected Integer albumId = null;
    protected boolean albumIdSet = false;

    /**
     * Looks up the row through the item URI built from the album id's string form, so albumId must
     * not be null. It returns null when the cursor is null or empty, otherwise an AlbumLoved
     * filled from the first row.
     */
    public static AlbumLoved findByAlbumId(Integer albumId) {
        AlbumLoved result = null;
        AlbumLovedColumns columns = AlbumLovedTable.COLUMNS;
        Uri uri = AlbumLovedTable.buildItemUri(albumId.toString());
        if (columns == null) {
            columns = AlbumLovedTable.COLUMNS;
        }
        // The condition tests a null string, so orderBy is always "_id".
        String orderBy = TextUtils.isEmpty(null) ? "_id" : null;
        ContentResolver cr = XBMCProvider.getInstance().getContentResolver();
        // LIMIT is appended to the sort text, so at most the row with the lowest _id is read.
        String sortOrder = orderBy + " LIMIT 1";
        Cursor cursor = cr.query(uri, columns.projection, null, null, sortOrder);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = new AlbumLoved();
                if (columns == null) throw new IllegalArgumentException("Trying to use a null column helper with AlbumLoved");
                if (!(columns instanceof AlbumLovedColumns)) throw new IllegalArgumentException("Trying to use wrong type of ColumnHelper with AlbumLoved - " + columns.getClass().getName());
                AlbumLovedColumns projectedColumns = (AlbumLovedColumns) columns;
                // An index of -1 means the column was not in the projection, so its value stays
                // null and its flag false; a projected SQL NULL gives null with the flag true.
                if (projectedColumns.rowIdIndex != -1) {
                    result.rowId = cursor.isNull(projectedColumns.rowIdIndex) ? null : cursor.getLong(projectedColumns.rowIdIndex);
                    result.rowIdSet = true;
                } else {
                    result.rowId = null;
                    result.rowIdSet = false;
                }
                if (projectedColumns.albumIdIndex != -1) {
                    result.albumId = cursor.isNull(projectedColumns.albumIdIndex) ? null : cursor.getInt(projectedColumns.albumIdIndex);
                    result.albumIdSet = true;
                } else {
                    result.albumId = null;
                    result.albumIdSet = false;
                }
                // A loaded row already exists, so save and buildOperation take the update path.
                result.pendingInsert = false;
            }
            cursor.close();
        }
        return result;
    }

    private ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (rowIdSet) values.put("_id", rowId);
        if (albumIdSet) values.put("albumid", albumId);
        return values;
    }

    /**
     * On insert, the row id is parsed from the last segment of the returned URI; for example, a
     * URI ending in "/42" gives rowId 42 and rowIdSet true. A null URI leaves the object pending
     * insert. Otherwise it updates by id with only the assigned columns.
     */
    public final void save() {
        if (isPendingInsert()) {
            Uri uri = XBMCProvider.getInstance().getContentResolver().insert(AlbumLovedTable.CONTENT_URI, toContentValues());
            if (uri != null) {
                // Long.valueOf throws NumberFormatException if the last segment is not a number.
                this.rowId = Long.valueOf(uri.getLastPathSegment());
                this.rowIdSet = true;
                this.pendingInsert = this.rowId == null;
            }

            // Once the insert returns a row, later saves go through the update path.
            this.pendingInsert = uri == null;
        } else {
            // An existing row can only be updated by id, so an unassigned id is rejected before
            // any call to the resolver.
            if (!this.rowIdSet) {
                throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
            }

            Uri itemUri = AlbumLovedTable.buildItemUri(this.rowId);
            XBMCProvider.getInstance().getContentResolver().update(itemUri, this.toContentValues(), null, null);
        }
    }

    @Override
    public final ContentProviderOperation buildOperation() {
        ContentProviderOperation op;
        // Delete comes first, then insert for new objects, otherwise an update by rowId with only
        // the assigned columns.
        if (isPendingDelete()) {
            op = ContentProviderOperation.newDelete(AlbumLovedTable.buildItemUri(rowId))
                    .build();
        } else if (isPendingInsert()) {
            op = ContentProviderOperation
                    .newInsert(AlbumLovedTable.CONTENT_URI)
                    .withValues(toContentValues())
                    .build();
        } else {
            if (!rowIdSet) {
                throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
            }
            op = ContentProviderOperation.newUpdate(AlbumLovedTable.buildItemUri(rowId))
                    .withValues(toContentValues())
                    .build();
        }
        return op;
    }

    /**
     * Setting the field also sets its flag, so albumid is written even when the value is null.
     */
    public final void setAlbumId(Integer albumId) {
        this.albumId = albumId;
        this.albumIdSet = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(rowId);
        dest.writeInt(rowIdSet ? 1 : 0);
        dest.writeValue(albumId);
        dest.writeInt(albumIdSet ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final void readFromParcel(Parcel in) {
        // Mirrors writeToParcel: base flag, rowId, its flag, albumId, its flag.
        super.readFromParcel(in);
        rowId = (Long) in.readValue(Long.class.getClassLoader());
        rowIdSet = in.readInt() == 1;
        albumId = (Integer) in.readValue(Integer.class.getClassLoader());
        albumIdSet = in.readInt() == 1;
    }

}
