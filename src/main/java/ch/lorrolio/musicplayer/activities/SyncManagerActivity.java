/*
 * Shows the download queue as a list and lets the user start or stop syncing and manage queued
 * downloads. Loader 0 queries the songs URI and hands its cursor to a DownloadCursorAdapter
 * through swapCursor. refreshContent restarts that loader on the UI thread. It runs when the sync
 * controller reports a song started or completed, and when a queue operation finishes. The sync
 * listener is set in onResume and removed in onPause, so callbacks reach the activity only between
 * those calls. One menu action checks finished downloads against the server in the background and
 * writes the mismatching paths to a text file.
 */
package ch.lorrolio.musicplayer.activities;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import b2.SyncController.Listener;

import ch.lorrolio.xbmcremotebeta.R;

import d2.AsyncTasks;
import d2.ThemeUtils;
import d2.UrlUtils;

import f8.Request;

import h1.PlayerController;

import i1.BaseContentActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import k1.HttpClient;

import r1.DownloadCursorAdapter;

import s1.DownloadQueue;
import s1.PlaySongCommand;

import t2.DownloadQueries;
import t2.MediaItem;

import u2.DownloadColumns;

import v2.ProviderFilter;

import w2.Download;
import w2.Song;

import z1.SongUris;

public class SyncManagerActivity extends BaseContentActivity implements LoaderCallbacks<Cursor> {


	/**
	 * Detaches the activity from the shared sync controller so no callbacks arrive after onPause.
	 * It does nothing when there is no controller.
	 */
	private void clearSyncListener() {
		if (PlayerController.getSyncController() != null) {
			PlayerController.getSyncController().setListener(null);
		}
	}

	private void findIncompleteFiles() {
		// The work runs off the main thread because each download needs a blocking HTTP request.
		AsyncTasks.execute(new Runnable() {

			@Override
			public void run() {
				ProviderFilter selection = new ProviderFilter();
				// Only downloads whose status is "Complete" are checked.
				selection.addFilter("status=?", "Complete");
				ArrayList<Download> downloads = DownloadQueries
						.query(DownloadColumns.PROJECTION, selection.getSelection(), selection.getSelectionArgs(), null);

				File sdcard = Environment.getExternalStorageDirectory();
				File output = new File(sdcard, "incomplete_files.txt");
				try {
					// The report file is overwritten on each run. If it cannot be created, the
					// FileNotFoundException branch below shows a failure toast.
					PrintWriter out = new PrintWriter(output, "UTF-8");
					try {
					for (Download download : downloads) {
						File file = new File(download.getFilePath());
						Log.d("MusicPumpXBMC", "Processing File: " + file.toString());
						MediaItem mediaItem = MediaItem.forId(download.getSongId());
						if (mediaItem != null) {
							// A download is skipped when its song id has no media item or no file
							// URL can be built for the active host.
							String url = UrlUtils.buildFileUrl(mediaItem.getFile(), PlayerController.getActiveHost());
							if (!TextUtils.isEmpty(url)) {
								try {
									// Compare the size reported by the server with the local file size
									int contentLength = (int) HttpClient.newCall(new Request.Builder().url(url).get().build())
											.execute().contentLength();
									// For example, a server length of 5,000,000 against a local
									// length of 4,200,000 lists the path, while equal sizes list
									// nothing. A failed request is only logged, and that file is
									// not listed.
									if (contentLength != file.length()) {
										out.println(file.toString());
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
					} finally {
						// The finally block closes the writer even if the loop throws, so lines
						// already printed are flushed.
						out.close();
					}
					// The toast is posted with runOnUiThread because this code runs on the
					// background thread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(SyncManagerActivity.this, "Done. Written incomplete files to " + output.toString(), Toast.LENGTH_SHORT).show();
						}
					});

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(SyncManagerActivity.this, "Could not write incomplete files to " + output.toString(), Toast.LENGTH_SHORT).show();
						}
					});
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void registerSyncListener() {
		if (PlayerController.getSyncController() != null) {
			// The callbacks redraw the button when sync stops or is pausing, and reload the list
			// when each song starts or finishes.
			PlayerController.getSyncController().setListener(new Listener() {

				@Override
				public void onSyncStopped() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Passing false lets updateSyncButton choose the start or stop label
							// from isSyncing.
							updateSyncButton(false);
						}
					});
				}

				@Override
				public void onSongStarted(Song song) {
					refreshContent();
				}

				@Override
				public void onSyncPausing() {
					updateSyncButton(true);
				}

				@Override
				public void onSongCompleted(Song song) {
					refreshContent();
				}
			});
		}
	}

	/**
	 * The button has three states. While pausing it shows the pausing text and cannot be clicked.
	 * While syncing it shows stop, and otherwise it shows start.
	 */
	private void updateSyncButton(boolean isPausingAfterThisSong) {
		TextView syncButton = (TextView) findViewById(R.id.sync_button);
		String text;
		if (isPausingAfterThisSong) {
			text = this.getString(R.string.activity_pausing_sync_after_next_song);
			syncButton.setClickable(false);
		} else if (PlayerController.getSyncController() != null && PlayerController.getSyncController().isSyncing()) {
			text = getString(R.string.activity_stop_synchronization);
			syncButton.setClickable(true);
		} else {
			text = getString(R.string.activity_start_synchronization);
			syncButton.setClickable(true);

		}

		syncButton.setText(text);
	}

	@Override
	public void refreshContent() {
		// restartLoader is posted to the UI thread because refreshContent is also called from sync
		// callbacks and queue completion commands.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				getSupportLoaderManager().restartLoader(0, null, SyncManagerActivity.this);
			}
		});

		super.refreshContent();
	}

	public ListView getListView() {
		return (ListView) findViewById(android.R.id.list);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (getListView() != null) {
			ListAdapter adapter = getListView().getAdapter();
			// The adapter takes the new cursor. The checks skip the swap when the list is missing
			// or holds another adapter type.
			if (adapter != null && adapter instanceof DownloadCursorAdapter) {
				((DownloadCursorAdapter) adapter).swapCursor(cursor);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getLayoutResId());
		Drawable downloadQueueDrawable = ThemeUtils.getDrawable(R.drawable.drawer_menu_download, this);
		View view = findViewById(R.id.menu_download_image);
		if (view != null && view instanceof ImageView) {
			((ImageView) view).setImageDrawable(downloadQueueDrawable);
		}
		// RESULT_OK is set up front so the caller receives OK when the activity finishes.
		setResult(RESULT_OK);
		findViewById(R.id.sync_button).setOnClickListener(this::onSyncButtonClicked);
		updateSyncButton(false);
		setHomeEnabled(true);

		// The adapter starts with no cursor. onLoadFinished fills it once loader 0 delivers.
		getListView().setAdapter(new DownloadCursorAdapter(this, null));
		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.download_manager_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Each queue operation gets a completion command that reloads the list.
		if (item.getItemId() == R.id.menu_clear_download_queue) {
			DownloadQueue.getInstance().clear(new PlaySongCommand<Void>() {

				@Override
				public void run() {
					refreshContent();
				}
			});
		} else if (item.getItemId() == R.id.menu_retry_failed_downloads) {
			DownloadQueue.getInstance().retryFailed(new PlaySongCommand<Void>() {

				@Override
				public void run() {
					refreshContent();
				}
			});
		} else if (item.getItemId() == R.id.menu_remove_failed_downloads) {
			DownloadQueue.getInstance().removeFailed(new PlaySongCommand<Void>() {

				@Override
				public void run() {
					refreshContent();
				}
			});
		} else if (item.getItemId() == R.id.menu_find_incomplete_downloads) {
			findIncompleteFiles();
		}
		// Every item, handled or not, also goes to the superclass, and its result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		clearSyncListener();
		super.onPause();
	}

	@Override
	protected void onResume() {
		setTitleRes(R.string.download_queue);
		// The listener is set again on every resume because onPause clears it.
		registerSyncListener();
		super.onResume();
	}

	public void onSongRemoveButtonClick(View view) {
		// The tag must be an Integer song id, and any other tag is ignored. The removal is given a
		// Song with only that id set.
		Object tag = view.getTag();
		if (tag instanceof Integer) {
			Song song = new Song();
			song.setId((Integer) tag);
			DownloadQueue.getInstance().remove(song);
			refreshContent();
		}
	}

	public void onSyncButtonClicked(View view) {
		if (PlayerController.getSyncController() != null) {
			// Stopping leaves the label to onSyncStopped. Starting updates the label at once.
			if (PlayerController.getSyncController().isSyncing()) {
				PlayerController.getSyncController().stop();
			} else {
				PlayerController.getSyncController().start();
				updateSyncButton(false);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (getListView() != null) {
			ListAdapter adapter = getListView().getAdapter();
			if (adapter != null && adapter instanceof DownloadCursorAdapter) {
				((DownloadCursorAdapter) adapter).swapCursor(null);
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The id and args are ignored. The loader reads every row of the songs URI with no
		// projection, selection or sort order.
		Uri uri = SongUris.getSongsUri();
		CursorLoader cursorLoader = new CursorLoader(this, uri, null, null, null, null);
		return cursorLoader;
	}

	/**
	 * Supplies the layout that onCreate inflates.
	 */
	public int getLayoutResId() {
		return R.layout.activity_download_manager;
	}
}
