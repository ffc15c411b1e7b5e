/*
 * Hosts the download queue screen and a button that starts or stops synchronization through the
 * shared SyncController kept by AppContextProvider. On a fresh start it adds the queue fragment. A
 * listener registered in onResume and cleared in onPause turns sync callbacks into label updates
 * on the UI thread. Every controller access checks for null, because KodiApp clears the controller
 * when the sync service disconnects.
 */
package ch.lorrolio.xbmc.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.remote2.DrawerBaseActivity;

import ch.lorrolio.xbmc.services.music.SyncController;
import ch.lorrolio.xbmcremotebeta.R;

import app.ui3.DownloadManagerFragment;

import app.context.AppContextProvider;

/**
 * Activity for the sync fragment
 */
public class SyncManagerActivity extends DrawerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_download_manager);

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // "list" fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            DownloadManagerFragment newFragment = DownloadManagerFragment.newInstance(new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.content, newFragment, "list").commit();
        }

        setBackButtonVisible(true);
        // The click target is the sync_button_layout container, while updateSyncButton relabels
        // the sync_button text view inside it.
        findViewById(R.id.sync_button_layout).setOnClickListener(this::onSyncButtonClick);
    }

    private void onSyncButtonClick(View v) {
        toggleSync();
    }

    /** Registers a listener for the sync status */
    private void registerSyncListener() {
        if (AppContextProvider.getSyncController() != null) {
            // Replaces any listener the controller held. Each callback goes through runOnUiThread
            // before it touches views.
            AppContextProvider.getSyncController().setSyncListener(new SyncController.SyncListener() {
                @Override
                public void onSyncStateChanged() {
                    runOnUiThread(() -> resetSyncButton());
                }

                @Override
                public void onSyncPausing() {
                    // A pause request shows the "pausing after next song" label.
                    runOnUiThread(() -> setSyncButtonState(SyncManagerActivity.this, true));
                }

                private void resetSyncButton() {
                    setSyncButtonState(SyncManagerActivity.this, false);
                }
            });
        }
    }

    /**
     * Updates the sync button depending on the sync state.
     */
    private void updateSyncButton(boolean isSyncPausable) {
        String buttonMessage;
        TextView syncButtonTextView = (TextView) findViewById(R.id.sync_button);

        // Order of precedence: a pending pause wins, then an active sync shows the stop label,
        // otherwise the start label. A null controller also falls through to the start label.
        if (isSyncPausable) {
            buttonMessage = getString(R.string.activity_pausing_sync_after_next_song);
            syncButtonTextView.setClickable(false);
        } else if (AppContextProvider.getSyncController() != null && AppContextProvider.getSyncController().isSyncing()) {
            syncButtonTextView.setClickable(false);
            buttonMessage = getString(R.string.activity_stop_synchronization);
        } else {
            syncButtonTextView.setClickable(false);
            buttonMessage = getString(R.string.activity_start_synchronization);
        }

        syncButtonTextView.setText(buttonMessage);
    }

    public void toggleSync() {
        if (AppContextProvider.getSyncController() != null) {
            if (!AppContextProvider.getSyncController().isSyncing()) {
                AppContextProvider.getSyncController().startSync();
                // updateSyncButton(false) reads isSyncing again, so the label shows stop if
                // startSync has already changed that state.
                updateSyncButton(false);
            } else {
                // No relabel here; the label is left to the listener's callbacks.
                AppContextProvider.getSyncController().stopSync();
            }
        }
    }

    /** Sets the sync button to - isSyncPausable */
    static void setSyncButtonState(SyncManagerActivity activity, boolean isSyncPausable) {
        activity.updateSyncButton(isSyncPausable);
    }

    @Override
    protected void onResume() {
        setTitleRes(R.string.download_queue);
        // The listener is registered before the refresh below, so a state change reported after
        // this point also reaches the button.
        registerSyncListener();
        // Callbacks missed while paused are caught up here.
        updateSyncButton(false);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The listener holds this activity, so it is cleared here and registered again on resume.
        if (AppContextProvider.getSyncController() != null) {
            AppContextProvider.getSyncController().setSyncListener(null);
        }
        super.onPause();
    }
}
