/*
 * Starts a login to the current host and then a library database update when the app runs in Kodi
 * mode. attachActivity stores the activity and runs syncIfNeeded through ExecutorUtils.
 * syncIfNeeded calls startLibrarySync only while not connected. startLibrarySync either opens the
 * login activity or logs in directly, with authCallback handling the result. A failed
 * authentication brings up a credentials prompt. Confirming the prompt saves the host and retries
 * the sync, while cancelling clears the password and finishes the activity.
 */
package app.remote;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.navigation.Activities;
import app.core.ConnectionManager;
import app.core.AppExecutors;
import o3.ConnectionException;
import app.handlers.ActivityHandler;
import app.context.AppContextProvider;
import i3.Callback;
import app.util.DialogBuilders;
import app.util.ExecutorUtils;
import app.util.Settings2;

import ch.lorrolio.xbmc.services.PopulateKodiDatabaseService;
import ch.lorrolio.xbmcremotebeta.R;

import kodi.control.CallbackTask;
import kodi.control.ConnectionHub;

public class LibrarySyncController implements ActivityHandler {

    /**
     * Shared by every message, dialog and intent below and set by setActivity or attachActivity.
     * startLibrarySync and the dialog code use it without a null check, so it must be set before
     * they run.
     */
    private transient FragmentActivity activity;

    private final CallbackTask authCallback = new CallbackTask() {
        @Override
        public void run() {
            // A null result means the login succeeded, and the connection is checked again before
            // a non-full database update starts.
            if (result == null) {
                if (ConnectionManager.isConnected()) {
                    populateDatabase(false);
                }
            } else if (result instanceof ConnectionException) {
                AppExecutors.getInstance().showMessage(activity.getString(R.string.music_update_login_failed_authentication_required));
                showCredentialsDialogOnUiThread();
            } else {
                // Any other non-null result is reported as an error, and no retry follows.
                AppExecutors.getInstance().showError((Exception) result);
            }
        }
    };

    private void runSyncIfNeeded() {
        syncIfNeeded();
    }

    private void saveCredentials(Callback host, TextView username, TextView password, DialogInterface dialog, int which) {
        // Builds a host carrying the typed user name and password, flags the credentials as
        // entered, saves it and starts the whole sync again with the new login.
        Callback updated = new Callback(host);
        updated.setUsername(username.getText().toString());
        updated.setPassword(password.getText().toString());
        updated.setCredentialsEntered(true);
        AppContextProvider.saveHost(activity, updated);
        startLibrarySync();
    }

    private void clearCredentialsAndFinish(Callback host, DialogInterface dialog, int which) {
        // Cancelling clears the password on the current host object and closes the activity, so
        // the failed login is not retried.
        host.setPassword(null);
        activity.finish();
    }

    private void showCredentialsDialog() {
        Callback host = AppContextProvider.getCurrentHost();
        AlertDialog.Builder builder = DialogBuilders.newBuilder(activity);
        builder.setTitle("" + host.getName());
        builder.setMessage(R.string.music_update_please_enter_credentials);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_prompt_credentials, null);
        TextView username = dialogView.findViewById(R.id.editTextUser);
        TextView password = dialogView.findViewById(R.id.editTextPassword);
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.button_ok, (dialog, which) -> saveCredentials(host, username, password, dialog, which));
        builder.setNegativeButton(R.string.button_cancel, (dialog, which) -> clearCredentialsAndFinish(host, dialog, which));
        // The dialog is skipped when the activity is already finishing, so nothing is shown on a
        // window that is being torn down.
        if (!activity.isFinishing()) {
            builder.show();
        }
    }

    private void showCredentialsDialogOnUiThread() {
        // With no activity attached there is nothing to show a prompt on, so the request is
        // dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> showCredentialsDialog());
    }

    @Override
    public void populateDatabase(boolean fullUpdate) {
        PopulateKodiDatabaseService.startUpdate(fullUpdate);
    }

    @Override
    public void setActivity(FragmentActivity fragmentActivity) {
        activity = fragmentActivity;
    }

    @Override
    public void attachActivity(FragmentActivity fragmentActivity) {
        activity = fragmentActivity;
        // The sync check runs only in Kodi mode and is handed to ExecutorUtils rather than run
        // inline.
        if (ConnectionManager.isKodiMode()) {
            ExecutorUtils.execute(() -> runSyncIfNeeded());
        }
    }

    /**
     * Synchronized, so concurrent callers read the connection state and start a sync one at a
     * time.
     */
    public synchronized void syncIfNeeded() {
        if (!ConnectionManager.isConnected() && ConnectionManager.isKodiMode()) {
            startLibrarySync();
        }
    }

    public void startLibrarySync() {
        Settings2.loadSettings(activity);
        Callback host = AppContextProvider.getCurrentHost();
        // Local mode and hosts with login disabled skip the sync entirely. The current host must
        // not be null here.
        if (ConnectionManager.isLocalMode() || host.isLoginDisabled()) {
            return;
        }
        AppExecutors.getInstance().showMessage(activity.getString(R.string.music_update_login_info, host.getAddress(), host.getPort()));
        // Hosts that need the login screen go to the login activity, and all others log in
        // directly, with the outcome delivered to authCallback.
        if (host.needsLoginScreen()) {
            openLoginActivity();
        } else {
            ConnectionHub.getInstance().login(authCallback, host);
        }
    }

    public void openLoginActivity() {
        Intent intent = new Intent(activity, Activities.loginActivity);
        intent.setFlags(1073741824);
        activity.startActivity(intent);
    }
}
