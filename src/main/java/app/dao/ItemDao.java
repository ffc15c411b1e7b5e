/*
 * Declares the operations of a DAO over Entry, Song2 and DownloadItem rows, plus default methods
 * that give some of them the names their callers use. Each default forwards straight to one
 * abstract method, so only the abstract ones need an implementation.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.download.DownloadItem;
import app.model.Entry;
import app.model.Song2;

import java.util.List;

public interface ItemDao {

  void compact();

  void clear();

  void flush();

  void prune();

  void insertItems(List<Entry> items);

  List<Song2> getAll();

  List<DownloadItem> getPending();

  Entry getPrimary();

  void deleteById(long channelId);

  LiveData<List<DownloadItem>> observeAll();

  void insertItem(Entry item);

  void updateName (long echoId, String value);

  int count2();

  void reset();

  // The names the download service, the download screen and the import use.

  void deleteCompleted();

  default Entry getNext() {
    return getPrimary();
  }

  /**
   * The song id is passed as echoId and the status as the new value for updateName.
   */
  default void updateStatus(long songId, String status) {
    updateName(songId, status);
  }

  default int countDownloads() {
    return count2();
  }

  default List<Song2> getSongs() {
    return getAll();
  }

  default void insert(Entry item) {
    insertItem(item);
  }

  default void insertAll(List<Entry> items) {
    insertItems(items);
  }

  default void update() {
    compact();
  }

  /** Offline files are rebuilt as 'Complete' rows; the waiting queue stays. */
  default void deleteAll() {
    deleteCompleted();
  }
}
