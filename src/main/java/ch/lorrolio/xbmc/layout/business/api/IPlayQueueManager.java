/*
 * Contract for play queue and playback commands: jumping to, removing or moving a queue index,
 * playing by id and media type, adding a filtered item, replacing or clearing the queue, seeking,
 * stopping and playing a media section. Every method takes a CallbackTask first.
 */
package ch.lorrolio.xbmc.layout.business.api;

import app.download.ItemSection;

import app.media.SearchFilter;

import java.util.List;

import kodi.control.CallbackTask;

public interface IPlayQueueManager {
	void skipToIndex(CallbackTask callbackTask, int index);

	void playById(CallbackTask callbackTask, long id, String mediaType);

	void removeFromQueue(CallbackTask callbackTask, int index);

	void addToQueue(CallbackTask callbackTask, SearchFilter item, String mediaType);

	void seekToTime(CallbackTask callbackTask, long timeInSec, long totalTimeInMillis);

	void stopPlayback(CallbackTask callbackTask);

	void clearQueue(CallbackTask callbackTask);

	void moveItem(CallbackTask callbackTask, int i);

	void setPlayQueue(CallbackTask callbackTask, List selectedItems);

    void playMedia(CallbackTask callbackTask, ItemSection selectedMediaType, String s);
}
