/*
 * Holds one play queue row, a song id with its play order and shuffle order, and turns its pending
 * state into a single content provider operation. Each field has a flag, and only flagged fields
 * are written, so an update leaves unflagged columns untouched. This class has no loading or
 * setter methods, so here the flags are raised only by readFromParcel or by subclasses.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.os.Parcel;

import ch.lorrolio.xbmc.provider.database.tables.PlayQueueUri;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;

public abstract class BasePlayQueue extends XBMCPersistentObject {

    protected Long rowId = null;
    protected boolean rowIdSet = false;
    protected Integer songId = null;
    protected boolean songIdSet = false;
    protected Integer playOrder = null;
    protected boolean playOrderSet = false;
    protected Integer shuffleOrder = null;
    protected boolean shuffleOrderSet = false;

    /**
     * Example: an object with only songIdSet and playOrderSet true yields the keys songid and
     * playorder. shuffleorder is then left out rather than written as null.
     */
    private ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (rowIdSet) {
            values.put("_id", rowId);
        }
        if (songIdSet) {
            values.put("songid", songId);
        }
        if (playOrderSet) {
            values.put("playorder", playOrder);
        }
        if (shuffleOrderSet) {
            values.put("shuffleorder", shuffleOrder);
        }
        return values;
    }

    public BasePlayQueue() {
        super();
    }

    public BasePlayQueue(Parcel source) {
        super();
        readFromParcel(source);
    }

    @Override
    public final ContentProviderOperation buildOperation() {
        ContentProviderOperation operation;

        // A delete wins over an insert, and only an object with its _id flagged can become an
        // update. Any other object throws the exception below.
        if (isPendingDelete()) {
            operation = ContentProviderOperation.newDelete(PlayQueueUri.uriForId(rowId)).build();
        } else if (isPendingInsert()) {
            operation = ContentProviderOperation.newInsert(PlayQueueUri.contentUri)
                    .withValues(toContentValues())
                    .build();
        } else {
            if (rowIdSet) {
                operation = ContentProviderOperation.newUpdate(PlayQueueUri.uriForId(rowId))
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

        // Each value is followed by its flag. readFromParcel must read the pairs in this same
        // order, after the base class's part.
        dest.writeValue(rowId);
        dest.writeInt(rowIdSet ? 1 : 0);

        dest.writeValue(songId);
        dest.writeInt(songIdSet ? 1 : 0);

        dest.writeValue(playOrder);
        dest.writeInt(playOrderSet ? 1 : 0);

        dest.writeValue(shuffleOrder);
        dest.writeInt(shuffleOrderSet ? 1 : 0);

    }

    @Override
    public final void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        rowId = (Long) source.readValue(Long.class.getClassLoader());
        rowIdSet = source.readInt() == 1;

        songId = (Integer) source.readValue(Integer.class.getClassLoader());
        songIdSet = source.readInt() == 1;

        playOrder = (Integer) source.readValue(Integer.class.getClassLoader());
        playOrderSet = source.readInt() == 1;

        shuffleOrder = (Integer) source.readValue(Integer.class.getClassLoader());
        shuffleOrderSet = source.readInt() == 1;

    }

}
