/*
 * Represents download rows from the provider's downloads URI as nullable fields, each flagged when
 * loaded or assigned. queryList reads rows: it picks a column helper from an optional projection,
 * queries, and maps every row inline into Downloads objects. toContentValues and buildOperation
 * turn flagged fields into a delete, insert or update by row id. The Parcel methods copy values
 * and flags in one fixed order after the superclass state.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import ch.lorrolio.xbmc.provider.database.XBMCProvider;
import ch.lorrolio.xbmc.provider.database.tables.DownloadsUri;
import ch.lorrolio.xbmc.provider.database.tables.PVRChannelsCreator;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;
import ch.lorrolio.xbmc.provider.database.objects.Downloads;

import java.util.ArrayList;

public abstract class BaseDownloads extends XBMCPersistentObject {
    
    /**
     * Each flag decides whether its field is written by toContentValues. A flagged null goes out
     * as NULL, while an unflagged field is omitted.
     */
    protected Long rowId = null;
    protected boolean rowIdSet = false;
    protected String source = null;
    protected boolean sourceSet = false;
    protected Integer songId = null;
    protected boolean songIdSet = false;
    protected String file = null;
    protected boolean fileSet = false;
    protected String status = null;
    protected boolean statusSet = false;
    protected String playlist = null;
    protected boolean playlistSet = false;
    protected String description = null;
    protected boolean descriptionSet = false;
    
    /**
     * Uses DownloadsUri.COLUMN_HELPER when projection is null, and otherwise a PVRChannelsCreator
     * built from the given projection. It returns an empty list, not null, when the cursor is null
     * or has no rows, and closes the cursor when one is returned.
     */
    public static ArrayList<Downloads> queryList(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        PVRChannelsCreator helper = null;
        if (projection == null) {
            helper = DownloadsUri.COLUMN_HELPER;
        } else {
            helper = new PVRChannelsCreator(projection);
        }
        Uri uri = DownloadsUri.CONTENT_URI;
        if (helper == null) {
            helper = DownloadsUri.COLUMN_HELPER;
        }
        
        // The helper's projection array is what the provider is asked for, so the column indexes
        // used below refer to this same query.
        Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(uri, helper.projection, selection, selectionArgs, sortOrder);
        ArrayList<Downloads> result = new ArrayList<Downloads>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // A fresh Downloads is created per row, so no state carries over between rows.
                Downloads download = new Downloads();
                if (helper == null) {
                    throw new IllegalArgumentException("Trying to use a null column helper with Downloads");
                }
                // The helper type check repeats for each row and throws IllegalArgumentException
                // for a null or non-PVRChannelsCreator helper.
                if (!(helper instanceof PVRChannelsCreator)) {
                    throw new IllegalArgumentException("Trying to use wrong type of ColumnHelper with Downloads - "
                            + helper.getClass().getName());
                }
                PVRChannelsCreator columns = (PVRChannelsCreator) helper;
                // An index of -1 leaves the field null and unflagged. For example, if statusIndex
                // is -1, status stays null, statusSet stays false, and a later update will not
                // touch status.
                if (columns.idIndex != -1) {
                    download.rowId = cursor.isNull(columns.idIndex) ? null : Long.valueOf(cursor.getLong(columns.idIndex));
                    download.rowIdSet = true;
                } else {
                    download.rowId = null;
                    download.rowIdSet = false;
                }
                if (columns.sourceIndex != -1) {
                    download.source = cursor.getString(columns.sourceIndex);
                    download.sourceSet = true;
                } else {
                    download.source = null;
                    download.sourceSet = false;
                }
                if (columns.songIdIndex != -1) {
                    // songId tests isNull so a NULL becomes a null Integer; the string columns are
                    // read directly.
                    download.songId = cursor.isNull(columns.songIdIndex) ? null : Integer.valueOf(cursor.getInt(columns.songIdIndex));
                    download.songIdSet = true;
                } else {
                    download.songId = null;
                    download.songIdSet = false;
                }
                if (columns.fileIndex != -1) {
                    download.file = cursor.getString(columns.fileIndex);
                    download.fileSet = true;
                } else {
                    download.file = null;
                    download.fileSet = false;
                }
                if (columns.statusIndex != -1) {
                    download.status = cursor.getString(columns.statusIndex);
                    download.statusSet = true;
                } else {
                    download.status = null;
                    download.statusSet = false;
                }
                if (columns.playlistIndex != -1) {
                    download.playlist = cursor.getString(columns.playlistIndex);
                    download.playlistSet = true;
                } else {
                    download.playlist = null;
                    download.playlistSet = false;
                }
                if (columns.descriptionIndex != -1) {
                    download.description = cursor.getString(columns.descriptionIndex);
                    download.descriptionSet = true;
                } else {
                    download.description = null;
                    download.descriptionSet = false;
                }
                // isNew is cleared because each object comes from a stored row.
                download.isNew = false;
                result.add(download);
            }
            
            cursor.close();
        }
        
        return result;
    }
    
    /**
     * Collects only flagged fields under lowercase keys, for example songId as "songid". An object
     * loaded with every column located therefore sends all seven keys.
     */
    private ContentValues toContentValues() {
        ContentValues result = new ContentValues();
        if (rowIdSet) {
            result.put("_id", rowId);
        }
        if (sourceSet) {
            result.put("source", source);
        }
        if (songIdSet) {
            result.put("songid", songId);
        }
        if (fileSet) {
            result.put("file", file);
        }
        if (statusSet) {
            result.put("status", status);
        }
        if (playlistSet) {
            result.put("playlist", playlist);
        }
        if (descriptionSet) {
            result.put("description", description);
        }
        return result;
    }
    
    /**
     * Deletes by row id when a delete is pending, inserts flagged values when an insert is
     * pending, and otherwise updates by row id. An update throws IllegalArgumentException when
     * rowIdSet is false.
     */
    @Override
    public final ContentProviderOperation buildOperation() {
        ContentProviderOperation result = null;
        
        if (isPendingDelete()) {
            result = ContentProviderOperation.newDelete(DownloadsUri.buildIdUri(rowId.longValue())).build();
        } else if (isPendingInsert()) {
            result = ContentProviderOperation.newInsert(DownloadsUri.CONTENT_URI).withValues(toContentValues()).build();
        } else {
            if (!rowIdSet) {
                throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
            }
            result = ContentProviderOperation.newUpdate(DownloadsUri.buildIdUri(rowId.longValue())).withValues(toContentValues()).build();
        }
        
        return result;
    }
    
    public final Integer getSongId() {
        return songId;
    }
    
    public final String getFile() {
        return file;
    }
    
    public BaseDownloads() {
    }
    
    /**
     * Restores fields through the final readFromParcel in writeToParcel's order.
     */
    public BaseDownloads(Parcel in) {
        readFromParcel(in);
    }
    
    /**
     * Writes superclass state, then each value followed by its flag as 1 or 0. The sequence must
     * match readFromParcel exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        
        dest.writeValue(rowId);
        dest.writeInt(rowIdSet ? 1 : 0);
        dest.writeValue(source);
        dest.writeInt(sourceSet ? 1 : 0);
        dest.writeValue(songId);
        dest.writeInt(songIdSet ? 1 : 0);
        dest.writeValue(file);
        dest.writeInt(fileSet ? 1 : 0);
        dest.writeValue(status);
        dest.writeInt(statusSet ? 1 : 0);
        dest.writeValue(playlist);
        dest.writeInt(playlistSet ? 1 : 0);
        dest.writeValue(description);
        dest.writeInt(descriptionSet ? 1 : 0);
    }
    
    /**
     * Reads values and flags in the written order. A flag integer other than 1 becomes false.
     */
    @Override
    public final void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        
        rowId = (Long)in.readValue(Long.class.getClassLoader());
        rowIdSet = in.readInt() == 1 ? true : false;
        source = (String)in.readValue(String.class.getClassLoader());
        sourceSet = in.readInt() == 1 ? true : false;
        songId = (Integer)in.readValue(Integer.class.getClassLoader());
        songIdSet = in.readInt() == 1 ? true : false;
        file = (String)in.readValue(String.class.getClassLoader());
        fileSet = in.readInt() == 1 ? true : false;
        status = (String)in.readValue(String.class.getClassLoader());
        statusSet = in.readInt() == 1 ? true : false;
        playlist = (String)in.readValue(String.class.getClassLoader());
        playlistSet = in.readInt() == 1 ? true : false;
        description = (String)in.readValue(String.class.getClassLoader());
        descriptionSet = in.readInt() == 1 ? true : false;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
}
