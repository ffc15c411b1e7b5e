/*
 * Represents one row of the recently-played albums table: optional _id, albumid and lastplayed,
 * each with an assigned flag. toContentValues includes only assigned fields, so unassigned columns
 * are skipped on insert and untouched on update. buildOperation chooses delete, insert or update
 * from the inherited pending flags. Parcel support writes the base flag, then each value and its
 * flag, in a fixed order that readFromParcel repeats.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;

import ch.lorrolio.xbmc.provider.database.contract.AlbumRecentlyPlayedTable;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;

public abstract class BaseAlbumRecentlyPlayed extends XBMCPersistentObject {

    /**
     * Deletes rows of the recently-played table matching the clause and returns how many were
     * removed.
     */
    public static int deleteAll(String whereClause, String[] whereValues) {
        int rows;
        Uri uri = AlbumRecentlyPlayedTable.CONTENT_URI;
        rows = XBMCPersistentObject.deleteRows(uri, whereClause, whereValues);
        return rows;
    }

    public BaseAlbumRecentlyPlayed() {
    }

    public BaseAlbumRecentlyPlayed(Parcel in) {
        readFromParcel(in);
    }

    protected Long rowId = null;
    protected boolean rowIdSet = false;

    protected Integer albumId = null;
    protected boolean albumIdSet = false;

    /**
     * Kept as a String and written as-is under "lastplayed"; nothing here parses it.
     */
    protected String lastPlayed = null;
    protected boolean lastPlayedSet = false;

    /**
     * Only flagged columns are written; setting only albumId gives a single "albumid" entry.
     */
    private ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (rowIdSet) values.put("_id", rowId);
        if (albumIdSet) values.put("albumid", albumId);
        if (lastPlayedSet) values.put("lastplayed", lastPlayed);
        return values;
    }

    @Override
    public final ContentProviderOperation buildOperation() {
        ContentProviderOperation op;
        // Delete is checked before insert and addresses the row by rowId.
        if (isPendingDelete()) {
            op = ContentProviderOperation.newDelete(AlbumRecentlyPlayedTable.buildItemUri(rowId))
                    .build();
        } else if (isPendingInsert()) {
            op = ContentProviderOperation
                    .newInsert(AlbumRecentlyPlayedTable.CONTENT_URI)
                    .withValues(toContentValues())
                    .build();
        } else {
            // Updating an existing row requires its id; without it an IllegalArgumentException is
            // thrown instead of an operation.
            if (!rowIdSet) {
                throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
            }
            op = ContentProviderOperation.newUpdate(AlbumRecentlyPlayedTable.buildItemUri(rowId))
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
        // Order after the base flag: rowId, flag, albumId, flag, lastPlayed, flag.
        super.writeToParcel(dest, flags);
        dest.writeValue(rowId);
        dest.writeInt(rowIdSet ? 1 : 0);
        dest.writeValue(albumId);
        dest.writeInt(albumIdSet ? 1 : 0);
        dest.writeValue(lastPlayed);
        dest.writeInt(lastPlayedSet ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final void readFromParcel(Parcel in) {
        // Reads in exactly the order writeToParcel wrote, so both methods must change together.
        super.readFromParcel(in);
        rowId = (Long) in.readValue(Long.class.getClassLoader());
        rowIdSet = in.readInt() == 1;
        albumId = (Integer) in.readValue(Integer.class.getClassLoader());
        albumIdSet = in.readInt() == 1;
        lastPlayed = (String) in.readValue(String.class.getClassLoader());
        lastPlayedSet = in.readInt() == 1;
    }

}
