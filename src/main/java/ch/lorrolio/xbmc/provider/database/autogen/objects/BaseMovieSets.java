/*
 * Maps one movie-set row between an Android content provider cursor, ContentValues and a Parcel.
 * Each column value has a companion flag recording whether it was loaded or assigned. fromCursor
 * fills values and flags from whichever columns the helper's projection holds, and queryAll and
 * findById run provider queries and build objects through it. Setters raise flags, and
 * toContentValues writes only flagged columns, so an update touches just those. buildOperation
 * chooses delete, insert or update from the pending state inherited from XBMCPersistentObject, and
 * writeToParcel and readFromParcel must keep one field order.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import ch.lorrolio.xbmc.provider.database.XBMCProvider;
import ch.lorrolio.xbmc.provider.database.tables.MovieSetsColumnHelper;
import ch.lorrolio.xbmc.provider.database.tables.MovieSetsUri;
import ch.lorrolio.xbmc.provider.database.autogen.ColumnHelper;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;
import ch.lorrolio.xbmc.provider.database.objects.MovieSets;

import java.util.ArrayList;

public abstract class BaseMovieSets extends XBMCPersistentObject {
    /**
     * Each value field is paired with a boolean flag. The flag is true once the value came from a
     * cursor column or a setter, even when that value is null, and only flagged fields reach
     * ContentValues.
     */
    protected Long rowId = null;
    protected boolean rowIdSet = false;
    protected Integer setId = null;
    protected boolean setIdSet = false;
    protected String title = null;
    protected boolean titleSet = false;
    protected String label = null;
    protected boolean labelSet = false;
    protected Integer playCount = null;
    protected boolean playCountSet = false;
    protected String thumbnail = null;
    protected boolean thumbnailSet = false;
    protected String fanart = null;
    protected boolean fanartSet = false;
    protected String banner = null;
    protected boolean bannerSet = false;
    protected String poster = null;
    protected boolean posterSet = false;

    /**
     * Reads the cursor's current row, so the caller must position the cursor first. A column index
     * of -1 means the projection lacked that column, so the field stays null and its flag false,
     * which keeps it out of a later update. A null or wrong helper type throws
     * IllegalArgumentException.
     */
    public static MovieSets fromCursor(Cursor cursor, ColumnHelper columnHelper) {
        MovieSets item = new MovieSets();
        if (columnHelper == null) {
            throw new IllegalArgumentException("Trying to use a null column helper with MovieSets");
        }
        if (!(columnHelper instanceof MovieSetsColumnHelper)) {
            throw new IllegalArgumentException("Trying to use wrong type of ColumnHelper with MovieSets - " + columnHelper.getClass().getName());
        }
        MovieSetsColumnHelper castedColumnHelper = (MovieSetsColumnHelper) columnHelper;
        if(castedColumnHelper.idIndex != -1){
            // Numeric getters cannot express a missing value, so SQL NULL is checked first and
            // kept as a null Long rather than a number.
            item.rowId = cursor.isNull(castedColumnHelper.idIndex)?null:cursor.getLong(castedColumnHelper.idIndex);
            item.rowIdSet = true;
        }
        else {
            item.rowId = null;
            item.rowIdSet = false;
        }
        if(castedColumnHelper.setIdIndex != -1){
            item.setId = cursor.isNull(castedColumnHelper.setIdIndex)?null:cursor.getInt(castedColumnHelper.setIdIndex);
            item.setIdSet = true;
        }
        else {
            item.setId = null;
            item.setIdSet = false;
        }
        if(castedColumnHelper.titleIndex != -1){
            // Text columns are read directly, without the isNull check used for the numeric ones.
            item.title = cursor.getString(castedColumnHelper.titleIndex);
            item.titleSet = true;
        }
        else {
            item.title = null;
            item.titleSet = false;
        }
        if(castedColumnHelper.labelIndex != -1){
            item.label = cursor.getString(castedColumnHelper.labelIndex);
            item.labelSet = true;
        }
        else {
            item.label = null;
            item.labelSet = false;
        }
        if(castedColumnHelper.playCountIndex != -1){
            item.playCount = cursor.isNull(castedColumnHelper.playCountIndex)?null:cursor.getInt(castedColumnHelper.playCountIndex);
            item.playCountSet = true;
        }
        else {
            item.playCount = null;
            item.playCountSet = false;
        }
        if(castedColumnHelper.thumbnailIndex != -1){
            item.thumbnail = cursor.getString(castedColumnHelper.thumbnailIndex);
            item.thumbnailSet = true;
        }
        else {
            item.thumbnail = null;
            item.thumbnailSet = false;
        }
        if(castedColumnHelper.fanartIndex != -1){
            item.fanart = cursor.getString(castedColumnHelper.fanartIndex);
            item.fanartSet = true;
        }
        else {
            item.fanart = null;
            item.fanartSet = false;
        }
        if(castedColumnHelper.bannerIndex != -1){
            item.banner = cursor.getString(castedColumnHelper.bannerIndex);
            item.bannerSet = true;
        }
        else {
            item.banner = null;
            item.bannerSet = false;
        }
        if(castedColumnHelper.posterIndex != -1){
            item.poster = cursor.getString(castedColumnHelper.posterIndex);
            item.posterSet = true;
        }
        else {
            item.poster = null;
            item.posterSet = false;
        }
        // The object was read from storage, so it is marked as not pending insert, and
        // buildOperation will then produce an update or a delete instead of an insert.
        item.pendingInsert = false;
        return item;
    }

    /**
     * Delegates to the inherited deleteRows with the table's content URI and returns its count;
     * deleteAllRows below does exactly the same.
     */
    public static int deleteAll(String selection, String[] args) {
        int result = deleteRows(MovieSetsUri.contentUri, selection, args);
        return result;
    }

    public static ArrayList<MovieSets> queryAll(String selection, String[] args, String sortOrder) {
        MovieSetsColumnHelper columnhelper = MovieSetsUri.columnHelper;
        Uri uri = MovieSetsUri.contentUri;
        if(columnhelper == null){
            columnhelper = MovieSetsUri.columnHelper;
        }
        // The same helper supplies the projection here and the column indexes in fromCursor, so
        // indexes match the returned columns. A null cursor yields an empty list, and the cursor
        // is closed after the last row.
        Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(uri, columnhelper.projection, selection, args, sortOrder);
        ArrayList<MovieSets> list = new ArrayList<MovieSets>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MovieSets bean = MovieSets.fromCursor(cursor, columnhelper);
                list.add(bean);
            }
            cursor.close();
        }
        return list;
    }

    public static int deleteAllRows(String selection, String[] args) {
        int result = deleteRows(MovieSetsUri.contentUri, selection, args);
        return result;
    }

    /**
     * Queries the item URI built from the id's text, so a null id throws NullPointerException.
     * Returns null when the cursor is null or has no row.
     */
    public static MovieSets findById(Integer id) {
        MovieSetsColumnHelper columnHelper = MovieSetsUri.columnHelper;
        Uri uri = MovieSetsUri.itemUri(id.toString());
        if(columnHelper == null){
            columnHelper = MovieSetsUri.columnHelper;
        }
        String sortOrder = null;
        // sortOrder is always null at this point, so "_id" is always used.
        if(TextUtils.isEmpty(sortOrder)){
            sortOrder = "_id";
        }
        // The suffix is appended to the sort order, giving "_id LIMIT 1"; only the first row is
        // read in any case.
        Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(uri, columnHelper.projection, null, null, sortOrder + " LIMIT 1");
        MovieSets anMovieSets = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                anMovieSets = MovieSets.fromCursor(cursor, columnHelper);
            }
            cursor.close();
        }
        return anMovieSets;
    }

    public BaseMovieSets() {
        super();
    }

    /**
     * Restores state in the order writeToParcel wrote it, starting with the superclass part.
     */
    public BaseMovieSets(Parcel source) {
        super();
        readFromParcel(source);
    }

    /**
     * A flagged null is put as a null value, which clears that column. Example: an object loaded
     * with a projection of only _id and title, then given setPlayCount(3), yields _id, title and
     * playcount=3, and the other six columns are left out.
     */
    private ContentValues toContentValues() {
        ContentValues v = new ContentValues();
        if (rowIdSet) {
            v.put("_id", rowId);
        }
        if (setIdSet) {
            v.put("setid", setId);
        }
        if (titleSet) {
            v.put("title", title);
        }
        if (labelSet) {
            v.put("label", label);
        }
        if (playCountSet) {
            v.put("playcount", playCount);
        }
        if (thumbnailSet) {
            v.put("thumbnail", thumbnail);
        }
        if (fanartSet) {
            v.put("fanart", fanart);
        }
        if (bannerSet) {
            v.put("banner", banner);
        }
        if (posterSet) {
            v.put("poster", poster);
        }
        return v;
    }

    @Override
    public final ContentProviderOperation buildOperation() { 
        ContentProviderOperation result;
        // A pending delete wins over a pending insert. The row URI is built from rowId, so a null
        // rowId throws NullPointerException here.
        if (isPendingDelete()) {
            result =  ContentProviderOperation.newDelete(MovieSetsUri.rowUri(rowId.longValue())).build();
        }
        else if (isPendingInsert()) {
            // An insert sends every flagged column to the table URI, including _id if it was set.
            result =  ContentProviderOperation.newInsert(MovieSetsUri.contentUri)
                .withValues(toContentValues())
                .build();
        } else {
            // An update targets the row URI from rowId. Without a flagged id it throws
            // IllegalArgumentException rather than building an operation for an unknown row.
            if (rowIdSet) {
                result =  ContentProviderOperation.newUpdate(MovieSetsUri.rowUri(rowId.longValue()))
                    .withValues(toContentValues())
                    .build();
            } else {
                throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
            }
        }
        return result;
    }

    public final Integer getSetId() {
        return this.setId;
    }
    /**
     * Each setter raises the flag, so the value is written on the next save even when null.
     * Passing null therefore clears the column rather than leaving it alone.
     */
    public final void setSetId(Integer setId) {
        this.setId = setId;
        this.setIdSet = true;
    }

    public final String getTitle() {
        return this.title;
    }
    public final void setTitle(String title) {
        this.title = title;
        this.titleSet = true;
    }

    public final void setLabel(String label) {
        this.label = label;
        this.labelSet = true;
    }

    public final Integer getPlayCount() {
        return this.playCount;
    }
    public final void setPlayCount(Integer playCount) {
        this.playCount = playCount;
        this.playCountSet = true;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }
    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        this.thumbnailSet = true;
    }

    public final String getFanart() {
        return this.fanart;
    }
    public final void setFanart(String fanart) {
        this.fanart = fanart;
        this.fanartSet = true;
    }

    public final void setBanner(String banner) {
        this.banner = banner;
        this.bannerSet = true;
    }

    public final String getPoster() {
        return this.poster;
    }
    public final void setPoster(String poster) {
        this.poster = poster;
        this.posterSet = true;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state is written first, then each field followed by its flag as 1 or 0.
        // readFromParcel reads in the same order.
        super.writeToParcel(dest, flags);
        // writeValue records a type tag, so a null field is restored as null rather than a default
        // number or empty text.
        dest.writeValue(rowId);
        dest.writeInt(rowIdSet?1:0);
        dest.writeValue(setId);
        dest.writeInt(setIdSet?1:0);
        dest.writeValue(title);
        dest.writeInt(titleSet?1:0);
        dest.writeValue(label);
        dest.writeInt(labelSet?1:0);
        dest.writeValue(playCount);
        dest.writeInt(playCountSet?1:0);
        dest.writeValue(thumbnail);
        dest.writeInt(thumbnailSet?1:0);
        dest.writeValue(fanart);
        dest.writeInt(fanartSet?1:0);
        dest.writeValue(banner);
        dest.writeInt(bannerSet?1:0);
        dest.writeValue(poster);
        dest.writeInt(posterSet?1:0);
    }

    @Override
    public final void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // Reads must match the write order exactly. Moving any field on one side only would shift
        // every later value into the wrong field, or fail a cast.
        rowId = (Long)source.readValue(Long.class.getClassLoader());
        // A flag is true only when exactly 1 was written, matching the 1 or 0 encoding used in
        // writeToParcel.
        rowIdSet = (source.readInt()==1);
        setId = (Integer)source.readValue(Integer.class.getClassLoader());
        setIdSet = (source.readInt()==1);
        title = (String)source.readValue(String.class.getClassLoader());
        titleSet = (source.readInt()==1);
        label = (String)source.readValue(String.class.getClassLoader());
        labelSet = (source.readInt()==1);
        playCount = (Integer)source.readValue(Integer.class.getClassLoader());
        playCountSet = (source.readInt()==1);
        thumbnail = (String)source.readValue(String.class.getClassLoader());
        thumbnailSet = (source.readInt()==1);
        fanart = (String)source.readValue(String.class.getClassLoader());
        fanartSet = (source.readInt()==1);
        banner = (String)source.readValue(String.class.getClassLoader());
        bannerSet = (source.readInt()==1);
        poster = (String)source.readValue(String.class.getClassLoader());
        posterSet = (source.readInt()==1);
    }
}
