/*
 * Shows the download list, with items from the SourcesFragment view model and an options menu for
 * queue maintenance and two background scans of downloaded songs. Queue operations go through
 * ConnectionHub and invalidate the view model's library when their callback runs, so the list
 * reloads. The scans read all downloaded songs from the database on a worker thread via
 * ExecutorUtils and then post a toast back to the main thread.
 */
package app.ui3;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.actions.LibraryActionListener;
import app.actions.FragmentContextMenuHost;
import app.download.BaseItem;
import app.library.SourcesFragment;
import app.media.MediaLibrary;
import app.model.Entry;
import app.model.Song2;
import app.util.ExecutorUtils;
import app.core.AppExecutors;
import kodi.control.CallbackTask;
import kodi.control.ConnectionHub;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class DownloadManagerFragment extends BaseRecyclerFragment<BaseItem> {
	
	private SourcesFragment viewModel = null;

	private void submitList(List list) {
		if (list != null) {
			getAdapter().setItems(list);
		}
	}
	
	/**
	 * Refreshing from the list host invalidates the library, the same reload the menu callbacks
	 * trigger.
	 */
	private final LibraryActionListener listConfig = new FragmentContextMenuHost(this, this) {
		@Override
		public void refresh() {
			viewModel.invalidateLibrary();
		}
	};

	private void showArtDownloadDone(File missingFileWriter) {
		// Returns quietly when the fragment is no longer attached, since the toast is posted later
		// from the worker.
		if (getContext() == null) {
			return;
		}
		Toast.makeText(getContext(), "Done. Downloaded album art to "+missingFileWriter.getAbsolutePath(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs on a worker thread and calls MediaLibrary.downloadAlbumArt once per downloaded song, in
	 * order. The toast is posted to the main executor because Toast must be shown from the main
	 * thread.
	 */
	private void downloadAlbumArt() {
		File myExternalFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File missingFileWriter = new File(myExternalFile, "missing_album_art.txt");
		List<Song2> songs = DB.downloadDao().getSongs();
		for (Song2 song : songs) {
			MediaLibrary.downloadAlbumArt(song);
		}
		AppExecutors.getMainExecutor().execute(() -> {
			showArtDownloadDone(missingFileWriter);
		});
	}

	public static DownloadManagerFragment newInstance(Bundle bundle) {
		DownloadManagerFragment fragment = new DownloadManagerFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Enables menu callbacks so onCreateOptionsMenu inflates the download menu.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	private void syncMissingAlbumArt() {
		ExecutorUtils.execute(this::downloadAlbumArt);
	}

	@Override
	public LibraryActionListener createItemSource() {
		return listConfig;
	}

	@Override
	public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.download_manager_options_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The three queue items are exclusive branches, while the scan items are checked
		// separately; every item still reaches the superclass, whose result is returned.
		if (item.getItemId() == R.id.menu_clear_download_queue) {
			ConnectionHub.getInstance().clearDownloadQueue(new CallbackTask() {
				@Override
				public void run() {
					viewModel.invalidateLibrary();
				}
			});
		} else if (item.getItemId() == R.id.menu_retry_failed_downloads) {
			ConnectionHub.getInstance().retryFailedDownloads(new CallbackTask() {
				@Override
				public void run() {
					viewModel.invalidateLibrary();
				}
			});
		} else if (item.getItemId() == R.id.menu_remove_failed_downloads) {
			ConnectionHub.getInstance().removeFailedDownloads(new CallbackTask() {
				@Override
				public void run() {
					viewModel.invalidateLibrary();
				}
			});
		}
		if (item.getItemId() == R.id.menu_find_incomplete_downloads) {
			findIncompleteDownloads();
		}
		if (item.getItemId() == R.id.menu_sync_missing_album_art) {
			syncMissingAlbumArt();
		}
		return super.onOptionsItemSelected(item);
	}

	private void findIncompleteDownloads() {
		ExecutorUtils.execute(this::findIncompleteFiles);
	}

	private void showIncompleteFilesWritten(File missingFileWriter) {
		if (getContext() == null) {
			return;
		}
		Toast.makeText(getContext(), "Done. Written incomplete files to "+missingFileWriter, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs off the main thread. Each song without valid album art gets its path written to the
	 * file and an Entry queued as "Waiting" under "Incomplete songs". A toast tells whether the
	 * file could be written.
	 */
	private void findIncompleteFiles() {
		List<Song2> songs = DB.downloadDao().getSongs();
		File myExternalFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File missingFileWriter = new File(myExternalFile, "incomplete_files.txt");
		try {
			// Opening the writer creates or truncates the file; a FileNotFoundException here, for
			// example from an unwritable Downloads folder, leads to the failure toast below.
			PrintWriter printWriter = new PrintWriter(missingFileWriter, "UTF-8");
			try {
			for (Song2 song : songs) {

				File f = new File(song.getFilePath());
				Log.d("MusicPumpXBMC", "Processing File: " + f);
				if (!MediaLibrary.hasValidAlbumArt(song)) {
					printWriter.println(f);
					DB.downloadDao().insert(new Entry(song, "Waiting", "Incomplete songs"));
				}
			}
			} finally {
				// Closed in finally so the file is released even if a database insert throws.
				printWriter.close();
			}
			AppExecutors.getMainExecutor().execute(() -> {
				showIncompleteFilesWritten(missingFileWriter);
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			AppExecutors.getMainExecutor().execute(() -> {
				if (getContext() != null) {
					Toast.makeText(getContext(), "Could not write incomplete files to "+missingFileWriter, Toast.LENGTH_SHORT).show();
				}
			});
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset only prints the stack trace and shows no toast.
			e.printStackTrace();
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewModel = new ViewModelProvider(this).get(SourcesFragment.class);
		// List updates are tied to the view lifecycle, and null results are skipped in submitList.
		viewModel.getResult().observe(getViewLifecycleOwner(), it -> {
			submitList(it);
		});
		viewModel.observeSources(this);
	}
}
