/*
 * Maps one row of the seasons content provider table onto a Seasons object and back. fromCursor
 * copies whichever columns the helper's projection holds, and queryFirst and count query the
 * provider through the app context's resolver. Setters record values with per-field Set flags.
 * buildOperation turns the flagged fields into one insert, update or delete for a batch. The
 * fields and their flags round-trip through a Parcel in one shared order.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import ch.lorrolio.xbmc.provider.database.XBMCProvider;
import ch.lorrolio.xbmc.provider.database.autogen.ColumnHelper;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;
import ch.lorrolio.xbmc.provider.database.contract.SeasonsColumnHelper;
import ch.lorrolio.xbmc.provider.database.contract.SeasonsContract;
import ch.lorrolio.xbmc.provider.database.objects.Seasons;

public abstract class BaseSeasons extends XBMCPersistentObject {

	/**
	 * Being public, it can convert any positioned cursor row. The helper must be a
	 * SeasonsColumnHelper whose indexes match that cursor's columns, and the cursor is never moved
	 * here.
	 */
	public static Seasons fromCursor(Cursor _cursor, ColumnHelper _columnHelper) {
		Seasons _seasons = new Seasons();
		if (_columnHelper == null) {
			throw new IllegalArgumentException("Trying to use a null column helper with Seasons");
		}
		if (!(_columnHelper instanceof SeasonsColumnHelper)) {
			throw new IllegalArgumentException("Trying to use wrong type of ColumnHelper with Seasons - " + _columnHelper.getClass().getName());
		}
		SeasonsColumnHelper helper = (SeasonsColumnHelper) _columnHelper;

		// An index of -1 means the column is not part of the projection
		if (helper.idIndex != -1) {
			// Numeric columns are tested with isNull first, because getLong and getInt turn NULL
			// into 0.
			_seasons.id = _cursor.isNull(helper.idIndex) ? null : _cursor.getLong(helper.idIndex);
			_seasons.idSet = true;
		} else {
			_seasons.id = null;
			_seasons.idSet = false;
		}
		if (helper.tvShowIdIndex != -1) {
			_seasons.tvShowId = _cursor.isNull(helper.tvShowIdIndex) ? null : _cursor.getInt(helper.tvShowIdIndex);
			_seasons.tvShowIdSet = true;
		} else {
			_seasons.tvShowId = null;
			_seasons.tvShowIdSet = false;
		}
		if (helper.episodeIndex != -1) {
			_seasons.episode = _cursor.isNull(helper.episodeIndex) ? null : _cursor.getInt(helper.episodeIndex);
			_seasons.episodeSet = true;
		} else {
			_seasons.episode = null;
			_seasons.episodeSet = false;
		}
		if (helper.fanartIndex != -1) {
			_seasons.fanart = _cursor.getString(helper.fanartIndex);
			_seasons.fanartSet = true;
		} else {
			_seasons.fanart = null;
			_seasons.fanartSet = false;
		}
		if (helper.playCountIndex != -1) {
			_seasons.playCount = _cursor.isNull(helper.playCountIndex) ? null : _cursor.getInt(helper.playCountIndex);
			_seasons.playCountSet = true;
		} else {
			_seasons.playCount = null;
			_seasons.playCountSet = false;
		}
		if (helper.seasonIndex != -1) {
			_seasons.season = _cursor.isNull(helper.seasonIndex) ? null : _cursor.getInt(helper.seasonIndex);
			_seasons.seasonSet = true;
		} else {
			_seasons.season = null;
			_seasons.seasonSet = false;
		}
		if (helper.showTitleIndex != -1) {
			_seasons.showTitle = _cursor.getString(helper.showTitleIndex);
			_seasons.showTitleSet = true;
		} else {
			_seasons.showTitle = null;
			_seasons.showTitleSet = false;
		}
		if (helper.thumbnailIndex != -1) {
			_seasons.thumbnail = _cursor.getString(helper.thumbnailIndex);
			_seasons.thumbnailSet = true;
		} else {
			_seasons.thumbnail = null;
			_seasons.thumbnailSet = false;
		}
		// Marks the object as an existing row, so buildOperation emits an update rather than an
		// insert.
		_seasons.pendingInsert = false;
		return _seasons;
	}

	// The order argument is ignored; results are ordered by _id
	public static Seasons queryFirst(SeasonsColumnHelper helper, String _where, String[] _whereArgs, String _order) {
		// Always queries the whole seasons table, so picking a particular season has to go through
		// _where and _whereArgs.
		Uri _uri = SeasonsContract.CONTENT_URI;
		if (helper == null) {
			// Falls back to the contract's default helper, which supplies both the projection and
			// the indexes that fromCursor reads.
			helper = SeasonsContract.DEFAULT_HELPER;
		}
		Seasons _seasons = null;
		// The limit rides on the sort text, "_id LIMIT 1", because this query overload has no
		// limit argument. When several rows match, the one with the lowest _id is returned.
		Cursor _cursor = XBMCProvider.getAppContext().getContentResolver().query(_uri, helper.projection, _where, _whereArgs, "_id" + " LIMIT 1");
		if (_cursor != null) {
			if (_cursor.moveToFirst()) {
				_seasons = fromCursor(_cursor, helper);
			}
			// Closed whether or not a row was found. An empty result returns null.
			_cursor.close();
		}
		return _seasons;
	}

	/**
	 * Counts matching rows by fetching them with the default projection. A null cursor from the
	 * resolver gives 0.
	 */
	public static int count(String _where, String[] _whereArgs) {
		Cursor _cursor = XBMCProvider.getAppContext().getContentResolver().query(SeasonsContract.CONTENT_URI, SeasonsContract.DEFAULT_HELPER.projection, _where, _whereArgs, null);
		int _count = 0;
		if (_cursor != null) {
			_count = _cursor.getCount();
			_cursor.close();
		}
		return _count;
	}

	public BaseSeasons() {

	}

	public BaseSeasons(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Keys are lower-case column names, so tvShowId goes under "tvshowid". Only flagged fields are
	 * put. For example, an object read through a partial projection sends back just the columns
	 * that were read.
	 */
	private ContentValues buildContentValues() {
		ContentValues values = new ContentValues();
		if (idSet) {
			values.put("_id", id);
		}
		if (tvShowIdSet) {
			values.put("tvshowid", tvShowId);
		}
		if (episodeSet) {
			values.put("episode", episode);
		}
		if (fanartSet) {
			values.put("fanart", fanart);
		}
		if (playCountSet) {
			values.put("playcount", playCount);
		}
		if (seasonSet) {
			values.put("season", season);
		}
		if (showTitleSet) {
			values.put("showtitle", showTitle);
		}
		if (thumbnailSet) {
			values.put("thumbnail", thumbnail);
		}
		return values;
	}

	/**
	 * Delete wins over insert, and insert over update. An update needs idSet, which fromCursor
	 * sets only when the projection contains the id column; without it this throws.
	 */
	@Override
	public final ContentProviderOperation buildOperation() {
		ContentProviderOperation _operation;
		if (isPendingDelete()) {
			_operation = ContentProviderOperation.newDelete(SeasonsContract.withId(id)).build();
		} else if (isPendingInsert()) {
			_operation = ContentProviderOperation.newInsert(SeasonsContract.CONTENT_URI).withValues(buildContentValues()).build();
		} else {
			if (idSet) {
				_operation = ContentProviderOperation.newUpdate(SeasonsContract.withId(id)).withValues(buildContentValues()).build();
			} else {
				throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
			}
		}
		return _operation;
	}

	/**
	 * id and idSet are filled by fromCursor or readFromParcel. id names the row that update and
	 * delete target.
	 */
	protected Long id = null;
	protected boolean idSet = false;
	protected Integer tvShowId = null;
	protected boolean tvShowIdSet = false;
	protected Integer episode = null;
	protected boolean episodeSet = false;
	protected String fanart = null;
	protected boolean fanartSet = false;
	protected Integer playCount = null;
	protected boolean playCountSet = false;
	protected Integer season = null;
	protected boolean seasonSet = false;
	protected String showTitle = null;
	protected boolean showTitleSet = false;
	protected String thumbnail = null;
	protected boolean thumbnailSet = false;

	/**
	 * Each setter also raises its Set flag, so even setting null sends that column as NULL in the
	 * next operation.
	 */
	public final void setTvShowId(Integer tvShowId) {
		this.tvShowId = tvShowId;
		tvShowIdSet = true;
	}

	public final Integer getEpisode() {
		return episode;
	}

	public final void setEpisode(Integer episode) {
		this.episode = episode;
		episodeSet = true;
	}

	public final void setFanart(String fanart) {
		this.fanart = fanart;
		fanartSet = true;
	}

	public final Integer getPlayCount() {
		return playCount;
	}

	public final void setPlayCount(Integer playCount) {
		this.playCount = playCount;
		playCountSet = true;
	}

	public final Integer getSeason() {
		return season;
	}

	public final void setSeason(Integer season) {
		this.season = season;
		seasonSet = true;
	}

	public final void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
		showTitleSet = true;
	}

	public final String getThumbnail() {
		return thumbnail;
	}

	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
		thumbnailSet = true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Superclass state goes first, then each value through writeValue so null survives, followed
	 * by its flag as 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(id);
		dest.writeInt(idSet ? 1 : 0);
		dest.writeValue(tvShowId);
		dest.writeInt(tvShowIdSet ? 1 : 0);
		dest.writeValue(episode);
		dest.writeInt(episodeSet ? 1 : 0);
		dest.writeValue(fanart);
		dest.writeInt(fanartSet ? 1 : 0);
		dest.writeValue(playCount);
		dest.writeInt(playCountSet ? 1 : 0);
		dest.writeValue(season);
		dest.writeInt(seasonSet ? 1 : 0);
		dest.writeValue(showTitle);
		dest.writeInt(showTitleSet ? 1 : 0);
		dest.writeValue(thumbnail);
		dest.writeInt(thumbnailSet ? 1 : 0);
	}

	@Override
	public final void readFromParcel(Parcel in) {
		// Must read in exactly the order writeToParcel wrote, or the casts below will fail.
		super.readFromParcel(in);
		id = (Long) in.readValue(Long.class.getClassLoader());
		idSet = in.readInt() == 1;
		tvShowId = (Integer) in.readValue(Integer.class.getClassLoader());
		tvShowIdSet = in.readInt() == 1;
		episode = (Integer) in.readValue(Integer.class.getClassLoader());
		episodeSet = in.readInt() == 1;
		fanart = (String) in.readValue(String.class.getClassLoader());
		fanartSet = in.readInt() == 1;
		playCount = (Integer) in.readValue(Integer.class.getClassLoader());
		playCountSet = in.readInt() == 1;
		season = (Integer) in.readValue(Integer.class.getClassLoader());
		seasonSet = in.readInt() == 1;
		showTitle = (String) in.readValue(String.class.getClassLoader());
		showTitleSet = in.readInt() == 1;
		thumbnail = (String) in.readValue(String.class.getClassLoader());
		thumbnailSet = in.readInt() == 1;
	}

}
