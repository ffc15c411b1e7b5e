package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model.Contact;

/**
 * Lists and LiveData are raw types here, so the compiler does not check element types and callers
 * must cast what they receive.
 */
public interface SongDao3 {
  Contact findById(long id);

  void deleteById(long id);

  void insert(Contact item);

  void insertAll(List items);

  void deleteAll();

  Contact findFirst();

  LiveData observeAll();

  void deleteByName(String path);

  List findByName(String name, boolean number);

  List searchSongsByTitle(String search, boolean number, String artist);

  List searchSongsByArtist(String search, boolean number, String artist);

  List searchSongsByAlbum(String search, String filter, boolean number, String artist);

  List searchSongsByGenre(String search, String filter, boolean number, String artist);

  List searchSongs(String search, String filter, boolean number);

  List findSongsByAlbumId(long id, String artist, boolean number);

  List findByGenre(String name, boolean number);

  LiveData observeCount();

  int count4();
}
