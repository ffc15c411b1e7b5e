/*
 * Represents one row of the top-100 albums table, with optional _id and albumid, each tracked by
 * an assigned flag. Only assigned fields go into ContentValues, so an insert omits the rest and an
 * update leaves them alone. buildOperation picks delete, insert or update from the pending flags
 * of XBMCPersistentObject. Parcel support writes the base flag, then each value with its flag, and
 * reads them back in the same order.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;

import ch.lorrolio.xbmc.provider.database.contract.AlbumTop100Table;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;

public abstract class BaseAlbumTop100 extends XBMCPersistentObject {

    protected Long rowId = null;
    protected boolean rowIdSet = false;

    protected Integer albumId = null;
    protected boolean albumIdSet = false;

    /**
     * Deletes matching rows from the top-100 table and returns the deleted count.
     */
    public static int deleteAll(String whereClause, String[] whereValues) {
        int rows;
        Uri uri = AlbumTop100Table.CONTENT_URI;
        rows = XBMCPersistentObject.deleteRows(uri, whereClause, whereValues);
        return rows;
    }

    public BaseAlbumTop100() {
    }

    public BaseAlbumTop100(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Columns are emitted only when flagged; an object with only rowId set produces just "_id".
     */
    private ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (rowIdSet) values.put("_id", rowId);
        if (albumIdSet) values.put("albumid", albumId);
        return values;
    }

    @Override
    public final ContentProviderOperation buildOperation() {
        ContentProviderOperation op;
        // A pending delete overrides everything else and uses rowId for the item URI.
        if (isPendingDelete()) {
            op = ContentProviderOperation.newDelete(AlbumTop100Table.buildItemUri(rowId))
                    .build();
        } else if (isPendingInsert()) {
            op = ContentProviderOperation
                    .newInsert(AlbumTop100Table.CONTENT_URI)
                    .withValues(toContentValues())
                    .build();
        } else {
            // Without an assigned id there is no row to update, so an IllegalArgumentException is
            // thrown.
            if (!rowIdSet) {
                throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
            }
            op = ContentProviderOperation.newUpdate(AlbumTop100Table.buildItemUri(rowId))
                    .withValues(toContentValues())
                    .build();
        }
        return op;
    }

    /**
     * Marks albumid as assigned, so it is written even when the value is null.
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
        // Reads the base flag, rowId, its flag, albumId, its flag, the same order writeToParcel
        // uses.
        super.readFromParcel(in);
        rowId = (Long) in.readValue(Long.class.getClassLoader());
        rowIdSet = in.readInt() == 1;
        albumId = (Integer) in.readValue(Integer.class.getClassLoader());
        albumIdSet = in.readInt() == 1;
    }

}
