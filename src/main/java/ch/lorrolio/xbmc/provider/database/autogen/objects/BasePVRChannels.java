/*
 * Maps rows of a channels table, read through the app's content provider, into persistent objects,
 * and turns their pending changes back into content-provider operations. Each column field is
 * paired with a boolean flag. fromCursor raises the flag when the cursor's projection holds the
 * column, and every setter raises it too, so buildContentValues writes only columns that were
 * loaded or assigned. buildOperation chooses delete, insert or update from inherited pending state
 * and the id flag. writeToParcel and readFromParcel carry every value and flag in one fixed order,
 * after the superclass's own parcel data.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import ch.lorrolio.xbmc.provider.database.XBMCProvider;
import ch.lorrolio.xbmc.provider.database.autogen.ColumnHelper;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;
import ch.lorrolio.xbmc.provider.database.objects.PVRChannels;
import ch.lorrolio.xbmc.provider.database.tables.ChannelColumns;
import ch.lorrolio.xbmc.provider.database.tables.ChannelsTable;

import java.util.ArrayList;

/**
 * Holds the per-column state for a channel row; the concrete type built and returned by the static
 * helpers is PVRChannels.
 */
public abstract class BasePVRChannels extends XBMCPersistentObject {

	/**
	 * Reads only the cursor's current row and never moves the cursor. An index of -1 means the
	 * column is not in the projection, so the field stays null with its flag false and is later
	 * left out of any write. The helper must be a ChannelColumns instance; a null helper or any
	 * other type throws IllegalArgumentException before any column is read.
	 */
	public static PVRChannels fromCursor(Cursor cursor, ColumnHelper columnHelper) {
		PVRChannels obj = new PVRChannels();

		if (columnHelper == null) {
			throw new IllegalArgumentException("Trying to use a null column helper with PVRChannels");
		} else if (!(columnHelper instanceof ChannelColumns)) {
			throw new IllegalArgumentException("Trying to use wrong type of ColumnHelper with PVRChannels - "
			                                   + columnHelper.getClass().getName());
		}

		ChannelColumns hlpr = (ChannelColumns) columnHelper;

		if (hlpr.idIndex != -1) {
			// isNull is checked first so that a SQL NULL becomes a null Long rather than whatever
			// number getLong returns for a null cell.
			obj.id = cursor.isNull(hlpr.idIndex) ? null : cursor.getLong(hlpr.idIndex);
			obj.idSet = true;
		} else {
			obj.id = null;
			obj.idSet = false;
		}
		if (hlpr.channelIndex != -1) {
			// String columns need no isNull check because getString already yields null for a NULL
			// cell.
			obj.channel = cursor.getString(hlpr.channelIndex);
			obj.channelSet = true;
		} else {
			obj.channel = null;
			obj.channelSet = false;
		}
		if (hlpr.channelIdIndex != -1) {
			obj.channelId = cursor.isNull(hlpr.channelIdIndex) ? null : cursor.getInt(hlpr.channelIdIndex);
			obj.channelIdSet = true;
		} else {
			obj.channelId = null;
			obj.channelIdSet = false;
		}
		if (hlpr.channelTypeIndex != -1) {
			obj.channelType = cursor.getString(hlpr.channelTypeIndex);
			obj.channelTypeSet = true;
		} else {
			obj.channelType = null;
			obj.channelTypeSet = false;
		}
		if (hlpr.hiddenIndex != -1) {
			// Only a stored value of exactly 1 maps to true; 0, 2 or -1 all map to false, and NULL
			// maps to null.
			obj.hidden = cursor.isNull(hlpr.hiddenIndex) ? null : cursor.getInt(hlpr.hiddenIndex) == 1;
			obj.hiddenSet = true;
		} else {
			obj.hidden = null;
			obj.hiddenSet = false;
		}
		if (hlpr.labelIndex != -1) {
			obj.label = cursor.getString(hlpr.labelIndex);
			obj.labelSet = true;
		} else {
			obj.label = null;
			obj.labelSet = false;
		}
		if (hlpr.lastPlayedIndex != -1) {
			obj.lastPlayed = cursor.getString(hlpr.lastPlayedIndex);
			obj.lastPlayedSet = true;
		} else {
			obj.lastPlayed = null;
			obj.lastPlayedSet = false;
		}
		if (hlpr.lockedIndex != -1) {
			obj.locked = cursor.isNull(hlpr.lockedIndex) ? null : cursor.getInt(hlpr.lockedIndex) == 1;
			obj.lockedSet = true;
		} else {
			obj.locked = null;
			obj.lockedSet = false;
		}
		if (hlpr.thumbnailIndex != -1) {
			obj.thumbnail = cursor.getString(hlpr.thumbnailIndex);
			obj.thumbnailSet = true;
		} else {
			obj.thumbnail = null;
			obj.thumbnailSet = false;
		}
		if (hlpr.titleIndex != -1) {
			obj.title = cursor.getString(hlpr.titleIndex);
			obj.titleSet = true;
		} else {
			obj.title = null;
			obj.titleSet = false;
		}
		if (hlpr.startTimeIndex != -1) {
			obj.startTime = cursor.getString(hlpr.startTimeIndex);
			obj.startTimeSet = true;
		} else {
			obj.startTime = null;
			obj.startTimeSet = false;
		}
		if (hlpr.endTimeIndex != -1) {
			obj.endTime = cursor.getString(hlpr.endTimeIndex);
			obj.endTimeSet = true;
		} else {
			obj.endTime = null;
			obj.endTimeSet = false;
		}
		if (hlpr.progressPercentageIndex != -1) {
			obj.progressPercentage = cursor.isNull(hlpr.progressPercentageIndex) ? null : cursor.getFloat(hlpr.progressPercentageIndex);
			obj.progressPercentageSet = true;
		} else {
			obj.progressPercentage = null;
			obj.progressPercentageSet = false;
		}
		if (hlpr.broadcastIdIndex != -1) {
			obj.broadcastId = cursor.isNull(hlpr.broadcastIdIndex) ? null : cursor.getInt(hlpr.broadcastIdIndex);
			obj.broadcastIdSet = true;
		} else {
			obj.broadcastId = null;
			obj.broadcastIdSet = false;
		}
		if (hlpr.nextTitleIndex != -1) {
			obj.nextTitle = cursor.getString(hlpr.nextTitleIndex);
			obj.nextTitleSet = true;
		} else {
			obj.nextTitle = null;
			obj.nextTitleSet = false;
		}
		if (hlpr.nextStartTimeIndex != -1) {
			obj.nextStartTime = cursor.getString(hlpr.nextStartTimeIndex);
			obj.nextStartTimeSet = true;
		} else {
			obj.nextStartTime = null;
			obj.nextStartTimeSet = false;
		}
		if (hlpr.nextEndTimeIndex != -1) {
			obj.nextEndTime = cursor.getString(hlpr.nextEndTimeIndex);
			obj.nextEndTimeSet = true;
		} else {
			obj.nextEndTime = null;
			obj.nextEndTimeSet = false;
		}
		if (hlpr.nextBroadcastIdIndex != -1) {
			obj.nextBroadcastId = cursor.isNull(hlpr.nextBroadcastIdIndex) ? null : cursor.getInt(hlpr.nextBroadcastIdIndex);
			obj.nextBroadcastIdSet = true;
		} else {
			obj.nextBroadcastId = null;
			obj.nextBroadcastIdSet = false;
		}
		// The row already exists in the store, so clearing this makes buildOperation emit an
		// update on the row's URI instead of a second insert.
		obj.pendingInsert = false;

		return obj;
	}

	/**
	 * Passes where, params and sortBy to the resolver unchanged, so a null where returns every
	 * row, and uses the helper's projection so fromCursor finds each column index. The list is
	 * never null: it is empty when the resolver returns no cursor or no rows. The cursor is closed
	 * once all rows have been read.
	 */
	public static ArrayList<PVRChannels> queryAll(String where, String[] params, String sortBy) {
		ChannelColumns columnHlpr = ChannelsTable.COLUMN_HELPER;
		Uri tableUri = ChannelsTable.CONTENT_URI;

		if (columnHlpr == null) {
			columnHlpr = ChannelsTable.COLUMN_HELPER;
		}

		Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(tableUri, columnHlpr.projection, where, params, sortBy);
		ArrayList<PVRChannels> ret = new ArrayList<PVRChannels>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				ret.add(PVRChannels.fromCursor(cursor, columnHlpr));
			}

			cursor.close();
		}

		return ret;
	}

	/**
	 * Delegates to the inherited countRows with the table URI, so where and params follow the same
	 * selection rules as queryAll.
	 */
	public static int count(String where, String[] params) {
		return countRows(ChannelsTable.CONTENT_URI, where, params);
	}

	/**
	 * id must not be null, because id.toString() is called before any query. Returns null when the
	 * resolver gives no cursor or the URI matches no row.
	 */
	public static PVRChannels queryById(Integer id) {
		ChannelColumns columnHlpr = ChannelsTable.COLUMN_HELPER;
		// The id goes into the item URI rather than a selection, so the selection and its
		// arguments below are null; for id 42 the URI is built from the string "42".
		Uri uri = ChannelsTable.buildUri(id.toString());
		String orderBy = null;

		if (columnHlpr == null) {
			columnHlpr = ChannelsTable.COLUMN_HELPER;
		}

		if (TextUtils.isEmpty(orderBy)) {
			orderBy = "_id";
		}

		// orderBy is always null at this point, so the sort argument becomes "_id LIMIT 1". The
		// limit rides in the sort clause and caps the query at one row, which relies on the
		// provider placing the sort order at the end of its SQL.
		orderBy += " LIMIT 1";

		Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(uri, columnHlpr.projection, null, null, orderBy);
		PVRChannels ret = null;

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				ret = PVRChannels.fromCursor(cursor, columnHlpr);
			}

			cursor.close();
		}

		return ret;
	}

	/**
	 * Creates an object with every column flag false, so buildContentValues writes nothing until
	 * setters are called.
	 */
	public BasePVRChannels() {
	}

	/**
	 * Restores state in the exact order that writeToParcel wrote it.
	 */
	public BasePVRChannels(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Row key stored as _id; buildOperation needs it non-null to build the item URI for delete and
	 * update.
	 */
	protected Long id = null;
	/**
	 * Each value field is followed by a flag like this one. A true flag with a null value is
	 * written as SQL NULL, while a false flag leaves the column out of the write entirely.
	 */
	protected boolean idSet = false;

	protected String channel = null;
	protected boolean channelSet = false;

	protected Integer channelId = null;
	protected boolean channelIdSet = false;

	protected String channelType = null;
	protected boolean channelTypeSet = false;

	/**
	 * Written to ContentValues as a Boolean; fromCursor reads it back as true only when the stored
	 * integer is 1.
	 */
	protected Boolean hidden = null;
	protected boolean hiddenSet = false;

	protected String label = null;
	protected boolean labelSet = false;

	protected String lastPlayed = null;
	protected boolean lastPlayedSet = false;

	protected Boolean locked = null;
	protected boolean lockedSet = false;

	protected String thumbnail = null;
	protected boolean thumbnailSet = false;

	protected String title = null;
	protected boolean titleSet = false;

	protected String startTime = null;
	protected boolean startTimeSet = false;

	protected String endTime = null;
	protected boolean endTimeSet = false;

	/**
	 * Read with getFloat when present, so a stored value like 37.5 survives the round trip as a
	 * Float.
	 */
	protected Float progressPercentage = null;
	protected boolean progressPercentageSet = false;

	protected Integer broadcastId = null;
	protected boolean broadcastIdSet = false;

	protected String nextTitle = null;
	protected boolean nextTitleSet = false;

	protected String nextStartTime = null;
	protected boolean nextStartTimeSet = false;

	protected String nextEndTime = null;
	protected boolean nextEndTimeSet = false;

	protected Integer nextBroadcastId = null;
	protected boolean nextBroadcastIdSet = false;

	/**
	 * Keys are the table's column names. For example, an object loaded through a projection
	 * lacking nexttitle, then given setTitle("News"), yields every loaded column plus the new
	 * title, but no nexttitle key, so that column is untouched on update. _id is included whenever
	 * idSet is true, for inserts as well.
	 */
	private ContentValues buildContentValues() {
		ContentValues values = new ContentValues();

		if (idSet) {
			values.put("_id", id);
		}
		if (channelSet) {
			values.put("channel", channel);
		}
		if (channelIdSet) {
			values.put("channelid", channelId);
		}
		if (channelTypeSet) {
			values.put("channeltype", channelType);
		}
		if (hiddenSet) {
			values.put("hidden", hidden);
		}
		if (labelSet) {
			values.put("label", label);
		}
		if (lastPlayedSet) {
			values.put("lastplayed", lastPlayed);
		}
		if (lockedSet) {
			values.put("locked", locked);
		}
		if (thumbnailSet) {
			values.put("thumbnail", thumbnail);
		}
		if (titleSet) {
			values.put("title", title);
		}
		if (startTimeSet) {
			values.put("starttime", startTime);
		}
		if (endTimeSet) {
			values.put("endtime", endTime);
		}
		if (progressPercentageSet) {
			values.put("progresspercentage", progressPercentage);
		}
		if (broadcastIdSet) {
			values.put("broadcastid", broadcastId);
		}
		if (nextTitleSet) {
			values.put("nexttitle", nextTitle);
		}
		if (nextStartTimeSet) {
			values.put("nextstarttime", nextStartTime);
		}
		if (nextEndTimeSet) {
			values.put("nextendtime", nextEndTime);
		}
		if (nextBroadcastIdSet) {
			values.put("nextbroadcastid", nextBroadcastId);
		}

		return values;
	}

	/**
	 * Checks run in a fixed order: pending delete wins over pending insert, which wins over
	 * update. Delete and update both call id.longValue(), so id must be non-null. For example, an
	 * object from queryById followed by setLocked(true) has no pending insert and idSet true, so
	 * it becomes an update on its item URI carrying all loaded columns plus locked.
	 */
	@Override
	public final ContentProviderOperation buildOperation() {
		ContentProviderOperation operation;

		if (isPendingDelete()) {
			operation = ContentProviderOperation.newDelete(ChannelsTable.buildUri(id.longValue())).build();
		} else if (isPendingInsert()) {
			// An insert targets the table URI, not an item URI, and carries only the flagged
			// columns.
			operation = ContentProviderOperation.newInsert(ChannelsTable.CONTENT_URI).withValues(buildContentValues())
					.build();
		} else if (idSet) {
			operation = ContentProviderOperation.newUpdate(ChannelsTable.buildUri(id.longValue()))
					.withValues(buildContentValues()).build();
		} else {
			// Reached when the object is neither pending delete nor pending insert and no id was
			// ever loaded or set, so no row URI can be built.
			throw new IllegalArgumentException(
					"Trying to save an existing persistant object when ID column is not set");
		}

		return operation;
	}

	/**
	 * The name of the channel
	 */
	public final String getChannel() {
		return channel;
	}

	/**
	 * The name of the channel
	 */
	public final void setChannel(String channel) {
		this.channel = channel;
		// The flag is set even when channel is null, so passing null clears the stored value on
		// the next update instead of being ignored.
		channelSet = true;
	}

	/**
	 * Id of channel
	 */
	public final Integer getChannelId() {
		return channelId;
	}

	/**
	 * Id of channel
	 */
	public final void setChannelId(Integer channelId) {
		this.channelId = channelId;
		// Raising the flag queues channelid for the next insert or update.
		this.channelIdSet = true;
	}

	/**
	 * Type of channel
	 */
	public final void setChannelType(String channelType) {
		this.channelType = channelType;
		channelTypeSet = true;
	}

	/**
	 * Indicates if the Channel is hidden.
	 */
	public final void setHidden(Boolean hidden) {
		this.hidden = hidden;
		// A null argument still raises the flag, so the next write stores SQL NULL in hidden
		// rather than true or false.
		hiddenSet = true;
	}

	/**
	 * Description or name of the Channel
	 */
	public final String getLabel() {
		return label;
	}

	/**
	 * Description or name of the Channel
	 */
	public final void setLabel(String label) {
		this.label = label;
		labelSet = true;
	}

	/**
	 * Last played date
	 */
	public final void setLastPlayed(String lastPlayed) {
		this.lastPlayed = lastPlayed;
		lastPlayedSet = true;
	}

	/**
	 * Indicates if the Channel is locked.
	 */
	public final Boolean getLocked() {
		return locked;
	}

	/**
	 * Indicates if the Channel is locked.
	 */
	public final void setLocked(Boolean locked) {
		this.locked = locked;
		lockedSet = true;
	}

	/**
	 * Path to Thumbnail
	 */
	public final String getThumbnail() {
		return thumbnail;
	}

	/**
	 * Path to Thumbnail
	 */
	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
		thumbnailSet = true;
	}

	/**
	 * Title of the Broadcast
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * Title of the Broadcast
	 */
	public final void setTitle(String title) {
		this.title = title;
		titleSet = true;
	}

	/**
	 * Start date of Broadcast
	 */
	public final String getStartTime() {
		return startTime;
	}

	/**
	 * Start date of Broadcast
	 */
	public final void setStartTime(String startTime) {
		this.startTime = startTime;
		startTimeSet = true;
	}

	/**
	 * End date of Broadcast
	 */
	public final void setEndTime(String endTime) {
		this.endTime = endTime;
		endTimeSet = true;
	}

	/**
	 * progress percentage
	 */
	public final Float getProgressPercentage() {
		return progressPercentage;
	}

	/**
	 * progress percentage
	 */
	public final void setProgressPercentage(Float progressPercentage) {
		// A null value with the flag set writes SQL NULL, which fromCursor reads back as null
		// through its isNull check.
		this.progressPercentage = progressPercentage;
		progressPercentageSet = true;
	}

	/**
	 * the id of the broadcast
	 */
	public final void setBroadcastId(Integer broadcastId) {
		this.broadcastId = broadcastId;
		broadcastIdSet = true;
	}

	/**
	 * Title of the next Broadcast
	 */
	public final String getNextTitle() {
		return nextTitle;
	}

	/**
	 * Title of the next Broadcast
	 */
	public final void setNextTitle(String nextTitle) {
		this.nextTitle = nextTitle;
		nextTitleSet = true;
	}

	/**
	 * Start date of the next Broadcast
	 */
	public final String getNextStartTime() {
		return nextStartTime;
	}

	/**
	 * Start date of the next Broadcast
	 */
	public final void setNextStartTime(String nextStartTime) {
		this.nextStartTime = nextStartTime;
		nextStartTimeSet = true;
	}

	/**
	 * End date of the next Broadcast
	 */
	public final void setNextEndTime(String nextEndTime) {
		this.nextEndTime = nextEndTime;
		nextEndTimeSet = true;
	}

	/**
	 * the id of the next broadcast
	 */
	public final void setNextBroadcastId(Integer nextBroadcastId) {
		this.nextBroadcastId = nextBroadcastId;
		// From this point nextbroadcastid is included by buildContentValues on every later insert
		// or update of this object.
		nextBroadcastIdSet = true;
	}

	/**
	 * writeValue tags each value with its type, so null fields are written safely. Each flag
	 * follows as the int 1 or 0. The order here must match readFromParcel field for field; a
	 * swapped pair would shift every later read.
	 */
	@Override
	public void writeToParcel(android.os.Parcel dest, int i) {
		// The superclass writes first, so readFromParcel must let the superclass read first as
		// well.
		super.writeToParcel(dest, i);

		dest.writeValue(id);
		dest.writeInt(idSet ? 1 : 0);

		dest.writeValue(channel);
		dest.writeInt(channelSet ? 1 : 0);

		dest.writeValue(channelId);
		dest.writeInt(channelIdSet ? 1 : 0);

		dest.writeValue(channelType);
		dest.writeInt(channelTypeSet ? 1 : 0);

		dest.writeValue(hidden);
		dest.writeInt(hiddenSet ? 1 : 0);

		dest.writeValue(label);
		dest.writeInt(labelSet ? 1 : 0);

		dest.writeValue(lastPlayed);
		dest.writeInt(lastPlayedSet ? 1 : 0);

		dest.writeValue(locked);
		dest.writeInt(lockedSet ? 1 : 0);

		dest.writeValue(thumbnail);
		dest.writeInt(thumbnailSet ? 1 : 0);

		dest.writeValue(title);
		dest.writeInt(titleSet ? 1 : 0);

		dest.writeValue(startTime);
		dest.writeInt(startTimeSet ? 1 : 0);

		dest.writeValue(endTime);
		dest.writeInt(endTimeSet ? 1 : 0);

		dest.writeValue(progressPercentage);
		dest.writeInt(progressPercentageSet ? 1 : 0);

		dest.writeValue(broadcastId);
		dest.writeInt(broadcastIdSet ? 1 : 0);

		dest.writeValue(nextTitle);
		dest.writeInt(nextTitleSet ? 1 : 0);

		dest.writeValue(nextStartTime);
		dest.writeInt(nextStartTimeSet ? 1 : 0);

		dest.writeValue(nextEndTime);
		dest.writeInt(nextEndTimeSet ? 1 : 0);

		dest.writeValue(nextBroadcastId);
		dest.writeInt(nextBroadcastIdSet ? 1 : 0);
	}

	/**
	 * Declared final so subclasses cannot change the read order that the parcel constructor
	 * depends on.
	 */
	@Override
	public final void readFromParcel(Parcel in) {
		super.readFromParcel(in);

		// readValue returns the type that writeValue tagged, so each cast matches the field
		// written at the same position; a null written value comes back as null.
		id = (Long) in.readValue(Long.class.getClassLoader());
		// Any int other than 1 restores the flag as false, matching the 1 or 0 that writeToParcel
		// writes.
		idSet = in.readInt() == 1;

		channel = (String) in.readValue(String.class.getClassLoader());
		channelSet = in.readInt() == 1;

		channelId = (Integer) in.readValue(Integer.class.getClassLoader());
		channelIdSet = in.readInt() == 1;

		channelType = (String) in.readValue(String.class.getClassLoader());
		channelTypeSet = in.readInt() == 1;

		hidden = (Boolean) in.readValue(Boolean.class.getClassLoader());
		hiddenSet = in.readInt() == 1;

		label = (String) in.readValue(String.class.getClassLoader());
		labelSet = in.readInt() == 1;

		lastPlayed = (String) in.readValue(String.class.getClassLoader());
		lastPlayedSet = in.readInt() == 1;

		locked = (Boolean) in.readValue(Boolean.class.getClassLoader());
		lockedSet = in.readInt() == 1;

		thumbnail = (String) in.readValue(String.class.getClassLoader());
		thumbnailSet = in.readInt() == 1;

		title = (String) in.readValue(String.class.getClassLoader());
		titleSet = in.readInt() == 1;

		startTime = (String) in.readValue(String.class.getClassLoader());
		startTimeSet = in.readInt() == 1;

		endTime = (String) in.readValue(String.class.getClassLoader());
		endTimeSet = in.readInt() == 1;

		progressPercentage = (Float) in.readValue(Float.class.getClassLoader());
		progressPercentageSet = in.readInt() == 1;

		broadcastId = (Integer) in.readValue(Integer.class.getClassLoader());
		broadcastIdSet = in.readInt() == 1;

		nextTitle = (String) in.readValue(String.class.getClassLoader());
		nextTitleSet = in.readInt() == 1;

		nextStartTime = (String) in.readValue(String.class.getClassLoader());
		nextStartTimeSet = in.readInt() == 1;

		nextEndTime = (String) in.readValue(String.class.getClassLoader());
		nextEndTimeSet = in.readInt() == 1;

		nextBroadcastId = (Integer) in.readValue(Integer.class.getClassLoader());
		nextBroadcastIdSet = in.readInt() == 1;
	}

	/**
	 * Returns 0 because nothing written to the parcel is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
