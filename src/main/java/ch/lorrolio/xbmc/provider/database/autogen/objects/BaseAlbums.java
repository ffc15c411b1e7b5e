/*
 * Holds one album row as nullable fields, each paired with a flag that records whether the value
 * was loaded from a cursor or assigned through a setter. getAlbumById queries the albums URI with
 * the MoviesCreator-style helper AlbumsUri.COLUMN_HELPER and copies every column the helper
 * locates into a new Albums. toContentValues emits only flagged fields, and buildOperation wraps
 * them in a delete, insert or update keyed on rowId, depending on the inherited isPendingDelete
 * and isPendingInsert checks. writeToParcel and readFromParcel carry values and flags across a
 * Parcel in one fixed order, after the superclass state.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import ch.lorrolio.xbmc.provider.database.XBMCProvider;
import ch.lorrolio.xbmc.provider.database.tables.AlbumsUri;
import ch.lorrolio.xbmc.provider.database.tables.MovieGenresCreator;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;
import ch.lorrolio.xbmc.provider.database.objects.Albums;

/**
 * getAlbumById returns an Albums and writes these protected fields on it directly, so the fields
 * and flags below are the whole row state of that object.
 */
public abstract class BaseAlbums extends XBMCPersistentObject {
    
    /**
     * Each field has a companion flag, and the flag rather than the value decides whether
     * toContentValues writes the column. A flagged null is written as NULL, while an unflagged
     * field is left out entirely. rowId maps to the _id column.
     */
    protected Long rowId = null;
    protected boolean rowIdSet = false;
    protected Integer albumId = null;
    protected boolean albumIdSet = false;
    protected String title = null;
    protected boolean titleSet = false;
    protected String fanart = null;
    protected boolean fanartSet = false;
    protected String thumbnail = null;
    protected boolean thumbnailSet = false;
    protected Integer year = null;
    protected boolean yearSet = false;
    protected Double playcount = null;
    protected boolean playcountSet = false;
    protected String description = null;
    protected boolean descriptionSet = false;
    protected String dateAdded = null;
    protected boolean dateAddedSet = false;
    protected String genre = null;
    protected boolean genreSet = false;
    protected String artist = null;
    protected boolean artistSet = false;
    
    /**
     * Looks up one album by the id appended through AlbumsUri.buildUri. It returns null when the
     * cursor is null or empty. argAlbumId is dereferenced for toString, so it must not be null.
     * When a cursor comes back, it is closed whether or not a row was found.
     */
    public static Albums getAlbumById(Integer argAlbumId) {
        Albums result = null;
        MovieGenresCreator helper = AlbumsUri.COLUMN_HELPER;
        Uri uri = AlbumsUri.buildUri(argAlbumId.toString());
        if (helper == null) {
            helper = AlbumsUri.COLUMN_HELPER;
        }
        // no sort order given, fall back to the row id
        String sortOrder = TextUtils.isEmpty(null) ? "_id" : null;
        // TextUtils.isEmpty(null) is true, so sortOrder is always "_id". The provider therefore
        // receives "_id LIMIT 1", with the row limit carried inside the sort argument.
        Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(uri, helper.projection, null, null, sortOrder + " LIMIT 1");
        if (cursor != null) {
            // Only the first row is mapped, and any further rows are ignored.
            if (cursor.moveToFirst()) {
                result = new Albums();
                if (helper == null) {
                    throw new IllegalArgumentException("Trying to use a null column helper with Albums");
                }
                // The helper is checked before any column is read; a null or foreign helper throws
                // IllegalArgumentException with the Albums name in the message.
                if (!(helper instanceof MovieGenresCreator)) {
                    throw new IllegalArgumentException("Trying to use wrong type of ColumnHelper with Albums - "
                            + helper.getClass().getName());
                }
                MovieGenresCreator columns = (MovieGenresCreator) helper;
                // Every column follows the same pattern. An index of -1 leaves the field null with
                // its flag false, which keeps it out of later inserts and updates. Any other index
                // sets the flag even when the stored value is NULL.
                if (columns.idIndex != -1) {
                    // Numeric columns test isNull first, so a NULL becomes a null wrapper rather
                    // than a primitive read.
                    result.rowId = cursor.isNull(columns.idIndex) ? null : Long.valueOf(cursor.getLong(columns.idIndex));
                    result.rowIdSet = true;
                } else {
                    result.rowId = null;
                    result.rowIdSet = false;
                }
                if (columns.albumIdIndex != -1) {
                    result.albumId = cursor.isNull(columns.albumIdIndex) ? null : Integer.valueOf(cursor.getInt(columns.albumIdIndex));
                    result.albumIdSet = true;
                } else {
                    result.albumId = null;
                    result.albumIdSet = false;
                }
                if (columns.titleIndex != -1) {
                    // String columns are read directly with getString, with no isNull test.
                    result.title = cursor.getString(columns.titleIndex);
                    result.titleSet = true;
                } else {
                    result.title = null;
                    result.titleSet = false;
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
                if (columns.yearIndex != -1) {
                    result.year = cursor.isNull(columns.yearIndex) ? null : Integer.valueOf(cursor.getInt(columns.yearIndex));
                    result.yearSet = true;
                } else {
                    result.year = null;
                    result.yearSet = false;
                }
                if (columns.playcountIndex != -1) {
                    // playcount is read as a Double through getDouble, not as an integer.
                    result.playcount = cursor.isNull(columns.playcountIndex) ? null : Double.valueOf(cursor.getDouble(columns.playcountIndex));
                    result.playcountSet = true;
                } else {
                    result.playcount = null;
                    result.playcountSet = false;
                }
                if (columns.descriptionIndex != -1) {
                    result.description = cursor.getString(columns.descriptionIndex);
                    result.descriptionSet = true;
                } else {
                    result.description = null;
                    result.descriptionSet = false;
                }
                if (columns.dateAddedIndex != -1) {
                    result.dateAdded = cursor.getString(columns.dateAddedIndex);
                    result.dateAddedSet = true;
                } else {
                    result.dateAdded = null;
                    result.dateAddedSet = false;
                }
                if (columns.genreIndex != -1) {
                    result.genre = cursor.getString(columns.genreIndex);
                    result.genreSet = true;
                } else {
                    result.genre = null;
                    result.genreSet = false;
                }
                if (columns.artistIndex != -1) {
                    result.artist = cursor.getString(columns.artistIndex);
                    result.artistSet = true;
                } else {
                    result.artist = null;
                    result.artistSet = false;
                }
                // isNew is cleared because the object now mirrors a row read from the provider
                // rather than one created locally.
                result.isNew = false;
            }
            
            // The cursor is closed only after mapping, since every field read above needs it open.
            cursor.close();
        }
        
        return result;
    }
    
    /**
     * Delegates to the inherited countRows on the albums content URI, passing selection and
     * selectionArgs through unchanged.
     */
    public static int count(String selection, String[] selectionArgs) {
        return countRows(AlbumsUri.CONTENT_URI, selection, selectionArgs);
    }
    
    /**
     * Builds the value set for insert and update from flagged fields only. Column keys differ from
     * field names, for example albumId goes to "albumid" and dateAdded to "dateadded". Example: an
     * album loaded with only _id and title located, then given setYear(2001), yields _id, title
     * and year, and the other columns are untouched by an update.
     */
    private ContentValues toContentValues() {
        ContentValues result = new ContentValues();
        if (rowIdSet) {
            result.put("_id", rowId);
        }
        if (albumIdSet) {
            result.put("albumid", albumId);
        }
        if (titleSet) {
            result.put("title", title);
        }
        if (fanartSet) {
            result.put("fanart", fanart);
        }
        if (thumbnailSet) {
            result.put("thumbnail", thumbnail);
        }
        if (yearSet) {
            result.put("year", year);
        }
        if (playcountSet) {
            result.put("playcount", playcount);
        }
        if (descriptionSet) {
            result.put("description", description);
        }
        if (dateAddedSet) {
            result.put("dateadded", dateAdded);
        }
        if (genreSet) {
            result.put("genre", genre);
        }
        if (artistSet) {
            result.put("artist", artist);
        }
        return result;
    }
    
    /**
     * Picks exactly one operation. If a delete is pending, it deletes by row id. If an insert is
     * pending, it inserts all flagged values. Otherwise it updates by row id. The update path
     * throws IllegalArgumentException when rowIdSet is false, for example on an album whose cursor
     * lacked an _id column.
     */
    @Override
    public final ContentProviderOperation buildOperation() {
        ContentProviderOperation result = null;
        
        if (isPendingDelete()) {
            result = ContentProviderOperation.newDelete(AlbumsUri.buildIdUri(rowId.longValue())).build();
        } else if (isPendingInsert()) {
            // The insert also carries _id whenever rowIdSet is true.
            result = ContentProviderOperation.newInsert(AlbumsUri.CONTENT_URI).withValues(toContentValues()).build();
        } else {
            if (!rowIdSet) {
                throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
            }
            // The row id picks the target row through buildIdUri, while the values come only from
            // flagged fields.
            result = ContentProviderOperation.newUpdate(AlbumsUri.buildIdUri(rowId.longValue())).withValues(toContentValues()).build();
        }
        
        return result;
    }
    
    public final Integer getAlbumId() {
        return albumId;
    }
    
    /**
     * Setters raise the flag even for null, so setAlbumId(null) writes a NULL albumid on the next
     * save.
     */
    public final void setAlbumId(Integer argAlbumId) {
        albumId = argAlbumId;
        albumIdSet = true;
    }
    
    public final String getTitle() {
        return title;
    }
    
    public final void setTitle(String argTitle) {
        title = argTitle;
        titleSet = true;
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
    
    public final Integer getYear() {
        return year;
    }
    
    public final void setYear(Integer argYear) {
        year = argYear;
        yearSet = true;
    }
    
    public final void setPlaycount(Double argPlaycount) {
        playcount = argPlaycount;
        playcountSet = true;
    }
    
    public final String getDescription() {
        return description;
    }
    
    public final void setDescription(String argDescription) {
        description = argDescription;
        descriptionSet = true;
    }
    
    public final void setDateAdded(String argDateAdded) {
        dateAdded = argDateAdded;
        dateAddedSet = true;
    }
    
    public final String getGenre() {
        return genre;
    }
    
    public final void setGenre(String argGenre) {
        genre = argGenre;
        genreSet = true;
    }
    
    public BaseAlbums() {
    }
    
    /**
     * Rebuilds state through readFromParcel, which is final, so this class's field order is always
     * the one read.
     */
    public BaseAlbums(Parcel in) {
        readFromParcel(in);
    }
    
    /**
     * Writes the superclass state first, then each field as a value followed by its flag as 1 or
     * 0. readFromParcel reads in exactly this order, so a new field must be added at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        
        dest.writeValue(rowId);
        dest.writeInt(rowIdSet ? 1 : 0);
        dest.writeValue(albumId);
        dest.writeInt(albumIdSet ? 1 : 0);
        dest.writeValue(title);
        dest.writeInt(titleSet ? 1 : 0);
        dest.writeValue(fanart);
        dest.writeInt(fanartSet ? 1 : 0);
        dest.writeValue(thumbnail);
        dest.writeInt(thumbnailSet ? 1 : 0);
        dest.writeValue(year);
        dest.writeInt(yearSet ? 1 : 0);
        dest.writeValue(playcount);
        dest.writeInt(playcountSet ? 1 : 0);
        dest.writeValue(description);
        dest.writeInt(descriptionSet ? 1 : 0);
        dest.writeValue(dateAdded);
        dest.writeInt(dateAddedSet ? 1 : 0);
        dest.writeValue(genre);
        dest.writeInt(genreSet ? 1 : 0);
        dest.writeValue(artist);
        dest.writeInt(artistSet ? 1 : 0);
    }
    
    /**
     * Reads values in the order writeToParcel wrote them. Any flag integer other than 1 becomes
     * false.
     */
    @Override
    public final void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        
        // Each cast expects the value written at this position to be that boxed type or null.
        rowId = (Long)in.readValue(Long.class.getClassLoader());
        rowIdSet = in.readInt() == 1 ? true : false;
        albumId = (Integer)in.readValue(Integer.class.getClassLoader());
        albumIdSet = in.readInt() == 1 ? true : false;
        title = (String)in.readValue(String.class.getClassLoader());
        titleSet = in.readInt() == 1 ? true : false;
        fanart = (String)in.readValue(String.class.getClassLoader());
        fanartSet = in.readInt() == 1 ? true : false;
        thumbnail = (String)in.readValue(String.class.getClassLoader());
        thumbnailSet = in.readInt() == 1 ? true : false;
        year = (Integer)in.readValue(Integer.class.getClassLoader());
        yearSet = in.readInt() == 1 ? true : false;
        playcount = (Double)in.readValue(Double.class.getClassLoader());
        playcountSet = in.readInt() == 1 ? true : false;
        description = (String)in.readValue(String.class.getClassLoader());
        descriptionSet = in.readInt() == 1 ? true : false;
        dateAdded = (String)in.readValue(String.class.getClassLoader());
        dateAddedSet = in.readInt() == 1 ? true : false;
        genre = (String)in.readValue(String.class.getClassLoader());
        genreSet = in.readInt() == 1 ? true : false;
        artist = (String)in.readValue(String.class.getClassLoader());
        artistSet = in.readInt() == 1 ? true : false;
    }
    
    /**
     * Returns 0 because the parcel holds only plain values and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
