/*
 * Contract for library sync: starting, stopping and cancelling a sync through a CallbackTask, plus
 * per-item operations such as syncing a track or a filtered item, changing a setting or metadata,
 * setting watched status and removing entries by id property.
 */
package ch.lorrolio.xbmc.layout.business.api;

import app.model.Song2;

import app.media.SearchFilter;

import java.util.List;

import kodi.control.CallbackTask;

public interface ISyncManager {
    void startSync(CallbackTask callbackTask);

    void stopSync(CallbackTask callbackTask);

    void syncLibrary(Song2 albumTrack);

    void updateSetting(String setting, String value);

    void syncItem(SearchFilter item, String itemFilter, String percentage);

    void cancelSync(CallbackTask callbackTask);

    void setMetadata(Song2 albumTrack, String newMetadata);

    void setWatched(Song2 albumTrack, String idProperty, boolean watchedStatus);

    void removeEntries(String idProperty, List entriesToRemove);
}
