/*
 * Builds the PVR recordings dashboard list from the local recordings table. On the first load it
 * asks the server to import recordings, if the server version supports them. It then queries the
 * rows whose title or plot matches the search key, newest first. Inside a directory it lists every
 * matching recording under the directory title, in list or grid style. At the top level it shows
 * the recording folders and up to three recent recordings.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.content.Context;
import android.text.TextUtils;

import ch.lorrolio.musicplayer.ServiceMetadata;
import ch.lorrolio.musicplayer.PlaybackController;
import ch.lorrolio.musicplayer.query.SongQueryHelper;
import ch.lorrolio.xbmc.client.VersionUtils;
import ch.lorrolio.xbmc.client.v5.ImportPVR;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardSection;
import ch.lorrolio.xbmc.fragments.dashboard.items.DirectoryRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.PvrRecordingRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.RecordingListStyle;
import ch.lorrolio.xbmc.provider.database.autogen.criteria.QueryBuilder;
import ch.lorrolio.xbmc.provider.database.objects.PVRRecordings;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class PVRRecordingsViewModel extends BaseListViewModel<DashboardItem, RecordingsState> {

	/**
	 * Cleared on the first load, so the import is attempted at most once per view model instance,
	 * even when the version check skips it.
	 */
	private boolean needsImport = true;

	public PVRRecordingsViewModel() {
		super(new RecordingsState());
	}

	@Override
	public final List<DashboardItem> loadItems(final int count) {
		final Context context = AppContext.getContext();

		final List<DashboardItem> items = new ArrayList<>();

		if (this.needsImport) {
			this.needsImport = false;

			final ServiceMetadata metadata = PlaybackController.getServiceMetadata();
			// The import runs only when the connected server version is at or above the recordings
			// threshold. Otherwise the list shows whatever is already stored.
			if (VersionUtils.current.compareTo(VersionUtils.VERSION_PVR_RECORDINGS) >= 0) {
				ImportPVR.getRecordings(metadata);
			}
		}

		String key = getModel().getSearchKey();
		// A null search key becomes empty, so the LIKE pattern is "%%", which matches any non-null
		// title or plot.
		if (key == null) {
			key = "";
		}

		final DirectoryRow directoryRow = getModel().getDirectory();

		final QueryBuilder builder = new QueryBuilder();
		// The key is bound as an argument, not built into the SQL text; a key of "news" becomes
		// "%news%" for both columns.
		builder.addCondition("( title like ? or plot like ?) ", "%" + key + "%", "%" + key + "%");
		// The directory filter applies only to a non-empty path; a null or empty path means the
		// top-level view.
		if ((directoryRow != null) && !TextUtils.isEmpty(directoryRow.getPath())) {
			builder.addCondition("directory = ?", directoryRow.getPath());
		}
		final ArrayList<PVRRecordings> recordings = PVRRecordings.loadAll(builder.getSelection(), builder.getSelectionArgs(), "starttime DESC");

		RecordingListStyle style = RecordingListStyle.LIST;
		// View modes 1 and 5 select the grid; 0 and any other value give the list.
		switch (getModel().getViewMode()) {
			case 0:
				style = RecordingListStyle.LIST;
				break;
			case 1:
			case 5:
				style = RecordingListStyle.GRID;
				break;
			default:
				style = RecordingListStyle.LIST;
		}
		if ((directoryRow != null) && !TextUtils.isEmpty(directoryRow.getPath())) {
			items.add(new DashboardHeader(directoryRow.getTitle(), DashboardSection.NONE, false));
			for (final PVRRecordings recording : recordings) {
				items.add(new PvrRecordingRow(recording, style));
			}
		} else {
			items.add(new DashboardHeader(context.getString(R.string.pvr_folders), DashboardSection.NONE, false));
			items.addAll(SongQueryHelper.getRecordingFolders());
			items.add(new DashboardHeader(context.getString(R.string.pvr_recent_recordings), DashboardSection.NONE, false));
			// The top-level view shows at most three recordings, always in list style whatever the
			// view mode, and fewer if the query returned fewer.
			for (int i = 0; (i < recordings.size()) && (i < 3); i++) {
				items.add(new PvrRecordingRow(recordings.get(i), RecordingListStyle.LIST));
			}
		}
		return items;
	}
}
