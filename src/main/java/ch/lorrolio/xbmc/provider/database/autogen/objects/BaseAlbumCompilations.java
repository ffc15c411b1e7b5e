/*
 * Represents one row of the album compilations table: an optional _id and albumid, each paired
 * with a flag recording whether it was assigned. Only assigned fields reach ContentValues, so
 * unassigned columns are omitted from an insert and left alone by an update. buildOperation picks
 * delete, insert or update from the inherited pending flags. Parcel writes the base flag, then
 * each value with its flag, and reads them back in the same order.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;

import ch.lorrolio.xbmc.provider.database.contract.AlbumCompilationsTable;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;

public abstract class BaseAlbumCompilations extends XBMCPersistentObject {

    protected Long rowId = null;
    /**
     * Separates "never assigned" from "assigned null", since a null value with the flag true is
     * still written.
     */
    protected boolean rowIdSet = false;

    protected Integer albumId = null;
    protected boolean albumIdSet = false;

    public static int deleteAll(String whereClause, String[] whereValues) {
        int rows;
        Uri uri = AlbumCompilationsTable.CONTENT_URI;
        rows = XBMCPersistentObject.deleteRows(uri, whereClause, whereValues);
        return rows;
    }

    public BaseAlbumCompilations() {
    }

    /**
     * Restores state through readFromParcel, which expects the layout written by writeToParcel.
     */
    public BaseAlbumCompilations(Parcel in) {
        readFromParcel(in);
    }

    private ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Each column is included only when its flag is set; for example, after only setAlbumId
        // the values hold just "albumid".
        if (rowIdSet) values.put("_id", rowId);
        if (albumIdSet) values.put("albumid", albumId);
        return values;
    }

    @Override
    public final ContentProviderOperation buildOperation() {
        ContentProviderOperation op;
        // Delete is checked first and builds the item URI from rowId alone.
        if (isPendingDelete()) {
            op = ContentProviderOperation.newDelete(AlbumCompilationsTable.buildItemUri(rowId))
                    .build();
        } else if (isPendingInsert()) {
            op = ContentProviderOperation
                    .newInsert(AlbumCompilationsTable.CONTENT_URI)
                    .withValues(toContentValues())
                    .build();
        } else {
            // An update targets a row by id, so without an assigned id no operation is built.
            if (!rowIdSet) {
                throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
            }
            op = ContentProviderOperation.newUpdate(AlbumCompilationsTable.buildItemUri(rowId))
                    .withValues(toContentValues())
                    .build();
        }
        return op;
    }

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
        super.readFromParcel(in);
        // The read order must match writeToParcel: base flag, rowId, its flag, albumId, its flag.
        rowId = (Long) in.readValue(Long.class.getClassLoader());
        rowIdSet = in.readInt() == 1;
        albumId = (Integer) in.readValue(Integer.class.getClassLoader());
        albumIdSet = in.readInt() == 1;
    }
}
