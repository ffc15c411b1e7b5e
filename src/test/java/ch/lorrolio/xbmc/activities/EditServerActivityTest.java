package ch.lorrolio.xbmc.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import app.model.Server2;

import ch.lorrolio.xbmc.persistence.db.SettingsDB;
import ch.lorrolio.xbmcremotebeta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J02 through the editor the server list and the drawer open: it writes the Servers table the app
 * reads, and an edit keeps the row it was opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class EditServerActivityTest {

    private static void type(EditServerActivity editor, int id, String text) {
        ((TextView) editor.findViewById(id)).setText(text);
    }

    @Test
    public void aNewServerIsSavedAndAnEditKeepsItsRow() {
        Server2 first = new Server2();
        first.setIpAddress("192.0.2.1");
        first.setId(SettingsDB.getSettingsDao().addSource(first));

        EditServerActivity editor = Robolectric.buildActivity(EditServerActivity.class).setup().get();
        type(editor, R.id.settings_server_ip, "192.0.2.10");
        type(editor, R.id.settings_server_notification_port, "9090");
        editor.onBackPressed();
        Server2 added = null;
        for (Server2 server : SettingsDB.getSettingsDao().getServers()) {
            if ("192.0.2.10".equals(server.getIpAddress())) {
                added = server;
            }
        }
        assertEquals(8080, added.getPort());

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditServerActivity.class)
                .putExtra("kodi_player_id", added.getId());
        ActivityController<EditServerActivity> controller = Robolectric.buildActivity(EditServerActivity.class, edit).setup();
        editor = controller.get();
        assertEquals("192.0.2.10", ((TextView) editor.findViewById(R.id.settings_server_ip)).getText().toString());
        type(editor, R.id.settings_server_port, "8081");
        // Another app in front and back again: the unsaved edit stays.
        controller.pause().stop().restart().start().resume();
        // Saved twice: the second save still goes to the row the editor was opened with.
        editor.onBackPressed();
        editor.onBackPressed();
        assertEquals(2, SettingsDB.getSettingsDao().getServers().size());
        assertEquals(8081, SettingsDB.getSettingsDao().getServer(added.getId()).getPort());
        assertEquals(8080, SettingsDB.getSettingsDao().getServer(first.getId()).getPort());
    }
}
