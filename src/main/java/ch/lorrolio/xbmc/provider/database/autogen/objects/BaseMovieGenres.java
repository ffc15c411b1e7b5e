/*
 * Maps rows of the movie genres data exposed by XBMCProvider to MovieGenres objects. query always
 * uses the default column set and builds a list, mapping each row inline. count and countAll go
 * through a dedicated count URI with the inherited queryInt. buildOperation converts the object's
 * pending state into a batched insert, update or delete. Set flags decide which columns
 * toContentValues writes, and the parcel methods carry values and flags in matching order.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.provider.BaseColumns;

import ch.lorrolio.xbmc.provider.database.XBMCProvider;
import ch.lorrolio.xbmc.provider.database.tables.MovieGenresColumns;
import ch.lorrolio.xbmc.provider.database.tables.MovieGenresUri;
import ch.lorrolio.xbmc.provider.database.autogen.ColumnHelper;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;

import java.util.ArrayList;

public  abstract class BaseMovieGenres extends XBMCPersistentObject {
    // Fields
    protected Long rowId = null;
    /**
     * A false Set flag keeps its column out of ContentValues, while a true flag with a null value
     * writes SQL NULL.
     */
    protected boolean rowIdSet = false ;
    protected Integer genreId = null;
    protected boolean genreIdSet = false ;
    protected String title = null;
    protected boolean titleSet = false ;
    protected String thumbnail = null;
    protected boolean thumbnailSet = false ;



    // Constructors
    public BaseMovieGenres()
    {
        // Nothing to do
    }


    /**
     * Reads fields in the order writeToParcel writes them, after the superclass state.
     */
    public BaseMovieGenres(Parcel source)
    {
        readFromParcel(source);
    }

    // Static Query methods
    public static ArrayList<ch.lorrolio.xbmc.provider.database.objects.MovieGenres> query(String selection, String[] selectionArgs, String sortOrder)
    {

        // Now query the content provider
        Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(MovieGenresUri.CONTENT_URI,MovieGenresUri.DEFAULT_COLUMNS.projection, selection, selectionArgs, sortOrder);
        // The caller's selection and sort order go straight to the provider with the default
        // projection. An empty list, never null, comes back when the cursor is null or has no
        // rows.
        ArrayList<ch.lorrolio.xbmc.provider.database.objects.MovieGenres> list = new ArrayList<ch.lorrolio.xbmc.provider.database.objects.MovieGenres>();
        // Check for null / empty cursor
        if (cursor != null)
        {
            // Each row gets a new object. The default helper is fetched and type-checked per row,
            // and a wrong helper type throws IllegalArgumentException partway through the loop.
            while (cursor.moveToNext())
            {
                ch.lorrolio.xbmc.provider.database.objects.MovieGenres object = new ch.lorrolio.xbmc.provider.database.objects.MovieGenres();
                ColumnHelper cr = MovieGenresUri.DEFAULT_COLUMNS;

                if (cr == null) {
                throw new IllegalArgumentException("Trying to use a null column helper with "+ch.lorrolio.xbmc.provider.database.objects.MovieGenres.class.getSimpleName());
            }
            if (cr instanceof MovieGenresColumns) {
            MovieGenresColumns columns = (MovieGenresColumns)cr ;

            if (columns.rowIdIndex != -1) {

            // isNull keeps SQL NULL as Java null for the numeric columns, while title and
            // thumbnail are read as strings directly.
            object.rowId = cursor.isNull(columns.rowIdIndex) ? null : cursor.getLong(columns.rowIdIndex);
            object.rowIdSet = true ;
            }
            else
            {
            // An absent column clears both value and flag, so toContentValues leaves it out.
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

            if (columns.titleIndex != -1) {

            object.title = cursor.getString(columns.titleIndex);
            object.titleSet = true ;
            }
            else
            {
            object.title = null;
            object.titleSet = false ;
            }

            if (columns.thumbnailIndex != -1) {

            object.thumbnail = cursor.getString(columns.thumbnailIndex);
            object.thumbnailSet = true ;
            }
            else
            {
            object.thumbnail = null;
            object.thumbnailSet = false ;
            }
            // A loaded row is not pending insert, so buildOperation yields an update for it.
            object.pendingInsert = false ;
            }
            else
            {
            throw new IllegalArgumentException("Trying to use wrong type of "+ColumnHelper.class.getSimpleName()+" with "+ch.lorrolio.xbmc.provider.database.objects.MovieGenres.class.getSimpleName() + " - "+cr.getClass().getName());
            }

                list.add(object) ;
            }
            // Close the cursor
            cursor.close();
        }

        return list;
    }
    public static int count(String selection, String[] selectionArgs)
    {
            // The row count comes from the provider's count URI through the inherited queryInt,
            // with no projection and no sort order.
            return queryInt(MovieGenresUri.COUNT_URI, null ,selection,selectionArgs,null);
    }
    public static int countAll(String selection, String[] selectionArgs)
    {
        // Selection and arguments are both passed as null, so the count covers every row at the
        // count URI.
        return queryInt(MovieGenresUri.COUNT_URI, null ,null,null,null);
    }



    // Values for insert / update
    private ContentValues toContentValues()
    {
        // Example: after setTitle("x") on an object where genreId is also set, the values hold
        // genreid and title but no _id.
        ContentValues values = new ContentValues() ;
        if (rowIdSet)
        {
            values.put(BaseColumns._ID, rowId) ;
        }
        if (genreIdSet)
        {
            values.put("genreid", genreId) ;
        }
        if (titleSet)
        {
            values.put("title", title) ;
        }
        if (thumbnailSet)
        {
            values.put("thumbnail", thumbnail) ;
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
            operation = ContentProviderOperation.newDelete(MovieGenresUri.buildUri(rowId)).build();
        }
        else if (isPendingInsert()) {
            operation = ContentProviderOperation.newInsert(MovieGenresUri.CONTENT_URI).withValues(toContentValues()).build();
        }
        else if (rowIdSet)
        {
            operation = ContentProviderOperation.newUpdate(MovieGenresUri.buildUri(rowId)).withValues(toContentValues()).build();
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
    public final String getTitle() {
        return title ;
    }
    public final void setTitle(String value) {
        title = value ;
        titleSet = true ;
    }
    public final String getThumbnail() {
        return thumbnail ;
    }
    public final void setThumbnail(String value) {
        thumbnail = value ;
        thumbnailSet = true ;
    }


    // ParcelableImplementation
    @Override
    public int describeContents() {
        return 0  ;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is followed by its flag as 1 or 0, and readFromParcel must read in exactly
        // this order.
        super.writeToParcel(dest, flags);
        dest.writeValue(rowId) ;
        dest.writeInt(rowIdSet ? 1 : 0) ;
        dest.writeValue(genreId) ;
        dest.writeInt(genreIdSet ? 1 : 0) ;
        dest.writeValue(title) ;
        dest.writeInt(titleSet ? 1 : 0) ;
        dest.writeValue(thumbnail) ;
        dest.writeInt(thumbnailSet ? 1 : 0) ;
    }
    @Override
    public final void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // The casts rely on the writer having stored Long, Integer or String values at these
        // positions. Any flag other than 1 reads back as false.
        this.rowId = (Long)source.readValue(Long.class.getClassLoader()) ;
        rowIdSet = source.readInt() == 1 ;
        this.genreId = (Integer)source.readValue(Integer.class.getClassLoader()) ;
        genreIdSet = source.readInt() == 1 ;
        this.title = (String)source.readValue(String.class.getClassLoader()) ;
        titleSet = source.readInt() == 1 ;
        this.thumbnail = (String)source.readValue(String.class.getClassLoader()) ;
        thumbnailSet = source.readInt() == 1 ;
    }

}
