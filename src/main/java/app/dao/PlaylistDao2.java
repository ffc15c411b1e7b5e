package app.dao;

import app.model.Movie2;

import java.util.List;

/**
 * Playlists are addressed by a long id, as deletePlaylist takes.
 */
public interface PlaylistDao2 {
  List<Movie2> getPlaylists();

  void insertPlaylist(Movie2 playlist2);

  List<Movie2> getAllPlaylists();

  void deleteAllPlaylists();

  void deletePlaylist(long id);
}
