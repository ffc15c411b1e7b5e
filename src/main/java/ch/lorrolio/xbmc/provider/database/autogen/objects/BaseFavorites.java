/*
 * Maps rows of the favorites table exposed by XBMCProvider to and from Favorites objects. Reads go
 * through the application's ContentResolver, and writes go back either as direct insert, update
 * and delete calls or as batched ContentProviderOperations. Every column has a value field paired
 * with a Set flag: fromCursor and readFromParcel fill both, the setters raise the flag, and
 * toContentValues writes only flagged columns. So an update touches just the columns that were
 * loaded or assigned. The inherited pendingInsert state picks between insert and update, and
 * rowId, once known, addresses the single-row URI used by update, delete and findById.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.BaseColumns;
import android.text.TextUtils;

import ch.lorrolio.xbmc.provider.database.XBMCProvider;
import ch.lorrolio.xbmc.provider.database.tables.FavoritesColumns;
import ch.lorrolio.xbmc.provider.database.tables.FavoritesUri;
import ch.lorrolio.xbmc.provider.database.autogen.ColumnHelper;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;

import java.util.ArrayList;

/**
 * Abstract base class; the static methods build and return the concrete Favorites subclass, so
 * instances come from that class rather than from here.
 */
public  abstract class BaseFavorites extends XBMCPersistentObject {
    // Fields
    protected Long rowId = null;
    /**
     * Each Set flag records whether its field holds a value from a cursor, a parcel or a setter. A
     * false flag keeps the column out of ContentValues, which is different from a true flag with a
     * null value, which writes SQL NULL.
     */
    protected boolean rowIdSet = false ;
    protected Integer itemId = null;
    protected boolean itemIdSet = false ;
    protected String file = null;
    protected boolean fileSet = false ;
    protected String fileType = null;
    protected boolean fileTypeSet = false ;
    protected String type = null;
    protected boolean typeSet = false ;
    protected String label = null;
    protected boolean labelSet = false ;
    protected String thumbnail = null;
    protected boolean thumbnailSet = false ;
    protected Integer playCount = null;
    protected boolean playCountSet = false ;
    protected String artist = null;
    protected boolean artistSet = false ;
    protected String album = null;
    protected boolean albumSet = false ;
    protected Integer episode = null;
    protected boolean episodeSet = false ;
    protected Integer season = null;
    protected boolean seasonSet = false ;
    protected String showTitle = null;
    protected boolean showTitleSet = false ;



    // Constructors
    public BaseFavorites()
    {
        // Nothing to do
    }


    /**
     * Restores every field and flag in the order writeToParcel wrote them. readFromParcel reads
     * the superclass state first, so the parent's parcel data must come before these fields.
     */
    public BaseFavorites(Parcel source)
    {
        readFromParcel(source);
    }

    // Static Query methods
    public static ArrayList<ch.lorrolio.xbmc.provider.database.objects.Favorites> query(String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        FavoritesColumns cr = null;
        // Build the projection if necessary
        if (projection == null)
        {
            // A null projection falls back to the table's default column set.
            cr = FavoritesUri.DEFAULT_COLUMNS;
        }
        else
        {
            // A custom projection gets its own column helper. fromCursor reads its per-column
            // indexes and treats -1 as a column left out, leaving that field unset.
            cr = new FavoritesColumns(projection);
        }
        if (cr == null)
        {
            cr = FavoritesUri.DEFAULT_COLUMNS;
        }
        // Now query the content provider
        Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(FavoritesUri.CONTENT_URI, cr.projection, selection, selectionArgs, sortOrder);
        // An empty list, never null, is returned when the cursor is null or has no rows.
        ArrayList<ch.lorrolio.xbmc.provider.database.objects.Favorites> list = new ArrayList<ch.lorrolio.xbmc.provider.database.objects.Favorites>();
        // Check for null / empty cursor
        if (cursor != null)
        {
            // moveToNext starts from before the first row, so the loop visits each row once,
            // reusing the same column helper for every row.
            while (cursor.moveToNext())
            {
                list.add(ch.lorrolio.xbmc.provider.database.objects.Favorites.fromCursor(cursor, cr));
            }
            // Close the cursor
            cursor.close();
        }

        return list;
    }
    /**
     * Counts matching rows by running a full query and reading the cursor's row count, not a
     * COUNT(*) query. Returns 0 when the provider yields no cursor.
     */
    public static int count(String selection, String[] selectionArgs)
    {
        return countRows(FavoritesUri.CONTENT_URI, selection, selectionArgs);
    }
    private static int countRows(Uri uri, String selection, String[] selectionArgs)
    {
        // The default projection only gives the query its columns; just the number of rows is
        // used.
        Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(uri, FavoritesUri.DEFAULT_COLUMNS.projection, selection, selectionArgs, null);
        int cnt = 0;
        if (cursor != null)
        {
            cnt = cursor.getCount();
            cursor.close();
        }
        return cnt;
    }
    /**
     * Loads the single row at the id-specific URI with the default columns. Returns null when the
     * provider gives no cursor or no row.
     */
    public static ch.lorrolio.xbmc.provider.database.objects.Favorites findById(long id)
    {
        FavoritesColumns cr = FavoritesUri.DEFAULT_COLUMNS;
        // Build the projection if necessary
        if (cr == null)
        {
            cr = FavoritesUri.DEFAULT_COLUMNS;
        }
        // Now query the content provider
        Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(FavoritesUri.buildUri(id) ,cr.projection, null, null, (TextUtils.isEmpty(null) ? BaseColumns._ID : null) +" LIMIT 1");
        // The sort string passed above always evaluates to "_id LIMIT 1", because
        // TextUtils.isEmpty(null) is true. Placed in the ORDER BY clause, this caps the result at
        // one row, and only the first row is mapped in any case.
        ch.lorrolio.xbmc.provider.database.objects.Favorites object = null;
        // Check for null / empty cursor
        if (cursor != null)
        {
            if (cursor.moveToFirst()) {
                object = ch.lorrolio.xbmc.provider.database.objects.Favorites.fromCursor(cursor, cr);
            }
            // Close the cursor
            cursor.close();
        }
        return object;
    }
    /**
     * With no extra selection, the count reflects only what the id URI matches, which makes it
     * usable as an existence check for that id.
     */
    public static int countById(long id)
    {
        return countRows(FavoritesUri.buildUri(id) ,null ,null );
    }
    /**
     * Maps the cursor's current row, so the caller must already have positioned the cursor. The
     * caller must also pass the FavoritesColumns built for the same projection, since its indexes
     * point into this cursor; a null or other helper type throws IllegalArgumentException. The
     * returned object has pendingInsert false, so a later save updates instead of inserting.
     */
    public static ch.lorrolio.xbmc.provider.database.objects.Favorites fromCursor(Cursor cursor, ColumnHelper cr)
    {
        ch.lorrolio.xbmc.provider.database.objects.Favorites object = new ch.lorrolio.xbmc.provider.database.objects.Favorites();
        if (cr == null) {
            throw new IllegalArgumentException("Trying to use a null column helper with "+ch.lorrolio.xbmc.provider.database.objects.Favorites.class.getSimpleName());
        }
        if (cr instanceof FavoritesColumns) {
            FavoritesColumns columns = (FavoritesColumns)cr ;

            if (columns.rowIdIndex != -1) {

                // The isNull check keeps a SQL NULL as a Java null instead of whatever getLong
                // would produce. The integer columns below do the same, while string columns are
                // read directly.
                object.rowId = cursor.isNull(columns.rowIdIndex) ? null : cursor.getLong(columns.rowIdIndex);
                object.rowIdSet = true ;
            }
            else
            {
                // An absent column clears both value and flag, so toContentValues will not write
                // this column back.
                object.rowId = null;
                object.rowIdSet = false ;
            }

            if (columns.itemIdIndex != -1) {

                object.itemId = cursor.isNull(columns.itemIdIndex) ? null : cursor.getInt(columns.itemIdIndex);
                object.itemIdSet = true ;
            }
            else
            {
                object.itemId = null;
                object.itemIdSet = false ;
            }

            if (columns.fileIndex != -1) {

                object.file = cursor.getString(columns.fileIndex);
                object.fileSet = true ;
            }
            else
            {
                object.file = null;
                object.fileSet = false ;
            }

            if (columns.fileTypeIndex != -1) {

                object.fileType = cursor.getString(columns.fileTypeIndex);
                object.fileTypeSet = true ;
            }
            else
            {
                object.fileType = null;
                object.fileTypeSet = false ;
            }

            if (columns.typeIndex != -1) {

                object.type = cursor.getString(columns.typeIndex);
                object.typeSet = true ;
            }
            else
            {
                object.type = null;
                object.typeSet = false ;
            }

            if (columns.labelIndex != -1) {

                object.label = cursor.getString(columns.labelIndex);
                object.labelSet = true ;
            }
            else
            {
                object.label = null;
                object.labelSet = false ;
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

            if (columns.playCountIndex != -1) {

                object.playCount = cursor.isNull(columns.playCountIndex) ? null : cursor.getInt(columns.playCountIndex);
                object.playCountSet = true ;
            }
            else
            {
                object.playCount = null;
                object.playCountSet = false ;
            }

            if (columns.artistIndex != -1) {

                object.artist = cursor.getString(columns.artistIndex);
                object.artistSet = true ;
            }
            else
            {
                object.artist = null;
                object.artistSet = false ;
            }

            if (columns.albumIndex != -1) {

                object.album = cursor.getString(columns.albumIndex);
                object.albumSet = true ;
            }
            else
            {
                object.album = null;
                object.albumSet = false ;
            }

            if (columns.episodeIndex != -1) {

                object.episode = cursor.isNull(columns.episodeIndex) ? null : cursor.getInt(columns.episodeIndex);
                object.episodeSet = true ;
            }
            else
            {
                object.episode = null;
                object.episodeSet = false ;
            }

            if (columns.seasonIndex != -1) {

                object.season = cursor.isNull(columns.seasonIndex) ? null : cursor.getInt(columns.seasonIndex);
                object.seasonSet = true ;
            }
            else
            {
                object.season = null;
                object.seasonSet = false ;
            }

            if (columns.showTitleIndex != -1) {

                object.showTitle = cursor.getString(columns.showTitleIndex);
                object.showTitleSet = true ;
            }
            else
            {
                object.showTitle = null;
                object.showTitleSet = false ;
            }
            // The row already exists in the database, so save and buildOperation take the update
            // path for this object.
            object.pendingInsert = false ;
        }
        else
        {
            throw new IllegalArgumentException("Trying to use wrong type of "+ColumnHelper.class.getSimpleName()+" with "+ch.lorrolio.xbmc.provider.database.objects.Favorites.class.getSimpleName() + " - "+cr.getClass().getName());
        }
        return object;
    }



    // Values for insert / update
    private ContentValues toContentValues()
    {
        // Example: an object loaded with projection {_id, label} and then given setThumbnail("x")
        // yields values for _id, label and thumbnail, and nothing for the other ten columns.
        ContentValues values = new ContentValues() ;
        if (rowIdSet)
        {
            // _id is included whenever it is known, so an update also writes the id column with
            // its current value.
            values.put(BaseColumns._ID, rowId) ;
        }
        if (itemIdSet)
        {
            // Keys are the database column names, which differ from the field names in several
            // cases (itemid, filetype, playcount, showtitle).
            values.put("itemid", itemId) ;
        }
        if (fileSet)
        {
            values.put("file", file) ;
        }
        if (fileTypeSet)
        {
            values.put("filetype", fileType) ;
        }
        if (typeSet)
        {
            values.put("type", type) ;
        }
        if (labelSet)
        {
            values.put("label", label) ;
        }
        if (thumbnailSet)
        {
            values.put("thumbnail", thumbnail) ;
        }
        if (playCountSet)
        {
            values.put("playcount", playCount) ;
        }
        if (artistSet)
        {
            values.put("artist", artist) ;
        }
        if (albumSet)
        {
            values.put("album", album) ;
        }
        if (episodeSet)
        {
            values.put("episode", episode) ;
        }
        if (seasonSet)
        {
            values.put("season", season) ;
        }
        if (showTitleSet)
        {
            values.put("showtitle", showTitle) ;
        }
        return values ;
    }
    /**
     * Inserts when the object is pending insert; otherwise it updates the row at its id URI. An
     * object that is neither pending insert nor has an id throws IllegalArgumentException. Runs
     * synchronously on the calling thread through the ContentResolver.
     */
    public final void save()
    {
        if (isPendingInsert())
        {
            Uri uri = XBMCProvider.getAppContext().getContentResolver().insert(FavoritesUri.CONTENT_URI, toContentValues());
            if (uri != null)
            {
                // The new id is parsed from the last path segment of the returned URI; a
                // non-numeric segment throws NumberFormatException before any flag changes.
                rowId = Long.valueOf(uri.getLastPathSegment());
                rowIdSet = true ;
                pendingInsert = rowId == null ;
            }
            // This final assignment decides the state. A non-null URI clears pendingInsert, and a
            // null URI leaves the object pending, so a later save tries the insert again.
            pendingInsert = uri == null ;
        }
        else if (rowIdSet)
        {
            Uri uri = FavoritesUri.buildUri(rowId);
            // The number of updated rows is discarded; save returns nothing either way.
            XBMCProvider.getAppContext().getContentResolver().update(uri, toContentValues(),null,null);
        }
        else
        {
            throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set") ;
        }
    }
    /**
     * Deletes the row at the id URI and returns the provider's deleted-row count. A never-saved
     * object, or one without an id, throws IllegalArgumentException. Fields and flags are left as
     * they were.
     */
    public final int delete()
    {
        if (isPendingInsert())
        {
            throw new IllegalArgumentException("Trying to delete a "+ch.lorrolio.xbmc.provider.database.objects.Favorites.class.getSimpleName()+" record that has never been saved") ;
        }
        else if (rowIdSet)
        {
            Uri uri = FavoritesUri.buildUri(rowId);
            int cnt = XBMCProvider.getAppContext().getContentResolver().delete(uri,null,null);
            return cnt ;
        }
        else
        {
            throw new IllegalArgumentException("Trying to delete a "+ch.lorrolio.xbmc.provider.database.objects.Favorites.class.getSimpleName()+" record that doesnt have its ID column set") ;
        }
    }


    // ContentProviderOperations
    @Override
    public final ContentProviderOperation buildOperation()
    {
        // Builds one batch operation, checking delete first, then insert, then update. An object
        // marked for deletion is therefore deleted even if it is also pending insert.
        // toContentValues creates fresh values on each call, so setter calls made after this do
        // not change the built operation.
        ContentProviderOperation operation = null ;
        if (isPendingDelete()) {
            operation = ContentProviderOperation.newDelete(FavoritesUri.buildUri(rowId)).build();
        }
        else if (isPendingInsert()) {
            // Unlike save, building an insert does not update this object's rowId or
            // pendingInsert.
            operation = ContentProviderOperation.newInsert(FavoritesUri.CONTENT_URI).withValues(toContentValues()).build();
        }
        else if (rowIdSet)
        {
            operation = ContentProviderOperation.newUpdate(FavoritesUri.buildUri(rowId)).withValues(toContentValues()).build();
        }
        else
        {
            throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set") ;
        }
        return operation ;
    }


    // Getters & Setters
    public final Long getRowId() {
        // Read-only; rowId is assigned only by fromCursor, readFromParcel or a successful save.
        return rowId ;
    }
    public final String getFile() {
        return file ;
    }
    public final void setFile(String value) {
        // Each setter raises its Set flag even for null. A null passed here is written as SQL NULL
        // on the next save rather than being skipped.
        file = value ;
        fileSet = true ;
    }
    public final String getFileType() {
        return fileType ;
    }
    public final void setFileType(String value) {
        fileType = value ;
        fileTypeSet = true ;
    }
    public final String getType() {
        return type ;
    }
    public final void setType(String value) {
        type = value ;
        typeSet = true ;
    }
    public final String getLabel() {
        return label ;
    }
    public final void setLabel(String value) {
        label = value ;
        labelSet = true ;
    }
    public final String getThumbnail() {
        return thumbnail ;
    }
    public final void setThumbnail(String value) {
        thumbnail = value ;
        thumbnailSet = true ;
    }
    public final Integer getPlayCount() {
        return playCount ;
    }
    public final void setPlayCount(Integer value) {
        playCount = value ;
        playCountSet = true ;
    }
    public final String getArtist() {
        return artist ;
    }
    public final void setArtist(String value) {
        artist = value ;
        artistSet = true ;
    }
    public final String getAlbum() {
        return album ;
    }
    public final void setAlbum(String value) {
        album = value ;
        albumSet = true ;
    }
    public final Integer getEpisode() {
        return episode ;
    }
    public final void setEpisode(Integer value) {
        episode = value ;
        episodeSet = true ;
    }
    public final Integer getSeason() {
        return season ;
    }
    public final void setSeason(Integer value) {
        season = value ;
        seasonSet = true ;
    }
    public final String getShowTitle() {
        return showTitle ;
    }
    public final void setShowTitle(String value) {
        showTitle = value ;
        showTitleSet = true ;
    }


    // ParcelableImplementation
    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents hold no file descriptors.
        return 0  ;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state is written first, and each field is followed by its flag as 1 or 0.
        // readFromParcel must read in exactly this order, or every later value shifts.
        super.writeToParcel(dest, flags);
        // writeValue tags the value's type, so a null Long or String reads back as null.
        dest.writeValue(rowId) ;
        dest.writeInt(rowIdSet ? 1 : 0) ;
        dest.writeValue(itemId) ;
        dest.writeInt(itemIdSet ? 1 : 0) ;
        dest.writeValue(file) ;
        dest.writeInt(fileSet ? 1 : 0) ;
        dest.writeValue(fileType) ;
        dest.writeInt(fileTypeSet ? 1 : 0) ;
        dest.writeValue(type) ;
        dest.writeInt(typeSet ? 1 : 0) ;
        dest.writeValue(label) ;
        dest.writeInt(labelSet ? 1 : 0) ;
        dest.writeValue(thumbnail) ;
        dest.writeInt(thumbnailSet ? 1 : 0) ;
        dest.writeValue(playCount) ;
        dest.writeInt(playCountSet ? 1 : 0) ;
        dest.writeValue(artist) ;
        dest.writeInt(artistSet ? 1 : 0) ;
        dest.writeValue(album) ;
        dest.writeInt(albumSet ? 1 : 0) ;
        dest.writeValue(episode) ;
        dest.writeInt(episodeSet ? 1 : 0) ;
        dest.writeValue(season) ;
        dest.writeInt(seasonSet ? 1 : 0) ;
        dest.writeValue(showTitle) ;
        dest.writeInt(showTitleSet ? 1 : 0) ;
    }
    @Override
    public final void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // The casts rely on the writer having stored Long, Integer or String values at these
        // positions; the class loaders of those types are enough to read them.
        this.rowId = (Long)source.readValue(Long.class.getClassLoader()) ;
        // Any int other than 1 reads back as false.
        rowIdSet = source.readInt() == 1 ;
        this.itemId = (Integer)source.readValue(Integer.class.getClassLoader()) ;
        itemIdSet = source.readInt() == 1 ;
        this.file = (String)source.readValue(String.class.getClassLoader()) ;
        fileSet = source.readInt() == 1 ;
        this.fileType = (String)source.readValue(String.class.getClassLoader()) ;
        fileTypeSet = source.readInt() == 1 ;
        this.type = (String)source.readValue(String.class.getClassLoader()) ;
        typeSet = source.readInt() == 1 ;
        this.label = (String)source.readValue(String.class.getClassLoader()) ;
        labelSet = source.readInt() == 1 ;
        this.thumbnail = (String)source.readValue(String.class.getClassLoader()) ;
        thumbnailSet = source.readInt() == 1 ;
        this.playCount = (Integer)source.readValue(Integer.class.getClassLoader()) ;
        playCountSet = source.readInt() == 1 ;
        this.artist = (String)source.readValue(String.class.getClassLoader()) ;
        artistSet = source.readInt() == 1 ;
        this.album = (String)source.readValue(String.class.getClassLoader()) ;
        albumSet = source.readInt() == 1 ;
        this.episode = (Integer)source.readValue(Integer.class.getClassLoader()) ;
        episodeSet = source.readInt() == 1 ;
        this.season = (Integer)source.readValue(Integer.class.getClassLoader()) ;
        seasonSet = source.readInt() == 1 ;
        this.showTitle = (String)source.readValue(String.class.getClassLoader()) ;
        showTitleSet = source.readInt() == 1 ;
    }

}
