/*
 * Maps rows of the TV shows table between a Cursor, an object with one nullable field and one set
 * flag per column, and ContentProviderOperations. Static helpers run queries through the app's
 * ContentResolver and build each result with fromCursor. fromCursor flags only the columns present
 * in the given projection and clears the inherited pendingInsert field. Setters flag their column,
 * toContentValues copies only flagged columns, and buildOperation picks delete, insert or update.
 * Parcel writing and reading walk the columns in one fixed order that both methods must keep.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import ch.lorrolio.xbmc.provider.database.XBMCProvider;
import ch.lorrolio.xbmc.provider.database.tables.TVShowsUri;
import ch.lorrolio.xbmc.provider.database.tables.TVShowsColumns;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;
import ch.lorrolio.xbmc.provider.database.autogen.ColumnHelper;
import ch.lorrolio.xbmc.provider.database.objects.TVShows;

import java.util.ArrayList;

public abstract class BaseTVShows extends XBMCPersistentObject {
	// Each column has a flag telling whether its value was set
	protected Long rowId = null;
	protected boolean rowIdSet = false;
	protected Integer tvShowId = null;
	protected boolean tvShowIdSet = false;
	protected Integer episode = null;
	protected boolean episodeSet = false;
	protected String file = null;
	protected boolean fileSet = false;
	protected String genre = null;
	protected boolean genreSet = false;
	protected String title = null;
	protected boolean titleSet = false;
	protected String lastPlayed = null;
	protected boolean lastPlayedSet = false;
	protected Integer playCount = null;
	protected boolean playCountSet = false;
	protected Double rating = null;
	protected boolean ratingSet = false;
	protected Integer year = null;
	protected boolean yearSet = false;
	protected String thumbnail = null;
	protected boolean thumbnailSet = false;
	protected String fanart = null;
	protected boolean fanartSet = false;
	protected String banner = null;
	protected boolean bannerSet = false;
	protected String poster = null;
	protected boolean posterSet = false;
	protected String plot = null;
	protected boolean plotSet = false;

	/**
	 * Builds a TVShows from the cursor's current row. The caller positions the cursor and keeps
	 * ownership of it. The helper must be a TVShowsColumns, whose per-column indexes are -1 for a
	 * column that is absent.
	 */
	public static TVShows fromCursor(Cursor c, ColumnHelper columnHelper) {
		TVShows tvShows = new TVShows();

		if (columnHelper == null) {
			throw new IllegalArgumentException("Trying to use a null column helper with TVShows");
		}

		// The cast below depends on this check, since a helper for another table carries different
		// index fields.
		if (!(columnHelper instanceof TVShowsColumns)) {
			throw new IllegalArgumentException("Trying to use wrong type of ColumnHelper with TVShows - " + columnHelper.getClass().getName());
		}

		TVShowsColumns tvShowsColumns = (TVShowsColumns) columnHelper;

		// A column missing from the projection stays unset, so toContentValues leaves it out of a
		// later update instead of overwriting it with null. For example, a query projecting only
		// _id and title yields an object whose update sends just those two columns.
		if (tvShowsColumns.rowIdIndex != -1) {
			// Numeric columns check isNull first, so a SQL NULL becomes a null field rather than
			// whatever getLong returns for a null cell.
			tvShows.rowId = c.isNull(tvShowsColumns.rowIdIndex) ? null : c.getLong(tvShowsColumns.rowIdIndex);
			tvShows.rowIdSet = true;
		} else {
			tvShows.rowId = null;
			tvShows.rowIdSet = false;
		}

		if (tvShowsColumns.tvShowIdIndex != -1) {
			tvShows.tvShowId = c.isNull(tvShowsColumns.tvShowIdIndex) ? null : c.getInt(tvShowsColumns.tvShowIdIndex);
			tvShows.tvShowIdSet = true;
		} else {
			tvShows.tvShowId = null;
			tvShows.tvShowIdSet = false;
		}

		if (tvShowsColumns.episodeIndex != -1) {
			tvShows.episode = c.isNull(tvShowsColumns.episodeIndex) ? null : c.getInt(tvShowsColumns.episodeIndex);
			tvShows.episodeSet = true;
		} else {
			tvShows.episode = null;
			tvShows.episodeSet = false;
		}

		if (tvShowsColumns.fileIndex != -1) {
			tvShows.file = c.getString(tvShowsColumns.fileIndex);
			tvShows.fileSet = true;
		} else {
			tvShows.file = null;
			tvShows.fileSet = false;
		}

		if (tvShowsColumns.genreIndex != -1) {
			tvShows.genre = c.getString(tvShowsColumns.genreIndex);
			tvShows.genreSet = true;
		} else {
			tvShows.genre = null;
			tvShows.genreSet = false;
		}

		if (tvShowsColumns.titleIndex != -1) {
			tvShows.title = c.getString(tvShowsColumns.titleIndex);
			tvShows.titleSet = true;
		} else {
			tvShows.title = null;
			tvShows.titleSet = false;
		}

		if (tvShowsColumns.lastPlayedIndex != -1) {
			tvShows.lastPlayed = c.getString(tvShowsColumns.lastPlayedIndex);
			tvShows.lastPlayedSet = true;
		} else {
			tvShows.lastPlayed = null;
			tvShows.lastPlayedSet = false;
		}

		if (tvShowsColumns.playCountIndex != -1) {
			tvShows.playCount = c.isNull(tvShowsColumns.playCountIndex) ? null : c.getInt(tvShowsColumns.playCountIndex);
			tvShows.playCountSet = true;
		} else {
			tvShows.playCount = null;
			tvShows.playCountSet = false;
		}

		if (tvShowsColumns.ratingIndex != -1) {
			// Rating is read as a double, so fractional values such as 7.5 keep their fraction.
			tvShows.rating = c.isNull(tvShowsColumns.ratingIndex) ? null : c.getDouble(tvShowsColumns.ratingIndex);
			tvShows.ratingSet = true;
		} else {
			tvShows.rating = null;
			tvShows.ratingSet = false;
		}

		if (tvShowsColumns.yearIndex != -1) {
			tvShows.year = c.isNull(tvShowsColumns.yearIndex) ? null : c.getInt(tvShowsColumns.yearIndex);
			tvShows.yearSet = true;
		} else {
			tvShows.year = null;
			tvShows.yearSet = false;
		}

		if (tvShowsColumns.thumbnailIndex != -1) {
			tvShows.thumbnail = c.getString(tvShowsColumns.thumbnailIndex);
			tvShows.thumbnailSet = true;
		} else {
			tvShows.thumbnail = null;
			tvShows.thumbnailSet = false;
		}

		if (tvShowsColumns.fanartIndex != -1) {
			tvShows.fanart = c.getString(tvShowsColumns.fanartIndex);
			tvShows.fanartSet = true;
		} else {
			tvShows.fanart = null;
			tvShows.fanartSet = false;
		}

		if (tvShowsColumns.bannerIndex != -1) {
			tvShows.banner = c.getString(tvShowsColumns.bannerIndex);
			tvShows.bannerSet = true;
		} else {
			tvShows.banner = null;
			tvShows.bannerSet = false;
		}

		if (tvShowsColumns.posterIndex != -1) {
			tvShows.poster = c.getString(tvShowsColumns.posterIndex);
			tvShows.posterSet = true;
		} else {
			tvShows.poster = null;
			tvShows.posterSet = false;
		}

		if (tvShowsColumns.plotIndex != -1) {
			tvShows.plot = c.getString(tvShowsColumns.plotIndex);
			tvShows.plotSet = true;
		} else {
			tvShows.plot = null;
			tvShows.plotSet = false;
		}

		// Clears the inherited pendingInsert field, because a row read from the cursor already
		// exists.
		tvShows.pendingInsert = false;

		return tvShows;
	}

	/**
	 * Counts matching rows by querying the count URI through the inherited queryInt helper.
	 */
	public static int count(String selection, String[] selectionArgs) {
		return queryInt(TVShowsUri.COUNT_URI, null, selection, selectionArgs, null);
	}

	/**
	 * Uses the default column set. The result is an empty list, not null, when nothing matches or
	 * the cursor is null.
	 */
	public static ArrayList<TVShows> query(String selection, String[] selectionArgs, String sortOrder) {
		return queryWithColumns(TVShowsUri.DEFAULT_COLUMNS, selection, selectionArgs, sortOrder);
	}

	/**
	 * Lets the caller narrow the projection. Columns left out stay unset on the results and are
	 * not touched by later updates.
	 */
	public static ArrayList<TVShows> queryWithColumns(TVShowsColumns tvShowsColumns, String selection, String[] selectionArgs, String sortOrder) {
		return queryUri(TVShowsUri.CONTENT_URI, tvShowsColumns, selection, selectionArgs, sortOrder);
	}

	/**
	 * Deletes the rows matching the selection through the inherited deleteRows helper and returns
	 * its result.
	 */
	public static int deleteAll(String selection, String[] selectionArgs) {
		return deleteRows(TVShowsUri.CONTENT_URI, selection, selectionArgs);
	}

	/**
	 * Loads one row by its id, or returns null when the cursor is null or empty. A null id throws
	 * NullPointerException at toString.
	 */
	public static TVShows fromId(Integer id) {
		TVShowsColumns columns = null;
		Uri uri = TVShowsUri.uriForIdString(id.toString());

		if (columns == null) {
			columns = TVShowsUri.DEFAULT_COLUMNS;
		}

		TVShows retVal = null;
		String sort = null;

		// Only the first row is needed
		String sortOrder = (TextUtils.isEmpty(sort) ? "_id" : sort) + " LIMIT 1";

		// The id travels in the URI, so no selection is passed. With sort null, the order clause
		// becomes "_id LIMIT 1".
		Cursor c = XBMCProvider.getAppContext().getContentResolver().query(uri, columns.projection, null, null, sortOrder);

		if (c != null) {
			if (c.moveToFirst()) {
				retVal = fromCursor(c, columns);
			}
			// The cursor is closed whether or not a row was found.
			c.close();
		}
		return retVal;
	}

	/**
	 * Shared by the public query methods. A null column set falls back to the defaults, rows are
	 * converted in cursor order, and the cursor is closed before returning.
	 */
	private static ArrayList<TVShows> queryUri(Uri base, TVShowsColumns columns, String selection, String[] selectionArgs, String sortOrder) {
		if (columns == null) {
			columns = TVShowsUri.DEFAULT_COLUMNS;
		}
		Cursor c = XBMCProvider.getAppContext().getContentResolver().query(base, columns.projection, selection, selectionArgs, sortOrder);
		ArrayList<TVShows> retVal = new ArrayList<TVShows>();
		if (c != null) {
			// moveToNext starts from the position before the first row, so the loop visits every
			// row, including the first.
			while (c.moveToNext()) {
				retVal.add(TVShows.fromCursor(c, columns));
			}
			c.close();
		}

		return retVal;
	}

	public BaseTVShows() {
	}

	/**
	 * Restores state written by writeToParcel. readFromParcel is final, so subclasses cannot
	 * change what this constructor reads.
	 */
	public BaseTVShows(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * Copies only columns whose set flag is true. A flagged column holding null is written as an
	 * explicit null, so setTitle(null) clears the stored title, while a title that was never set
	 * is left untouched.
	 */
	private ContentValues toContentValues() {

		ContentValues retVal = new ContentValues();

		if (rowIdSet) {
			retVal.put("_id", rowId);
		}

		if (tvShowIdSet) {
			retVal.put("tvshowid", tvShowId);
		}

		if (episodeSet) {
			retVal.put("episode", episode);
		}

		if (fileSet) {
			retVal.put("file", file);
		}

		if (genreSet) {
			retVal.put("genre", genre);
		}

		if (titleSet) {
			retVal.put("title", title);
		}

		if (lastPlayedSet) {
			retVal.put("lastplayed", lastPlayed);
		}

		if (playCountSet) {
			retVal.put("playcount", playCount);
		}

		if (ratingSet) {
			retVal.put("rating", rating);
		}

		if (yearSet) {
			retVal.put("year", year);
		}

		if (thumbnailSet) {
			retVal.put("thumbnail", thumbnail);
		}

		if (fanartSet) {
			retVal.put("fanart", fanart);
		}

		if (bannerSet) {
			retVal.put("banner", banner);
		}

		if (posterSet) {
			retVal.put("poster", poster);
		}

		if (plotSet) {
			retVal.put("plot", plot);
		}

		return retVal;
	}

	/**
	 * A pending delete wins over a pending insert, and anything else becomes an update by rowId.
	 * An insert sends every flagged column, including _id if it was loaded. An update on an object
	 * whose rowId was never loaded throws IllegalArgumentException, since there is no URI to
	 * address.
	 */
	@Override
	public final ContentProviderOperation buildOperation() {
		if (isPendingDelete()) {
			return ContentProviderOperation.newDelete(TVShowsUri.uriForId(rowId)).build();
		} else if (isPendingInsert()) {
			return ContentProviderOperation.newInsert(TVShowsUri.CONTENT_URI).withValues(toContentValues()).build();
		} else {
			if (rowIdSet) {
				return ContentProviderOperation.newUpdate(TVShowsUri.uriForId(rowId)).withValues(toContentValues()).build();
			}
			throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
		}
	}

	public final Long getRowId() {
		return rowId;
	}

	public final Integer getTvShowId() {
		return tvShowId;
	}

	/**
	 * Every setter also raises its flag, so the value is saved on the next insert or update even
	 * when it is null.
	 */
	public final void setTvShowId(Integer value) {
		tvShowId = value;
		tvShowIdSet = true;
	}

	public final Integer getEpisode() {
		return episode;
	}

	public final void setEpisode(Integer value) {
		episode = value;
		episodeSet = true;
	}

	public final void setFile(String value) {
		file = value;
		fileSet = true;
	}

	public final String getGenre() {
		return genre;
	}

	public final void setGenre(String value) {
		genre = value;
		genreSet = true;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String value) {
		title = value;
		titleSet = true;
	}

	public final void setLastPlayed(String value) {
		lastPlayed = value;
		lastPlayedSet = true;
	}

	public final Integer getPlayCount() {
		return playCount;
	}

	public final void setPlayCount(Integer value) {
		playCount = value;
		playCountSet = true;
	}

	public final Double getRating() {
		return rating;
	}

	public final void setRating(Double value) {
		rating = value;
		ratingSet = true;
	}

	public final Integer getYear() {
		return year;
	}

	public final void setYear(Integer value) {
		year = value;
		yearSet = true;
	}

	public final String getThumbnail() {
		return thumbnail;
	}

	public final void setThumbnail(String value) {
		thumbnail = value;
		thumbnailSet = true;
	}

	public final String getFanart() {
		return fanart;
	}

	public final void setFanart(String value) {
		fanart = value;
		fanartSet = true;
	}

	public final String getBanner() {
		return banner;
	}

	public final void setBanner(String value) {
		banner = value;
		bannerSet = true;
	}

	public final String getPoster() {
		return poster;
	}

	public final void setPoster(String value) {
		poster = value;
		posterSet = true;
	}

	public final String getPlot() {
		return plot;
	}

	public final void setPlot(String value) {
		plot = value;
		plotSet = true;
	}

	/**
	 * No file descriptors are written, so the contents flag is 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes superclass state first, then each column as its value followed by its flag.
	 * readFromParcel must consume the same fields in the same order, so adding a column means
	 * changing both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		// writeValue records a type tag with the value, which lets a null value come back as null.
		dest.writeValue(rowId);
		dest.writeInt(rowIdSet ? 1 : 0);

		dest.writeValue(tvShowId);
		dest.writeInt(tvShowIdSet ? 1 : 0);

		dest.writeValue(episode);
		dest.writeInt(episodeSet ? 1 : 0);

		dest.writeValue(file);
		dest.writeInt(fileSet ? 1 : 0);

		dest.writeValue(genre);
		dest.writeInt(genreSet ? 1 : 0);

		dest.writeValue(title);
		dest.writeInt(titleSet ? 1 : 0);

		dest.writeValue(lastPlayed);
		dest.writeInt(lastPlayedSet ? 1 : 0);

		dest.writeValue(playCount);
		dest.writeInt(playCountSet ? 1 : 0);

		dest.writeValue(rating);
		dest.writeInt(ratingSet ? 1 : 0);

		dest.writeValue(year);
		dest.writeInt(yearSet ? 1 : 0);

		dest.writeValue(thumbnail);
		dest.writeInt(thumbnailSet ? 1 : 0);

		dest.writeValue(fanart);
		dest.writeInt(fanartSet ? 1 : 0);

		dest.writeValue(banner);
		dest.writeInt(bannerSet ? 1 : 0);

		dest.writeValue(poster);
		dest.writeInt(posterSet ? 1 : 0);

		dest.writeValue(plot);
		dest.writeInt(plotSet ? 1 : 0);

	}

	/**
	 * Mirrors writeToParcel field by field. A flag reads as true only for 1, and any other int
	 * gives false.
	 */
	@Override
	public final void readFromParcel(Parcel source) {
		super.readFromParcel(source);

		// Each read casts to the type that was written, so reordering either method would raise a
		// ClassCastException or silently swap same-typed fields.
		rowId = (Long) source.readValue(Long.class.getClassLoader());
		rowIdSet = source.readInt() == 1;

		tvShowId = (Integer) source.readValue(Integer.class.getClassLoader());
		tvShowIdSet = source.readInt() == 1;

		episode = (Integer) source.readValue(Integer.class.getClassLoader());
		episodeSet = source.readInt() == 1;

		file = (String) source.readValue(String.class.getClassLoader());
		fileSet = source.readInt() == 1;

		genre = (String) source.readValue(String.class.getClassLoader());
		genreSet = source.readInt() == 1;

		title = (String) source.readValue(String.class.getClassLoader());
		titleSet = source.readInt() == 1;

		lastPlayed = (String) source.readValue(String.class.getClassLoader());
		lastPlayedSet = source.readInt() == 1;

		playCount = (Integer) source.readValue(Integer.class.getClassLoader());
		playCountSet = source.readInt() == 1;

		rating = (Double) source.readValue(Double.class.getClassLoader());
		ratingSet = source.readInt() == 1;

		year = (Integer) source.readValue(Integer.class.getClassLoader());
		yearSet = source.readInt() == 1;

		thumbnail = (String) source.readValue(String.class.getClassLoader());
		thumbnailSet = source.readInt() == 1;

		fanart = (String) source.readValue(String.class.getClassLoader());
		fanartSet = source.readInt() == 1;

		banner = (String) source.readValue(String.class.getClassLoader());
		bannerSet = source.readInt() == 1;

		poster = (String) source.readValue(String.class.getClassLoader());
		posterSet = source.readInt() == 1;

		plot = (String) source.readValue(String.class.getClassLoader());
		plotSet = source.readInt() == 1;

	}

}
