/*
 * Shows a form for one media server entry, fills it from storage or defaults, checks it when the
 * user leaves, and writes it back. onCreate reads the "kodi_player_id" long extra and keeps it as
 * serverId only when the settings DAO finds an entry for it, then calls populateFields once. The
 * back key and the save menu item both go through onBackPressed, which runs validateInput. On
 * success saveServer stores the entry, the connection is rebuilt from the current server and a
 * broadcast announces the change; on failure a dialog offers to discard the edits.
 */
package ch.lorrolio.xbmc.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.lorrolio.xbmcremotebeta.R;

import app.util.DialogBuilders;
import util.IntentUtils;
import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.context.AppContextProvider;

import i3.Callback;

import app.remote2.LocaleActivity;

import app.core.ConnectionManager;

import app.model.Server2;

import ch.lorrolio.xbmc.persistence.db.SettingsDB;

/**
 * Screen for adding or editing one row of the "Servers" table (SettingsDB). serverId selects the
 * mode: -1 adds a new row, any other value edits that row.
 */
public class EditServerActivity extends LocaleActivity {

    /**
     * -1 means add mode. populateFields and saveServer branch on it, and saveServer replaces it
     * with the new row id after the first add.
     */
    private int serverId = -1;

    private TextView getShareNameView() {
        return findViewById(R.id.settings_share_name);
    }

    private TextView getIpView() {
        return findViewById(R.id.settings_server_ip);
    }

    private TextView getPortView() {
        return findViewById(R.id.settings_server_port);
    }

    private TextView getUserView() {
        return findViewById(R.id.settings_server_user);
    }

    private TextView getPasswordView() {
        return findViewById(R.id.settings_server_password);
    }

    private TextView getNotificationPortView() {
        return findViewById(R.id.settings_server_notification_port);
    }

    private TextView getMacView() {
        return findViewById(R.id.settings_server_mac);
    }

    private String getTrimmedText(TextView view) {
        String result = "";

        if (view != null && view.getText() != null) {
            result = view.getText().toString().trim();
        }

        return result;
    }

    /**
     * Writes every field into the server entry. A port that does not parse falls back to 8080 and
     * a notification port to 9090. For example, an empty field or "80a" is stored as 8080.
     */
    private void saveServer() {
        // In edit mode the stored entry is loaded and only the fields set below are overwritten
        // before saveSource receives it.
        Server2 server = serverId == -1 ? new Server2() : SettingsDB.getSettingsDao().getServer(serverId);
        server.setFriendlyName(getTrimmedText(getShareNameView()));
        server.setIpAddress(getTrimmedText(getIpView()));
        int port;
        try {
            // Parses the trimmed text, while validateInput parses the untrimmed text, so a port
            // with surrounding spaces such as " 80" already fails validation before this point.
            port = Integer.parseInt(getTrimmedText(getPortView()));
        } catch (NumberFormatException e) {
            port = 8080;
        }
        server.setPort(port);
        server.setUsername(getTrimmedText(getUserView()));
        server.setPassword(getTrimmedText(getPasswordView()));
        try {
            port = Integer.parseInt(getTrimmedText(getNotificationPortView()));
        } catch (NumberFormatException e) {
            port = 9090;
        }
        server.setNotificationPort(port);
        server.setMacAddress(getTrimmedText(getMacView()));

        if (serverId == -1) {
            // The new row id; the next save updates this row.
            serverId = (int) SettingsDB.getSettingsDao().addSource(server);
        } else {
            SettingsDB.getSettingsDao().saveSource(server);
        }
    }

    private boolean validateInput() {
        getShareNameView().getText();
        if (TextUtils.isEmpty(getIpView().getText())) {
            getIpView().setError(getString(R.string.activity_edit_server_should_not_be_empty));
            return false;
        } else {
            // Appending "" turns the CharSequence into a String for the contains checks.
            String ip = getIpView().getText() + "";
            if (ip.contains(" ")) {
                getIpView().setError(getString(R.string.activity_edit_server_should_not_contain_spaces));
                return false;
            } else if (ip.contains("\\")) {
                getIpView().setError(getString(R.string.activity_edit_server_contains_invalid_value));
                return false;
            } else if (ip.contains("/")) {
                getIpView().setError(getString(R.string.activity_edit_server_contains_invalid_value_1));
                return false;
            }
        }

        try {
            int port = Integer.parseInt(getPortView().getText().toString());
            if (port < 0 || port > 65535) {
                getPortView().setError(getString(R.string.activity_edit_invalid_port));
                return false;
            }
        } catch (NumberFormatException e) {
            getPortView().setError(getString(R.string.activity_edit_invalid_port));
            return false;
        }

        try {
            int port = Integer.parseInt(getNotificationPortView().getText().toString());
            if (port < 0 || port > 65535) {
                getNotificationPortView().setError(getString(R.string.activity_edit_invalid_notification_port));
                return false;
            }
        } catch (NumberFormatException e) {
            getNotificationPortView().setError(getString(R.string.activity_edit_invalid_notification_port));
            return false;
        }

        return true;
    }

    /**
     * In add mode only the name and port get defaults, and "8080" matches saveServer's fallback;
     * the other fields keep their layout values. In edit mode each stored value is copied through
     * a Callback built from the entry, and + "" turns each one, including the int ports, into
     * text. When the id no longer resolves to an entry, the fields are left unchanged.
     */
    protected void populateFields() {
        if (serverId == -1) {
            getShareNameView().setText(getString(R.string.default_server_name));
            getPortView().setText("8080");
        } else {
            Server2 server = SettingsDB.getSettingsDao().getServer(serverId);
            if (server != null) {
                Callback connection = Callback.fromServer(server);
                getShareNameView().setText(connection.getFriendlyName() + "");
                getIpView().setText(connection.getIpAddress() + "");
                getPortView().setText(connection.getPort() + "");
                getUserView().setText(connection.getUsername() + "");
                getPasswordView().setText(connection.getPassword() + "");
                getNotificationPortView().setText(connection.getNotificationPort() + "");
                getMacView().setText(connection.getMacAddress() + "");
            }
        }
    }

    /**
     * Saving comes before the reconnect and before getCurrent is read, so when the edited entry is
     * the current server the new connection uses the stored edit. super.onBackPressed is only
     * reached on valid input; otherwise the screen stays open behind the discard dialog.
     */
    @Override
    public void onBackPressed() {
        if (validateInput()) {
            saveServer();

            // reconnect to server
            ConnectionManager.setDisconnected();
            ConnectionManager.reconnect();

            // activate the connection of the current server
            AppContextProvider.setConnection(this, Callback.fromServer(SettingsDB.getSettingsDao().getCurrent()));

            IntentUtils.sendBroadcast(this, "ACTION_RECONNECT_SETTINGS_CHANGED");
            super.onBackPressed();
        } else {
            showDiscardDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // picks it up.
        ThemeUtils.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_server_v2);
        ViewUtils.applyWindowStyle(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.server_settings_title);

        // A missing extra yields -1. An id with no stored entry also lands in add mode through the
        // null check below.
        int extraServerId = (int) getIntent().getLongExtra("kodi_player_id", -1L);
        Server2 server = SettingsDB.getSettingsDao().getServer(extraServerId);
        if (server != null) {
            serverId = extraServerId;
        } else {
            serverId = -1;
        }
        // Filled once, so edits not yet saved stay when the screen comes back to the front.
        populateFields();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.edit_server_options_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation calls super.onBackPressed directly, so it closes without validating or
        // saving; the save item goes through this class's onBackPressed instead.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        } else if (item.getItemId() == R.id.menu_save) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // set correct icon for back/home navigation
        View controlView = findViewById(R.id.home);
        if (controlView != null) {
            if (controlView instanceof ImageView) {
                ((ImageView) controlView).setImageResource(R.drawable.ic_title_home);
            }
        }

        super.onResume();
    }

    /**
     * Yes finishes the screen and drops the edits, since nothing was stored. No only dismisses the
     * dialog, leaving validateInput's error mark on the field to correct.
     */
    void showDiscardDialog() {
        DialogBuilders.newBuilder(this)
            .setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.edit_server_dialog_title)
            .setMessage(R.string.edit_server_dialog_text)
            .setPositiveButton(R.string.edit_server_dialog_yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        finish();
                    }
                }
            )
            .setNegativeButton(R.string.edit_server_dialog_no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }
            ).create().show();
    }
}
