/*
 * Handles the player screens' options menu. prepareOptionsMenu inflates the remote or the local
 * menu, and onOptionsItemSelected maps each chosen item to a Kodi library or power command,
 * wake-on-LAN, the soft keyboard, a send-text dialog or a reconnect. Reconnects go through
 * runActionInBackground, which starts the refresh state and then queues launchActionActivity to
 * drop the connection and restart the main activity with an action string. The send-text dialog
 * reports back through onSearch, which forwards the text to the current server.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import ch.lorrolio.xbmc.client.Input;
import ch.lorrolio.xbmc.client.KodiVersion;
import ch.lorrolio.xbmc.layout.business.api.IConnectionManager;
import ch.lorrolio.xbmc.layout.business.api.IMenuDrawerOptionsMenu;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;
import ch.lorrolio.xbmc.services.PopulateMediaStoreService;
import ch.lorrolio.xbmc.widgets.KeyboardTextView;
import ch.lorrolio.xbmcremotebeta.R;

import app.navigation.Activities;
import app.service.ServiceLocator;
import app.core.ConnectionManager;
import app.handlers.ActivityHandler;
import app.remote2.BasePlayerActivity;
import app.context.AppContextProvider;
import app.ui3.SearchDialogFragment;

import kodi.control.RemoteCommands;

public class MenuActions implements IMenuDrawerOptionsMenu, SearchDialogFragment.SearchListener {
    /**
     * Marks the connection down first, waits one second, then opens the main activity with the
     * given action string. An interrupted sleep is ignored, so the activity is still started.
     */
    private static void launchActionActivity(BasePlayerActivity basePlayerActivity, String action) {
        ConnectionManager.setDisconnected();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        Intent intent = new Intent(basePlayerActivity, Activities.mainActivity);
        intent.setFlags(67108864);
        intent.setAction(action);
        basePlayerActivity.startActivity(intent);
    }

    private void runActionInBackground(BasePlayerActivity basePlayerActivity, String action) {
        // The refresh state is started here, before the reconnect task is handed to
        // ExecutorUtils.execute.
        RefreshState.getInstance().start();
        ExecutorUtils.execute(() -> launchActionActivity(basePlayerActivity, action));
    }

    private void showSendTextDialog(BasePlayerActivity basePlayerActivity) {
        // The dialog is given this object as its listener, so the entered text arrives in
        // onSearch.
        SearchDialogFragment.newInstanceWithTitle(11000,
                this, basePlayerActivity.getString(R.string.send_text_input_xbmc), R.string.send_text_input_button_ok)
                .show(basePlayerActivity.getSupportFragmentManager(), "dialog");
    }

    @Override
    public boolean onOptionsItemSelected(BasePlayerActivity currentActivity, MenuItem item) {
        // Returns false without acting when the activity, the item or the current server is
        // missing.
        if (currentActivity == null || item == null || AppContextProvider.getCurrentServer() == null) {
            return false;
        }

        int itemId = item.getItemId();
        if (itemId == R.id.refresh) {
            // For a remote server, refreshing clears the chosen player, marks Kodi disconnected
            // and reattaches the activity to the "DEFAULT" handler. For a local server it
            // repopulates the media store instead.
            if (!AppContextProvider.getCurrentServer().isLocal()) {
                SettingsDB.getInstance().setCurrentPlayer(null);
                ConnectionManager.setKodiDisconnected();

                ((ActivityHandler) ServiceLocator.activityHandlers().get("DEFAULT")).attachActivity(currentActivity);
            } else {
                PopulateMediaStoreService.start();
            }
            return true;
        }

        if (itemId == R.id.menu_system_wakeup) {
            WakeOnLan.wake(AppContextProvider.getCurrentServer());
            return true;
        }
        if (itemId == R.id.scan_video_library) {
            RemoteCommands.getInstance().runLibraryAction(IConnectionManager.Library.UPDATE_VIDEO);
            return true;
        }
        if (itemId == R.id.scan_music_library) {
            RemoteCommands.getInstance().runLibraryAction(IConnectionManager.Library.UPDATE_MUSIC);
            return true;
        }
        if (itemId == R.id.clean_video_library) {
            RemoteCommands.getInstance().runLibraryAction(IConnectionManager.Library.CLEAN_VIDEO);
            return true;
        }
        if (itemId == R.id.clean_music_library) {
            RemoteCommands.getInstance().runLibraryAction(IConnectionManager.Library.CLEAN_MUSIC);
            return true;
        }
        if (itemId == R.id.menu_system_quit) {
            RemoteCommands.getInstance().runPowerAction(IConnectionManager.PowerOption.QUIT);
            return true;
        }
        if (itemId == R.id.menu_system_hibernate) {
            RemoteCommands.getInstance().runPowerAction(IConnectionManager.PowerOption.HIBERNATE);
            return true;
        }
        if (itemId == R.id.menu_system_reboot) {
            RemoteCommands.getInstance().runPowerAction(IConnectionManager.PowerOption.REBOOT);
            return true;
        }
        if (itemId == R.id.menu_system_shutdown) {
            RemoteCommands.getInstance().runPowerAction(IConnectionManager.PowerOption.SHUTDOWN);
            return true;
        }
        if (itemId == R.id.menu_system_suspend) {
            RemoteCommands.getInstance().runPowerAction(IConnectionManager.PowerOption.SUSPEND);
            return true;
        }
        if (itemId == R.id.menu_keyboard) {
            ((InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(2, 0);
            KeyboardTextView keyboardTextView = currentActivity.findViewById(R.id.keyboard);
            if (keyboardTextView != null) {
                keyboardTextView.requestFocus();
            }
            return true;
        }
        if (itemId == R.id.remote_send_text_menu) {
            showSendTextDialog(currentActivity);
            return true;
        }
        // Items 1000 and 1001 are matched by raw id: 1000 reconnects offline, and 1001 reconnects
        // online to a chosen player.
        if (itemId == 1000) {
            runActionInBackground(currentActivity, "ACTION_RECONNECT_OFFLINE");
            return true;
        }
        if (itemId == 1001) {
            // The player id comes from the item's intent extra and is saved before the reconnect
            // is queued; -1 is stored when the extra is absent.
            long longExtra = item.getIntent().getLongExtra("kodi_player_id", -1L);
            SettingsDB.getInstance().setCurrentPlayerId(longExtra);
            runActionInBackground(currentActivity, "ACTION_RECONNECT_ONLINE");
            return true;
        }
        // Unmatched ids return false so the item can be handled elsewhere.
        return false;
    }

    @Override
    public void prepareOptionsMenu(BasePlayerActivity currentActivity, Menu menu, boolean remoteMode) {
        if (currentActivity == null || menu == null) {
            return;
        }
        // remoteMode picks the remote drawer menu, otherwise the local one.
        currentActivity.getMenuInflater().inflate(remoteMode
                ? R.menu.contextual_actionbar_remote_drawer_menu
                : R.menu.contextual_actionbar_remote_drawer_local_menu, menu);
        // Send-text is removed only in remote mode when the connected Kodi is older than the Frodo
        // API. For example, a local menu or a Frodo host keeps the menu as inflated.
        if (!remoteMode || ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            return;
        }
        menu.removeItem(R.id.remote_send_text_menu);
    }

    @Override
    public void onSearch(String str) {
        // Null or empty text sends nothing.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Input.SendText(AppContextProvider.getCurrentServer(), str, true);
    }
}
