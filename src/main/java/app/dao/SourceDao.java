/*
 * Defines the source table operations as abstract methods for a subclass to implement. The
 * concrete add, save and remove wrappers follow each insert, update or delete with
 * HostManager.getInstance().forceRefresh(). getLocalSource creates the local music source when
 * none is found, and the remaining concrete methods are aliases that forward to one method each.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model.Server2;

import i3.Callback;

import app.util.HostManager;

import java.util.Date;
import java.util.List;

public abstract class SourceDao {

    public abstract List<Server2> getAllSources();

    public abstract Server2 getCurrent();

    public abstract Server2 getLocal();

    public abstract Server2 getSourceById(long sourceId);

    public abstract LiveData<Server2> getSourcesLive();

    public abstract long insertSource(Server2 source);

    public abstract void updateSourceRow(Server2 source);

    public long addSource(Server2 source) {
        // The id insertSource returns is kept and passed back after HostManager is told to
        // refresh.
        long sourceId = insertSource(source);
        HostManager.getInstance().forceRefresh();
        return sourceId;
    }

    public void saveSource(Server2 source) {
        updateSourceRow(source);
        HostManager.getInstance().forceRefresh();
    }

    public abstract void deleteSourceRow(Server2 source);

    public void removeSource(Server2 source) {
        deleteSourceRow(source);
        HostManager.getInstance().forceRefresh();
    }

    /**
     * When getLocal() finds nothing, a Server2 with server type 0 and the fixed names is inserted
     * through addSource, which also refreshes HostManager. The new id is then written back onto
     * the object before it is wrapped.
     */
    public Callback getLocalSource() {
        Server2 source = getLocal();
        if (source == null) {
            source = new Server2();
            source.setServerType(0);
            source.setFriendlyName("Local Music");
            source.setDatabaseName("LOCAL_MUSIC_DB");
            source.setId(addSource(source));
        }
        return Callback.from(source);
    }

    public void activate(Server2 source) {
        // The source is inserted first, and the id insertSource returns becomes the active source
        // id.
        long sourceId = addSource(source);
        setActiveSourceId(sourceId);
    }

    public SourceDao() {}

    public abstract void setActiveSourceId(long sourceId);

    public abstract void setLastUpdate(Date date);

    public abstract Date getLastUpdated();

    public abstract LiveData<List<Server2>> observeSources();

    public abstract void updateSource(Server2 source);

    // The names the callers use for the methods above.

    public List<Server2> getServers() {
        return getAllSources();
    }

    public List<Server2> getHosts() {
        return getAllSources();
    }

    /**
     * HostManager's list, which every write here refreshes at once on the main thread.
     */
    public LiveData<List<Server2>> getServersLive() {
        return HostManager.getInstance().getServers();
    }

    public LiveData<Server2> getActiveServer() {
        return getSourcesLive();
    }

    public Server2 getServer(long sourceId) {
        return getSourceById(sourceId);
    }

    public Server2 getPlayer(long sourceId) {
        return getSourceById(sourceId);
    }

    public Server2 findById(long sourceId) {
        return getSourceById(sourceId);
    }

    /**
     * The offline server: the local source, created on first use.
     */
    public Server2 getServer() {
        // Called for its side effect of creating the local row; the result is read again through
        // getLocal() rather than taken from the returned Callback.
        getLocalSource();
        return getLocal();
    }

    public long insert(Server2 source) {
        return addSource(source);
    }

    public void delete(Server2 source) {
        removeSource(source);
    }

    public void deleteServer(Server2 source) {
        removeSource(source);
    }

    public void setLastUpdated(Date date) {
        setLastUpdate(date);
    }

    public void setLastLibraryUpdate(Date date) {
        setLastUpdate(date);
    }

    public void setLastSync(Date date) {
        setLastUpdate(date);
    }

    public List<Server2> getSources() {
        return getAllSources();
    }

    public LiveData<List<Server2>> getLiveList() {
        return observeSources();
    }

    public Date getLastLibraryUpdate() {
        return getLastUpdated();
    }
}
