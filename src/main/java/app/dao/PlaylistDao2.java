/*
 * Declares storage operations for Movie2 records. The default methods add no logic and only
 * forward to the abstract ones under other names, so an implementation has to supply just the
 * first five.
 */
package app.dao;

import app.model.Movie2;

import java.util.List;

public interface PlaylistDao2 {
  List<Movie2> getPlaylists();

  void insertPlaylist(Movie2 playlist2);

  List<Movie2> getAllPlaylists();

  void deleteAllPlaylists();

  void deletePlaylist(long id);

  // The names the favorite menus and the favorites file use.

  default List<Movie2> getAll() {
    return getAllPlaylists();
  }

  default void insert(Movie2 favorite) {
    insertPlaylist(favorite);
  }

  default void addFavorite(Movie2 favorite) {
    insertPlaylist(favorite);
  }

  default void delete(long id) {
    deletePlaylist(id);
  }

  default void deleteById(long id) {
    deletePlaylist(id);
  }

  default void deleteAll() {
    deleteAllPlaylists();
  }
}
