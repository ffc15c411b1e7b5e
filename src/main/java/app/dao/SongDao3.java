/*
 * Declares data operations on Contact objects as abstract methods, and adds default methods that
 * only forward to them under other names. Callers may use either set, and both reach the same
 * implementation. Several forwards reorder or rename arguments on the way, so the meaning of a
 * parameter depends on which name is called.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model.Contact;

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

  // The names the movie screens and the importer use.

  default int count() {
    return count4();
  }

  default int getCount() {
    return count4();
  }

  default Contact getById(long movieId) {
    return findById(movieId);
  }

  default Contact getMovie(long movieId) {
    return findById(movieId);
  }

  default Contact getLatestMovie() {
    return findFirst();
  }

  default void save(Contact movie) {
    insert(movie);
  }

  default void deleteByGenre(String genre) {
    deleteByName(genre);
  }

  default LiveData getLiveList() {
    return observeAll();
  }

  default LiveData getAllLive() {
    return observeAll();
  }

  default List findAll(String name, boolean unseen) {
    return findByName(name, unseen);
  }

  /**
   * sort is passed as the artist argument of searchSongsByTitle, and unseen is passed as number.
   */
  default List getAll(String search, boolean unseen, String sort) {
    return searchSongsByTitle(search, unseen, sort);
  }

  default List getResumable(String search, boolean unseen, String sort) {
    return searchSongsByArtist(search, unseen, sort);
  }

  /**
   * search moves to the first position, and genre becomes the filter argument. sort is passed as
   * artist, and the same reordering applies in getByGenre.
   */
  default List getResumableByGenre(String genre, String search, boolean unseen, String sort) {
    return searchSongsByAlbum(search, genre, unseen, sort);
  }

  default List getByGenre(String genre, String search, boolean unseen, String sort) {
    return searchSongsByGenre(search, genre, unseen, sort);
  }

  /**
   * search goes first and genre becomes filter, the reverse of this method's own parameter order.
   */
  default List getRecentlyAddedByGenre(String genre, String search, boolean unseen) {
    return searchSongs(search, genre, unseen);
  }

  /**
   * search is passed as the name argument of findByGenre.
   */
  default List getRecentlyAdded(String search, boolean unseen) {
    return findByGenre(search, unseen);
  }

  /**
   * setId becomes the id, search is passed as artist, and unseen is passed as number.
   */
  default List getBySet(long setId, String search, boolean unseen) {
    return findSongsByAlbumId(setId, search, unseen);
  }
}
