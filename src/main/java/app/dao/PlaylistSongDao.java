package app.dao;

import androidx.lifecycle.LiveData;

import app.model.Product;

import java.util.List;

/**
 * observeAll returns LiveData, so callers receive updated lists instead of querying again.
 */
public interface PlaylistSongDao {
  void insertPlaylistSong(Product playlist2);

  Product getPlaylistSongById(long id);

  List<Product> getPlaylistSongs(long id, long limit);

  List<Product> getPlaylistSongsRange(long id, long startIndex);

  Product findPlaylistSong(long playlistId, long songId, long index);

  Product findPlaylistSongByIndex(long playlistId, long songId, long index);

  void deletePlaylistSong(long playlistId, long songId);

  void deleteByPlaylist(long playlistId);

  void deleteAll();

  void insertAll(List<Product> playlists);

  void clearCache();

  LiveData<List<Product>> observeAll();
}
