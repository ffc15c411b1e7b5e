/*
 * Maps artist rows between the provider's artists URI and an Artists object whose fields each
 * carry a flag for whether they were loaded or assigned. fromCursor is the single mapping step.
 * queryList applies it to every row of a filtered, sorted query, and getArtistById applies it to
 * the first row of a by-id lookup, both with the MoviesCreator helper from ArtistsUri. Setters
 * change values and raise flags, toContentValues emits only flagged columns, and buildOperation
 * turns them into a delete, insert or update keyed on rowId. Parcel writing and reading mirror
 * each other field by field.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import ch.lorrolio.xbmc.provider.database.XBMCProvider;
import ch.lorrolio.xbmc.provider.database.tables.ArtistsUri;
import ch.lorrolio.xbmc.provider.database.tables.MoviesCreator;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;
import ch.lorrolio.xbmc.provider.database.autogen.ColumnHelper;
import ch.lorrolio.xbmc.provider.database.objects.Artists;

import java.util.ArrayList;

public abstract class BaseArtists extends XBMCPersistentObject {
    
    /**
     * The flag beside each field decides whether toContentValues writes it. A flagged null is
     * written as NULL, while an unflagged field is omitted.
     */
    protected Long rowId = null;
    protected boolean rowIdSet = false;
    protected Integer artistId = null;
    protected boolean artistIdSet = false;
    /**
     * The name field is stored in and read from the column keyed "artist", not "name".
     */
    protected String name = null;
    protected boolean nameSet = false;
    protected String fanart = null;
    protected boolean fanartSet = false;
    protected String thumbnail = null;
    protected boolean thumbnailSet = false;
    protected String musicBrainzArtistId = null;
    protected boolean musicBrainzArtistIdSet = false;
    protected String description = null;
    protected boolean descriptionSet = false;
    protected String yearsActive = null;
    protected boolean yearsActiveSet = false;
    protected String born = null;
    protected boolean bornSet = false;
    
    /**
     * Maps the cursor's current row without moving the cursor, so the caller must position it
     * first. The cursor also stays open. A null helper, or one that is not a MoviesCreator, throws
     * IllegalArgumentException before any read.
     */
    public static Artists fromCursor(Cursor cursor, ColumnHelper argHelper) {
        Artists result = new Artists();
        if (argHelper == null) {
            throw new IllegalArgumentException("Trying to use a null column helper with Artists");
        }
        if (!(argHelper instanceof MoviesCreator)) {
            throw new IllegalArgumentException("Trying to use wrong type of ColumnHelper with Artists - "
                    + argHelper.getClass().getName());
        }
        MoviesCreator columns = (MoviesCreator) argHelper;
        // An index of -1 leaves the field null and its flag false. Any other index sets the flag
        // even when the value is NULL.
        if (columns.idIndex != -1) {
            // Numeric columns test isNull first, so a NULL becomes a null wrapper rather than a
            // primitive read.
            result.rowId = cursor.isNull(columns.idIndex) ? null : Long.valueOf(cursor.getLong(columns.idIndex));
            result.rowIdSet = true;
        } else {
            result.rowId = null;
            result.rowIdSet = false;
        }
        if (columns.artistIdIndex != -1) {
            result.artistId = cursor.isNull(columns.artistIdIndex) ? null : Integer.valueOf(cursor.getInt(columns.artistIdIndex));
            result.artistIdSet = true;
        } else {
            result.artistId = null;
            result.artistIdSet = false;
        }
        // The helper's artistIndex feeds the name field, matching the "artist" key used when
        // writing.
        if (columns.artistIndex != -1) {
            result.name = cursor.getString(columns.artistIndex);
            result.nameSet = true;
        } else {
            result.name = null;
            result.nameSet = false;
        }
        if (columns.fanartIndex != -1) {
            result.fanart = cursor.getString(columns.fanartIndex);
            result.fanartSet = true;
        } else {
            result.fanart = null;
            result.fanartSet = false;
        }
        if (columns.thumbnailIndex != -1) {
            result.thumbnail = cursor.getString(columns.thumbnailIndex);
            result.thumbnailSet = true;
        } else {
            result.thumbnail = null;
            result.thumbnailSet = false;
        }
        if (columns.musicBrainzArtistIdIndex != -1) {
            result.musicBrainzArtistId = cursor.getString(columns.musicBrainzArtistIdIndex);
            result.musicBrainzArtistIdSet = true;
        } else {
            result.musicBrainzArtistId = null;
            result.musicBrainzArtistIdSet = false;
        }
        if (columns.descriptionIndex != -1) {
            result.description = cursor.getString(columns.descriptionIndex);
            result.descriptionSet = true;
        } else {
            result.description = null;
            result.descriptionSet = false;
        }
        if (columns.yearsActiveIndex != -1) {
            result.yearsActive = cursor.getString(columns.yearsActiveIndex);
            result.yearsActiveSet = true;
        } else {
            result.yearsActive = null;
            result.yearsActiveSet = false;
        }
        if (columns.bornIndex != -1) {
            result.born = cursor.getString(columns.bornIndex);
            result.bornSet = true;
        } else {
            result.born = null;
            result.bornSet = false;
        }
        // isNew is cleared because the object now reflects a row read from the provider.
        result.isNew = false;
        return result;
    }
    
    /**
     * Returns every row matching selection in sortOrder, each mapped through Artists.fromCursor,
     * always with the default ArtistsUri.COLUMN_HELPER projection. The result is an empty list,
     * not null, when the cursor is null or has no rows.
     */
    public static ArrayList<Artists> queryList(String selection, String[] selectionArgs, String sortOrder) {
        MoviesCreator helper = ArtistsUri.COLUMN_HELPER;
        Uri uri = ArtistsUri.CONTENT_URI;
        if (helper == null) {
            helper = ArtistsUri.COLUMN_HELPER;
        }
        Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(uri, helper.projection, selection, selectionArgs, sortOrder);
        ArrayList<Artists> result = new ArrayList<Artists>();
        if (cursor != null) {
            // moveToNext starts from before the first row, so each row is visited once and
            // fromCursor sees a positioned cursor.
            while (cursor.moveToNext()) {
                result.add(Artists.fromCursor(cursor, helper));
            }
            
            // This method closes the cursor because fromCursor leaves it open.
            cursor.close();
        }
        
        return result;
    }
    
    /**
     * Fetches one artist by the id appended through ArtistsUri.buildUri, or returns null when no
     * row comes back. argArtistId is dereferenced, so it must not be null.
     */
    public static Artists getArtistById(Integer argArtistId) {
        Artists result = null;
        MoviesCreator helper = ArtistsUri.COLUMN_HELPER;
        Uri uri = ArtistsUri.buildUri(argArtistId.toString());
        if (helper == null) {
            helper = ArtistsUri.COLUMN_HELPER;
        }
        // no sort order given, fall back to the row id
        String sortOrder = TextUtils.isEmpty(null) ? "_id" : null;
        // sortOrder is always "_id" here, so the provider receives "_id LIMIT 1" as its sort
        // argument.
        Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(uri, helper.projection, null, null, sortOrder + " LIMIT 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = fromCursor(cursor, helper);
            }
            
            cursor.close();
        }
        
        return result;
    }
    
    /**
     * Delegates to the inherited countRows on the artists content URI with the selection passed
     * through unchanged.
     */
    public static int count(String selection, String[] selectionArgs) {
        return countRows(ArtistsUri.CONTENT_URI, selection, selectionArgs);
    }
    
    /**
     * Emits only flagged fields. Example: an artist loaded with every column located, then given
     * setBorn(null), sends all nine keys with born as NULL, and name goes out under "artist".
     */
    private ContentValues toContentValues() {
        ContentValues result = new ContentValues();
        if (rowIdSet) {
            result.put("_id", rowId);
        }
        if (artistIdSet) {
            result.put("artistid", artistId);
        }
        if (nameSet) {
            result.put("artist", name);
        }
        if (fanartSet) {
            result.put("fanart", fanart);
        }
        if (thumbnailSet) {
            result.put("thumbnail", thumbnail);
        }
        if (musicBrainzArtistIdSet) {
            result.put("musicbrainzartistid", musicBrainzArtistId);
        }
        if (descriptionSet) {
            result.put("description", description);
        }
        if (yearsActiveSet) {
            result.put("yearsactive", yearsActive);
        }
        if (bornSet) {
            result.put("born", born);
        }
        return result;
    }
    
    /**
     * Deletes by row id when a delete is pending, inserts flagged values when an insert is
     * pending, and otherwise updates by row id. The update path first requires rowIdSet, throwing
     * IllegalArgumentException if it is false.
     */
    @Override
    public final ContentProviderOperation buildOperation() {
        ContentProviderOperation result = null;
        
        if (isPendingDelete()) {
            result = ContentProviderOperation.newDelete(ArtistsUri.buildIdUri(rowId.longValue())).build();
        } else if (isPendingInsert()) {
            result = ContentProviderOperation.newInsert(ArtistsUri.CONTENT_URI).withValues(toContentValues()).build();
        } else {
            if (!rowIdSet) {
                throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
            }
            result = ContentProviderOperation.newUpdate(ArtistsUri.buildIdUri(rowId.longValue())).withValues(toContentValues()).build();
        }
        
        return result;
    }
    
    public final Integer getArtistId() {
        return artistId;
    }
    
    public final void setArtistId(Integer argArtistId) {
        artistId = argArtistId;
        artistIdSet = true;
    }
    
    public final String getName() {
        return name;
    }
    
    /**
     * The value set here is saved under the "artist" column.
     */
    public final void setName(String argName) {
        name = argName;
        nameSet = true;
    }
    
    public final String getFanart() {
        return fanart;
    }
    
    public final void setFanart(String argFanart) {
        fanart = argFanart;
        fanartSet = true;
    }
    
    public final String getThumbnail() {
        return thumbnail;
    }
    
    public final void setThumbnail(String argThumbnail) {
        thumbnail = argThumbnail;
        thumbnailSet = true;
    }
    
    public final void setMusicBrainzArtistId(String argMusicBrainzArtistId) {
        musicBrainzArtistId = argMusicBrainzArtistId;
        musicBrainzArtistIdSet = true;
    }
    
    public final String getDescription() {
        return description;
    }
    
    public final void setDescription(String argDescription) {
        description = argDescription;
        descriptionSet = true;
    }
    
    public final String getYearsActive() {
        return yearsActive;
    }
    
    public final void setYearsActive(String argYearsActive) {
        yearsActive = argYearsActive;
        yearsActiveSet = true;
    }
    
    public final String getBorn() {
        return born;
    }
    
    public final void setBorn(String argBorn) {
        born = argBorn;
        bornSet = true;
    }
    
    public BaseArtists() {
    }
    
    /**
     * Restores state through the final readFromParcel, so the order there must match
     * writeToParcel.
     */
    public BaseArtists(Parcel in) {
        readFromParcel(in);
    }
    
    /**
     * Superclass state goes first, then each field's value followed by its flag as 1 or 0.
     * readFromParcel consumes the same sequence, so both methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        
        dest.writeValue(rowId);
        dest.writeInt(rowIdSet ? 1 : 0);
        dest.writeValue(artistId);
        dest.writeInt(artistIdSet ? 1 : 0);
        dest.writeValue(name);
        dest.writeInt(nameSet ? 1 : 0);
        dest.writeValue(fanart);
        dest.writeInt(fanartSet ? 1 : 0);
        dest.writeValue(thumbnail);
        dest.writeInt(thumbnailSet ? 1 : 0);
        dest.writeValue(musicBrainzArtistId);
        dest.writeInt(musicBrainzArtistIdSet ? 1 : 0);
        dest.writeValue(description);
        dest.writeInt(descriptionSet ? 1 : 0);
        dest.writeValue(yearsActive);
        dest.writeInt(yearsActiveSet ? 1 : 0);
        dest.writeValue(born);
        dest.writeInt(bornSet ? 1 : 0);
    }
    
    /**
     * Reads in writeToParcel's order. A flag integer other than 1 becomes false.
     */
    @Override
    public final void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        
        rowId = (Long)in.readValue(Long.class.getClassLoader());
        rowIdSet = in.readInt() == 1 ? true : false;
        artistId = (Integer)in.readValue(Integer.class.getClassLoader());
        artistIdSet = in.readInt() == 1 ? true : false;
        name = (String)in.readValue(String.class.getClassLoader());
        nameSet = in.readInt() == 1 ? true : false;
        fanart = (String)in.readValue(String.class.getClassLoader());
        fanartSet = in.readInt() == 1 ? true : false;
        thumbnail = (String)in.readValue(String.class.getClassLoader());
        thumbnailSet = in.readInt() == 1 ? true : false;
        musicBrainzArtistId = (String)in.readValue(String.class.getClassLoader());
        musicBrainzArtistIdSet = in.readInt() == 1 ? true : false;
        description = (String)in.readValue(String.class.getClassLoader());
        descriptionSet = in.readInt() == 1 ? true : false;
        yearsActive = (String)in.readValue(String.class.getClassLoader());
        yearsActiveSet = in.readInt() == 1 ? true : false;
        born = (String)in.readValue(String.class.getClassLoader());
        bornSet = in.readInt() == 1 ? true : false;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
}
