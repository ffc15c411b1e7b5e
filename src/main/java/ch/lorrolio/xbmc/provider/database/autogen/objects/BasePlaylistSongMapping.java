/*
 * Holds one row linking a playlist id to a song id and turns its pending state into a content
 * provider delete, insert or update. The flag beside each field decides which columns
 * toContentValues writes, and the parcel methods carry each value followed by its flag. A static
 * delete removes mappings by selection without loading them first.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.os.Parcel;

import ch.lorrolio.xbmc.provider.database.tables.PlaylistSongMappingUri;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;

public abstract class BasePlaylistSongMapping extends XBMCPersistentObject {

    protected Long rowId = null;
    protected boolean rowIdSet = false;
    protected Integer playlistId = null;
    protected boolean playlistIdSet = false;
    protected Integer songId = null;
    protected boolean songIdSet = false;

    /**
     * Delete 0 or more PlaylistSongMappings based on a selection
     *
     * @param selection where clause
     * @param selectionArgs arguments of the where clause
     * @return number of items deleted
     */
    public static int delete(String selection, String[] selectionArgs) {
        // Deletes directly through the provider via the base class's deleteRows. Objects already
        // in memory are not marked pending delete and may still describe the removed rows.
        return deleteRows(PlaylistSongMappingUri.contentUri, selection, selectionArgs);
    }

    /**
     * Only flagged fields are put, keyed playlistid and songid. A flagged null is written as null,
     * while an unflagged field leaves its column unchanged on update.
     */
    private ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (rowIdSet) {
            values.put("_id", rowId);
        }
        if (playlistIdSet) {
            values.put("playlistid", playlistId);
        }
        if (songIdSet) {
            values.put("songid", songId);
        }
        return values;
    }

    public BasePlaylistSongMapping() {
        super();
    }

    public BasePlaylistSongMapping(Parcel source) {
        super();
        readFromParcel(source);
    }

    @Override
    public final ContentProviderOperation buildOperation() {
        ContentProviderOperation operation;

        // The precedence is delete, then insert, then update by _id. An update without rowIdSet
        // throws instead of writing to an unknown row.
        if (isPendingDelete()) {
            operation = ContentProviderOperation.newDelete(PlaylistSongMappingUri.uriForId(rowId)).build();
        } else if (isPendingInsert()) {
            operation = ContentProviderOperation.newInsert(PlaylistSongMappingUri.contentUri)
                    .withValues(toContentValues())
                    .build();
        } else {
            if (rowIdSet) {
                operation = ContentProviderOperation.newUpdate(PlaylistSongMappingUri.uriForId(rowId))
                        .withValues(toContentValues())
                        .build();
            } else {
                throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
            }
        }

        return operation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Value and flag pairs are written in the order readFromParcel reads them back, so
        // changing one method means changing the other.
        dest.writeValue(rowId);
        dest.writeInt(rowIdSet ? 1 : 0);

        dest.writeValue(playlistId);
        dest.writeInt(playlistIdSet ? 1 : 0);

        dest.writeValue(songId);
        dest.writeInt(songIdSet ? 1 : 0);

    }

    @Override
    public final void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        rowId = (Long) source.readValue(Long.class.getClassLoader());
        rowIdSet = source.readInt() == 1;

        playlistId = (Integer) source.readValue(Integer.class.getClassLoader());
        playlistIdSet = source.readInt() == 1;

        songId = (Integer) source.readValue(Integer.class.getClassLoader());
        songIdSet = source.readInt() == 1;

    }

}
