/*
 * Checks the server list through its DAO in a cleared settings database: one server is added,
 * renamed, made current and removed.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.Server2;

import ch.lorrolio.xbmc.persistence.db.SettingsDB;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    @Before
    public void clear() {
        SettingsDB.getInstance().clearAllTables();
    }

    @Test
    public void addEditActivateDelete() {
        SourceDao servers = SettingsDB.getSettingsDao();
        Server2 server = new Server2();
        server.setFriendlyName("Living room");
        server.setIpAddress("127.0.0.1");
        server.setDatabaseName("living_room");
        // addSource returns the new row's id; storing it on the object lets saveSource rename that
        // row, so one server remains rather than two.
        server.setId(servers.addSource(server));

        server.setFriendlyName("Kitchen");
        servers.saveSource(server);
        List<Server2> all = servers.getAllSources();
        assertEquals(1, all.size());
        assertEquals(server.getId(), all.get(0).getId());
        assertEquals("Kitchen", all.get(0).getFriendlyName());

        servers.setActiveSourceId(server.getId());
        assertEquals(server.getId(), servers.getCurrent().getId());

        // Removing the only server leaves the list empty.
        servers.removeSource(server);
        assertTrue(servers.getAllSources().isEmpty());
    }
}
