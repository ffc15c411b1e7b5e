/*
 * Maps rows of the genres table exposed by XBMCProvider to Genres objects. count reads a row
 * count, findByKey loads one row by a string key, and buildOperation turns the object's pending
 * state into a batched insert, update or delete. Each field has a Set flag: the cursor mapping
 * fills fields and flags, setters raise flags, and toContentValues writes only flagged columns.
 * Writes happen only through ContentProviderOperations, since this class has no direct save or
 * delete.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.provider.BaseColumns;
import android.text.TextUtils;

import ch.lorrolio.xbmc.provider.database.XBMCProvider;
import ch.lorrolio.xbmc.provider.database.tables.GenresColumns;
import ch.lorrolio.xbmc.provider.database.tables.GenresUri;
import ch.lorrolio.xbmc.provider.database.autogen.ColumnHelper;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;

public  abstract class BaseGenres extends XBMCPersistentObject {
    // Fields
    protected Long rowId = null;
    /**
     * A false Set flag keeps its column out of ContentValues, while a true flag with a null value
     * writes SQL NULL.
     */
    protected boolean rowIdSet = false ;
    protected Integer genreId = null;
    protected boolean genreIdSet = false ;
    protected String genre = null;
    protected boolean genreSet = false ;



    // Constructors
    public BaseGenres()
    {
        // Nothing to do
    }


    /**
     * Reads fields in the order writeToParcel writes them, after the superclass state.
     */
    public BaseGenres(Parcel source)
    {
        readFromParcel(source);
    }

    // Static Query methods
    public static int count(String selection, String[] selectionArgs)
    {
        // Only _id is projected, since only the row count is read. Returns 0 when the provider
        // yields no cursor.
        Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(GenresUri.CONTENT_URI, new String[] { BaseColumns._ID }, selection, selectionArgs, null);
        int count = 0;
        if (cursor != null)
        {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }
    /**
     * Loads one row at the URI built from the string key, using the given projection, or the
     * default columns when projection is null. Returns null when no cursor or no row comes back.
     * The sort string evaluates to "_id LIMIT 1" because TextUtils.isEmpty(null) is true.
     */
    public static ch.lorrolio.xbmc.provider.database.objects.Genres findByKey(String url, String[] projection)
    {
        GenresColumns cr = null;
        // Build the projection if necessary
        if (projection == null)
        {
            cr = GenresUri.DEFAULT_COLUMNS;
        }
        else
        {
            // A custom projection gets its own helper; a column left out has index -1, and its
            // field stays unset.
            cr = new GenresColumns(projection);
        }
        if (cr == null)
        {
            cr = GenresUri.DEFAULT_COLUMNS;
        }
        // Now query the content provider
        Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(GenresUri.buildUri(url) ,cr.projection, null, null, (TextUtils.isEmpty(null) ? BaseColumns._ID : null) +" LIMIT 1");
        ch.lorrolio.xbmc.provider.database.objects.Genres object = null;
        // Check for null / empty cursor
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                // The row is mapped inline: each present column sets its value and flag, and each
                // absent one clears both.
                object = new ch.lorrolio.xbmc.provider.database.objects.Genres();
                if (cr == null) {
                throw new IllegalArgumentException("Trying to use a null column helper with "+ch.lorrolio.xbmc.provider.database.objects.Genres.class.getSimpleName());
            }
            if (cr instanceof GenresColumns) {
            GenresColumns columns = (GenresColumns)cr ;

            if (columns.rowIdIndex != -1) {

            // isNull keeps SQL NULL as Java null for the numeric columns, while genre is read as a
            // string directly.
            object.rowId = cursor.isNull(columns.rowIdIndex) ? null : cursor.getLong(columns.rowIdIndex);
            object.rowIdSet = true ;
            }
            else
            {
            object.rowId = null;
            object.rowIdSet = false ;
            }

            if (columns.genreIdIndex != -1) {

            object.genreId = cursor.isNull(columns.genreIdIndex) ? null : cursor.getInt(columns.genreIdIndex);
            object.genreIdSet = true ;
            }
            else
            {
            object.genreId = null;
            object.genreIdSet = false ;
            }

            if (columns.genreIndex != -1) {

            object.genre = cursor.getString(columns.genreIndex);
            object.genreSet = true ;
            }
            else
            {
            object.genre = null;
            object.genreSet = false ;
            }
            // A loaded row is not pending insert, so buildOperation yields an update for it.
            object.pendingInsert = false ;
            }
            else
            {
            throw new IllegalArgumentException("Trying to use wrong type of "+ColumnHelper.class.getSimpleName()+" with "+ch.lorrolio.xbmc.provider.database.objects.Genres.class.getSimpleName() + " - "+cr.getClass().getName());
            }

            }
            // Close the cursor
            cursor.close();
        }
        return object;
    }



    // Values for insert / update
    private ContentValues toContentValues()
    {
        // Example: an object loaded with all three columns and then given setGenre produces values
        // for _id, genreid and genre.
        ContentValues values = new ContentValues() ;
        if (rowIdSet)
        {
            values.put(BaseColumns._ID, rowId) ;
        }
        if (genreIdSet)
        {
            values.put("genreid", genreId) ;
        }
        if (genreSet)
        {
            values.put("genre", genre) ;
        }
        return values ;
    }

    // ContentProviderOperations
    @Override
    public final ContentProviderOperation buildOperation()
    {
        // Checks delete first, then insert, then update. An object in none of these states and
        // without an id throws IllegalArgumentException.
        ContentProviderOperation operation = null ;
        if (isPendingDelete()) {
            operation = ContentProviderOperation.newDelete(GenresUri.buildUri(rowId)).build();
        }
        else if (isPendingInsert()) {
            operation = ContentProviderOperation.newInsert(GenresUri.CONTENT_URI).withValues(toContentValues()).build();
        }
        else if (rowIdSet)
        {
            operation = ContentProviderOperation.newUpdate(GenresUri.buildUri(rowId)).withValues(toContentValues()).build();
        }
        else
        {
            throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set") ;
        }
        return operation ;
    }


    // Getters & Setters
    public final Integer getGenreId() {
        return genreId ;
    }
    public final void setGenreId(Integer value) {
        genreId = value ;
        genreIdSet = true ;
    }
    public final void setGenre(String value) {
        genre = value ;
        genreSet = true ;
    }


    // ParcelableImplementation
    @Override
    public int describeContents() {
        return 0  ;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is followed by its flag as 1 or 0, and readFromParcel must match this order
        // exactly.
        super.writeToParcel(dest, flags);
        dest.writeValue(rowId) ;
        dest.writeInt(rowIdSet ? 1 : 0) ;
        dest.writeValue(genreId) ;
        dest.writeInt(genreIdSet ? 1 : 0) ;
        dest.writeValue(genre) ;
        dest.writeInt(genreSet ? 1 : 0) ;
    }
    @Override
    public final void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.rowId = (Long)source.readValue(Long.class.getClassLoader()) ;
        rowIdSet = source.readInt() == 1 ;
        this.genreId = (Integer)source.readValue(Integer.class.getClassLoader()) ;
        genreIdSet = source.readInt() == 1 ;
        this.genre = (String)source.readValue(String.class.getClassLoader()) ;
        genreSet = source.readInt() == 1 ;
    }

}
