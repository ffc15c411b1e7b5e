/*
 * Maps rows of the PVR recordings content provider table to objects and turns pending changes back
 * into provider operations. Every column field travels with a boolean flag that turns true when
 * the value comes from a cursor column or a setter, and toContentValues writes only flagged
 * columns, so an update touches only what was loaded or assigned. loadAll and count query the
 * content URI through the application context's content resolver with the column helper's
 * projection. buildOperation chooses delete, insert or update from the pending state kept by
 * XBMCPersistentObject. writeToParcel and readFromParcel must keep the same field order, since
 * each value is followed by its flag.
 */
package ch.lorrolio.xbmc.provider.database.autogen.objects;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import ch.lorrolio.xbmc.provider.database.XBMCProvider;
import ch.lorrolio.xbmc.provider.database.tables.PVRRecordingsUri;
import ch.lorrolio.xbmc.provider.database.tables.PVRRecordingsColumnHelper;
import ch.lorrolio.xbmc.provider.database.autogen.XBMCPersistentObject;
import ch.lorrolio.xbmc.provider.database.objects.PVRRecordings;

import java.util.ArrayList;

public abstract class BasePVRRecordings extends XBMCPersistentObject {

    /**
     * Primary key, stored under "_id"; buildOperation uses it to build the single-row URI for
     * delete and update.
     */
    protected Long rowId = null;
    /**
     * Each field below is paired with a flag like this one: false leaves the column out of
     * toContentValues, while true writes the field even when it is null, which sets that column to
     * NULL.
     */
    protected boolean rowIdSet = false;
    protected String channel = null;
    protected boolean channelSet = false;
    protected String directory = null;
    protected boolean directorySet = false;
    protected String endTime = null;
    protected boolean endTimeSet = false;
    protected String file = null;
    protected boolean fileSet = false;
    protected String icon = null;
    protected boolean iconSet = false;
    protected String label = null;
    protected boolean labelSet = false;
    protected String lifetime = null;
    protected boolean lifetimeSet = false;
    protected Integer playCount = null;
    protected boolean playCountSet = false;
    protected String plot = null;
    protected boolean plotSet = false;
    protected String plotOutline = null;
    protected boolean plotOutlineSet = false;
    protected Integer recordingId = null;
    protected boolean recordingIdSet = false;
    protected Double resumePos = null;
    protected boolean resumePosSet = false;
    protected Double resumeTotal = null;
    protected boolean resumeTotalSet = false;
    protected Integer runtime = null;
    protected boolean runtimeSet = false;
    protected String startTime = null;
    protected boolean startTimeSet = false;
    protected String streamUrl = null;
    protected boolean streamUrlSet = false;
    protected String title = null;
    protected boolean titleSet = false;

    /**
     * Load the objects matching a selection
     *
     * @param selection where clause
     * @param selectionArgs arguments of the where clause
     * @param sortOrder sort order
     * @return list of the matching persisted objects
     */
    public static ArrayList<PVRRecordings> loadAll(String selection, String[] selectionArgs, String sortOrder) {
        // The projection, URI and column indexes all come from static members of PVRRecordingsUri,
        // so every call reads the same columns.
        PVRRecordingsColumnHelper columnHelper = PVRRecordingsUri.columnHelper;
        Uri uri = PVRRecordingsUri.contentUri;
        if (columnHelper == null) {
            columnHelper = PVRRecordingsUri.columnHelper;
        }
        // The helper's index fields are used as positions in this cursor, so they must describe
        // the same projection that is passed here.
        Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(uri, columnHelper.projection, selection, selectionArgs, sortOrder);
        ArrayList<PVRRecordings> result = new ArrayList<PVRRecordings>();
        // A null cursor gives an empty list, the same result as a query with no matches.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // One new object is built per row, and no state is shared between entries of the
                // result.
                PVRRecordings target = new PVRRecordings();
                if (columnHelper == null) {
                    throw new IllegalArgumentException("Trying to use a null column helper with PVRRecordings");
                }
                if (!(columnHelper instanceof PVRRecordingsColumnHelper)) {
                    throw new IllegalArgumentException("Trying to use wrong type of ColumnHelper with PVRRecordings - "
                            + columnHelper.getClass().getName());
                }
                // An index of -1 means the column is not in the projection. The field then stays
                // null with its flag false, so a later update will not overwrite that column.
                if (columnHelper.idIndex != -1) {
                    // Numeric columns test isNull first, so a SQL NULL becomes a null Long instead
                    // of a number. For example, a NULL _id gives rowId null with rowIdSet still
                    // true.
                    target.rowId = cursor.isNull(columnHelper.idIndex) ? null : Long.valueOf(cursor.getLong(columnHelper.idIndex));
                    target.rowIdSet = true;
                } else {
                    target.rowId = null;
                    target.rowIdSet = false;
                }
                if (columnHelper.channelIndex != -1) {
                    // String columns are taken as getString returns them, without a separate
                    // isNull check.
                    target.channel = cursor.getString(columnHelper.channelIndex);
                    target.channelSet = true;
                } else {
                    target.channel = null;
                    target.channelSet = false;
                }
                if (columnHelper.directoryIndex != -1) {
                    target.directory = cursor.getString(columnHelper.directoryIndex);
                    target.directorySet = true;
                } else {
                    target.directory = null;
                    target.directorySet = false;
                }
                if (columnHelper.endTimeIndex != -1) {
                    target.endTime = cursor.getString(columnHelper.endTimeIndex);
                    target.endTimeSet = true;
                } else {
                    target.endTime = null;
                    target.endTimeSet = false;
                }
                if (columnHelper.fileIndex != -1) {
                    target.file = cursor.getString(columnHelper.fileIndex);
                    target.fileSet = true;
                } else {
                    target.file = null;
                    target.fileSet = false;
                }
                if (columnHelper.iconIndex != -1) {
                    target.icon = cursor.getString(columnHelper.iconIndex);
                    target.iconSet = true;
                } else {
                    target.icon = null;
                    target.iconSet = false;
                }
                if (columnHelper.labelIndex != -1) {
                    target.label = cursor.getString(columnHelper.labelIndex);
                    target.labelSet = true;
                } else {
                    target.label = null;
                    target.labelSet = false;
                }
                if (columnHelper.lifetimeIndex != -1) {
                    target.lifetime = cursor.getString(columnHelper.lifetimeIndex);
                    target.lifetimeSet = true;
                } else {
                    target.lifetime = null;
                    target.lifetimeSet = false;
                }
                if (columnHelper.playCountIndex != -1) {
                    // As with _id, NULL stays null instead of becoming a number. The same pattern
                    // repeats for recordingId, resumePos, resumeTotal and runtime.
                    target.playCount = cursor.isNull(columnHelper.playCountIndex) ? null : Integer.valueOf(cursor.getInt(columnHelper.playCountIndex));
                    target.playCountSet = true;
                } else {
                    target.playCount = null;
                    target.playCountSet = false;
                }
                if (columnHelper.plotIndex != -1) {
                    target.plot = cursor.getString(columnHelper.plotIndex);
                    target.plotSet = true;
                } else {
                    target.plot = null;
                    target.plotSet = false;
                }
                if (columnHelper.plotOutlineIndex != -1) {
                    target.plotOutline = cursor.getString(columnHelper.plotOutlineIndex);
                    target.plotOutlineSet = true;
                } else {
                    target.plotOutline = null;
                    target.plotOutlineSet = false;
                }
                if (columnHelper.recordingIdIndex != -1) {
                    target.recordingId = cursor.isNull(columnHelper.recordingIdIndex) ? null : Integer.valueOf(cursor.getInt(columnHelper.recordingIdIndex));
                    target.recordingIdSet = true;
                } else {
                    target.recordingId = null;
                    target.recordingIdSet = false;
                }
                if (columnHelper.resumePosIndex != -1) {
                    target.resumePos = cursor.isNull(columnHelper.resumePosIndex) ? null : Double.valueOf(cursor.getDouble(columnHelper.resumePosIndex));
                    target.resumePosSet = true;
                } else {
                    target.resumePos = null;
                    target.resumePosSet = false;
                }
                if (columnHelper.resumeTotalIndex != -1) {
                    target.resumeTotal = cursor.isNull(columnHelper.resumeTotalIndex) ? null : Double.valueOf(cursor.getDouble(columnHelper.resumeTotalIndex));
                    target.resumeTotalSet = true;
                } else {
                    target.resumeTotal = null;
                    target.resumeTotalSet = false;
                }
                if (columnHelper.runtimeIndex != -1) {
                    target.runtime = cursor.isNull(columnHelper.runtimeIndex) ? null : Integer.valueOf(cursor.getInt(columnHelper.runtimeIndex));
                    target.runtimeSet = true;
                } else {
                    target.runtime = null;
                    target.runtimeSet = false;
                }
                if (columnHelper.startTimeIndex != -1) {
                    target.startTime = cursor.getString(columnHelper.startTimeIndex);
                    target.startTimeSet = true;
                } else {
                    target.startTime = null;
                    target.startTimeSet = false;
                }
                if (columnHelper.streamUrlIndex != -1) {
                    target.streamUrl = cursor.getString(columnHelper.streamUrlIndex);
                    target.streamUrlSet = true;
                } else {
                    target.streamUrl = null;
                    target.streamUrlSet = false;
                }
                if (columnHelper.titleIndex != -1) {
                    target.title = cursor.getString(columnHelper.titleIndex);
                    target.titleSet = true;
                } else {
                    target.title = null;
                    target.titleSet = false;
                }
                // Rows read from the provider already exist, so clearing pendingInsert makes
                // buildOperation produce an update for them rather than a second insert.
                target.pendingInsert = false;
                result.add(target);
            }
            // The cursor is closed only after every row has been copied, and the returned objects
            // hold no reference to it.
            cursor.close();
        }
        return result;
    }

    /**
     * Count the rows matching a selection
     *
     * @param selection where clause
     * @param selectionArgs arguments of the where clause
     * @return number of matching rows
     */
    public static int count(String selection, String[] selectionArgs) {
        // Counts by fetching the matching rows with the full projection and reading getCount, so
        // the work grows with the number of matches. Returns 0 when the resolver yields no cursor.
        Cursor cursor = XBMCProvider.getAppContext().getContentResolver().query(PVRRecordingsUri.contentUri,
                PVRRecordingsUri.columnHelper.projection, selection, selectionArgs, null);
        if (cursor == null) {
            return 0;
        }
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    /**
     * Collects only flagged fields, under the provider's column names, which differ from the field
     * names for several columns (endTime is "endtime", resumePos is "resume_pos"). Example: an
     * object loaded with only _id and title in the projection, then given setPlot("x"), yields the
     * three keys _id, title and plot, and an update leaves every other column as it was.
     */
    private ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (rowIdSet) {
            // _id is included whenever it is flagged, so an insert can carry an explicit key and
            // an update resends the same key its URI targets.
            values.put("_id", rowId);
        }
        if (channelSet) {
            values.put("channel", channel);
        }
        if (directorySet) {
            values.put("directory", directory);
        }
        if (endTimeSet) {
            values.put("endtime", endTime);
        }
        if (fileSet) {
            values.put("file", file);
        }
        if (iconSet) {
            values.put("icon", icon);
        }
        if (labelSet) {
            values.put("label", label);
        }
        if (lifetimeSet) {
            values.put("lifetime", lifetime);
        }
        if (playCountSet) {
            values.put("playcount", playCount);
        }
        if (plotSet) {
            values.put("plot", plot);
        }
        if (plotOutlineSet) {
            values.put("plotoutline", plotOutline);
        }
        if (recordingIdSet) {
            values.put("recordingid", recordingId);
        }
        if (resumePosSet) {
            values.put("resume_pos", resumePos);
        }
        if (resumeTotalSet) {
            values.put("resume_total", resumeTotal);
        }
        if (runtimeSet) {
            values.put("runtime", runtime);
        }
        if (startTimeSet) {
            values.put("starttime", startTime);
        }
        if (streamUrlSet) {
            values.put("streamurl", streamUrl);
        }
        if (titleSet) {
            values.put("title", title);
        }
        return values;
    }

    /**
     * A new object starts with every flag false, so until setters run it contributes no columns to
     * an insert.
     */
    public BasePVRRecordings() {
        super();
    }

    /**
     * Restores state through readFromParcel, which reads the base class's data before this class's
     * fields. The parcel must have been written by writeToParcel.
     */
    public BasePVRRecordings(Parcel source) {
        super();
        readFromParcel(source);
    }

    /**
     * The order of the checks sets the precedence: a pending delete wins over a pending insert,
     * and only an object in neither state becomes an update.
     */
    @Override
    public final ContentProviderOperation buildOperation() {
        ContentProviderOperation operation;

        if (isPendingDelete()) {
            operation = ContentProviderOperation.newDelete(PVRRecordingsUri.uriForId(rowId)).build();
        } else if (isPendingInsert()) {
            // The insert goes to the table URI and carries every flagged field, including _id when
            // it was set.
            operation = ContentProviderOperation.newInsert(PVRRecordingsUri.contentUri)
                    .withValues(toContentValues())
                    .build();
        } else {
            // An update targets one row by id, so it needs rowIdSet, which loadAll sets only when
            // the projection includes _id.
            if (rowIdSet) {
                operation = ContentProviderOperation.newUpdate(PVRRecordingsUri.uriForId(rowId))
                        .withValues(toContentValues())
                        .build();
            } else {
                // Reached by an object that is neither pending delete nor pending insert and whose
                // _id was never loaded or read from a parcel.
                throw new IllegalArgumentException("Trying to save an existing persistant object when ID column is not set");
            }
        }

        return operation;
    }

    /**
     * Set value for channel
     *
     * @param target value
     */
    public final void setChannel(String target) {
        // Setting a value also raises its flag, so the column is written on the next insert or
        // update even when the value is null. No setter lowers a flag again.
        channel = target;
        channelSet = true;
    }

    /**
     * Set value for directory
     *
     * @param target value
     */
    public final void setDirectory(String target) {
        directory = target;
        directorySet = true;
    }

    /**
     * Set value for endTime
     *
     * @param target value
     */
    public final void setEndTime(String target) {
        endTime = target;
        endTimeSet = true;
    }

    /**
     * Set value for file
     *
     * @param target value
     */
    public final void setFile(String target) {
        file = target;
        fileSet = true;
    }

    /**
     * Get value for icon
     *
     * @return value
     */
    public final String getIcon() {
        // The getters return null both for a NULL column and for a column that was never loaded.
        // Only the protected flags tell these two cases apart.
        return icon;
    }

    /**
     * Set value for icon
     *
     * @param target value
     */
    public final void setIcon(String target) {
        icon = target;
        iconSet = true;
    }

    /**
     * Set value for label
     *
     * @param target value
     */
    public final void setLabel(String target) {
        label = target;
        labelSet = true;
    }

    /**
     * Set value for lifetime
     *
     * @param target value
     */
    public final void setLifetime(String target) {
        lifetime = target;
        lifetimeSet = true;
    }

    /**
     * Get value for playCount
     *
     * @return value
     */
    public final Integer getPlayCount() {
        return playCount;
    }

    /**
     * Set value for playCount
     *
     * @param target value
     */
    public final void setPlayCount(Integer target) {
        playCount = target;
        playCountSet = true;
    }

    /**
     * Get value for plot
     *
     * @return value
     */
    public final String getPlot() {
        return plot;
    }

    /**
     * Set value for plot
     *
     * @param target value
     */
    public final void setPlot(String target) {
        plot = target;
        plotSet = true;
    }

    /**
     * Set value for plotOutline
     *
     * @param target value
     */
    public final void setPlotOutline(String target) {
        plotOutline = target;
        plotOutlineSet = true;
    }

    /**
     * Get value for recordingId
     *
     * @return value
     */
    public final Integer getRecordingId() {
        return recordingId;
    }

    /**
     * Set value for recordingId
     *
     * @param target value
     */
    public final void setRecordingId(Integer target) {
        recordingId = target;
        recordingIdSet = true;
    }

    /**
     * Set value for resumePos
     *
     * @param target value
     */
    public final void setResumePos(Double target) {
        resumePos = target;
        resumePosSet = true;
    }

    /**
     * Set value for resumeTotal
     *
     * @param target value
     */
    public final void setResumeTotal(Double target) {
        resumeTotal = target;
        resumeTotalSet = true;
    }

    /**
     * Get value for runtime
     *
     * @return value
     */
    public final Integer getRuntime() {
        return runtime;
    }

    /**
     * Set value for runtime
     *
     * @param target value
     */
    public final void setRuntime(Integer target) {
        runtime = target;
        runtimeSet = true;
    }

    /**
     * Get value for startTime
     *
     * @return value
     */
    public final String getStartTime() {
        return startTime;
    }

    /**
     * Set value for startTime
     *
     * @param target value
     */
    public final void setStartTime(String target) {
        startTime = target;
        startTimeSet = true;
    }

    /**
     * Get value for streamUrl
     *
     * @return value
     */
    public final String getStreamUrl() {
        return streamUrl;
    }

    /**
     * Set value for streamUrl
     *
     * @param target value
     */
    public final void setStreamUrl(String target) {
        streamUrl = target;
        streamUrlSet = true;
    }

    /**
     * Get value for title
     *
     * @return value
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Set value for title
     *
     * @param target value
     */
    public final void setTitle(String target) {
        title = target;
        titleSet = true;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its part first, and readFromParcel reads it back first too. Each
        // field then follows as a value from writeValue, which records its type so a null
        // survives, and then an int of 1 or 0 for its flag.
        super.writeToParcel(dest, flags);

        dest.writeValue(rowId);
        // Example: rowId 42 with rowIdSet true is written as the boxed Long 42 followed by 1. An
        // unloaded rowId is written as null followed by 0.
        dest.writeInt(rowIdSet ? 1 : 0);

        dest.writeValue(channel);
        dest.writeInt(channelSet ? 1 : 0);

        dest.writeValue(directory);
        dest.writeInt(directorySet ? 1 : 0);

        dest.writeValue(endTime);
        dest.writeInt(endTimeSet ? 1 : 0);

        dest.writeValue(file);
        dest.writeInt(fileSet ? 1 : 0);

        dest.writeValue(icon);
        dest.writeInt(iconSet ? 1 : 0);

        dest.writeValue(label);
        dest.writeInt(labelSet ? 1 : 0);

        dest.writeValue(lifetime);
        dest.writeInt(lifetimeSet ? 1 : 0);

        dest.writeValue(playCount);
        dest.writeInt(playCountSet ? 1 : 0);

        dest.writeValue(plot);
        dest.writeInt(plotSet ? 1 : 0);

        dest.writeValue(plotOutline);
        dest.writeInt(plotOutlineSet ? 1 : 0);

        dest.writeValue(recordingId);
        dest.writeInt(recordingIdSet ? 1 : 0);

        dest.writeValue(resumePos);
        dest.writeInt(resumePosSet ? 1 : 0);

        dest.writeValue(resumeTotal);
        dest.writeInt(resumeTotalSet ? 1 : 0);

        dest.writeValue(runtime);
        dest.writeInt(runtimeSet ? 1 : 0);

        dest.writeValue(startTime);
        dest.writeInt(startTimeSet ? 1 : 0);

        dest.writeValue(streamUrl);
        dest.writeInt(streamUrlSet ? 1 : 0);

        dest.writeValue(title);
        // titleSet is the last flag written. A field added to the class needs a matching pair here
        // and in readFromParcel.
        dest.writeInt(titleSet ? 1 : 0);

    }

    /**
     * Reads in exactly the order writeToParcel wrote. Adding, removing or reordering a field in
     * one method but not the other misaligns every later read. A flag is true only when its int
     * equals 1.
     */
    @Override
    public final void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // The cast must match the type that writeValue recorded, so an order mismatch between
        // writer and reader can surface here as a ClassCastException.
        rowId = (Long) source.readValue(Long.class.getClassLoader());
        rowIdSet = source.readInt() == 1;

        channel = (String) source.readValue(String.class.getClassLoader());
        channelSet = source.readInt() == 1;

        directory = (String) source.readValue(String.class.getClassLoader());
        directorySet = source.readInt() == 1;

        endTime = (String) source.readValue(String.class.getClassLoader());
        endTimeSet = source.readInt() == 1;

        file = (String) source.readValue(String.class.getClassLoader());
        fileSet = source.readInt() == 1;

        icon = (String) source.readValue(String.class.getClassLoader());
        iconSet = source.readInt() == 1;

        label = (String) source.readValue(String.class.getClassLoader());
        labelSet = source.readInt() == 1;

        lifetime = (String) source.readValue(String.class.getClassLoader());
        lifetimeSet = source.readInt() == 1;

        playCount = (Integer) source.readValue(Integer.class.getClassLoader());
        playCountSet = source.readInt() == 1;

        plot = (String) source.readValue(String.class.getClassLoader());
        plotSet = source.readInt() == 1;

        plotOutline = (String) source.readValue(String.class.getClassLoader());
        plotOutlineSet = source.readInt() == 1;

        recordingId = (Integer) source.readValue(Integer.class.getClassLoader());
        recordingIdSet = source.readInt() == 1;

        resumePos = (Double) source.readValue(Double.class.getClassLoader());
        resumePosSet = source.readInt() == 1;

        resumeTotal = (Double) source.readValue(Double.class.getClassLoader());
        resumeTotalSet = source.readInt() == 1;

        runtime = (Integer) source.readValue(Integer.class.getClassLoader());
        runtimeSet = source.readInt() == 1;

        startTime = (String) source.readValue(String.class.getClassLoader());
        startTimeSet = source.readInt() == 1;

        streamUrl = (String) source.readValue(String.class.getClassLoader());
        streamUrlSet = source.readInt() == 1;

        title = (String) source.readValue(String.class.getClassLoader());
        titleSet = source.readInt() == 1;

    }
}
