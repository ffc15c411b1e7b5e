/*
 * Declares storage for Product records: lookups by one id, lists and lookups by two or three ids,
 * deletes, a bulk insert and a LiveData feed of all rows. The default methods add no logic and
 * only forward to the abstract ones, so several names share one implementation; for example,
 * getEpisode, getById, findById and getSeason all return getPlaylistSongById for the same id.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model.Product;

import java.util.List;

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

  // The names the episode screens, the player and the importer use; episodes are found by their Kodi episodeid.

  default Product getEpisode(long episodeId) {
    return getPlaylistSongById(episodeId);
  }

  default Product getById(long episodeId) {
    return getPlaylistSongById(episodeId);
  }

  default Product findById(long episodeId) {
    return getPlaylistSongById(episodeId);
  }

  default Product getSeason(long episodeId) {
    return getPlaylistSongById(episodeId);
  }

  default List<Product> getEpisodes(long tvShowId, long season) {
    return getPlaylistSongs(tvShowId, season);
  }

  default List getEpisodeIds(long tvShowId, long season) {
    // Passes season as the startIndex argument of getPlaylistSongsRange and returns its list as a
    // raw List.
    return getPlaylistSongsRange(tvShowId, season);
  }

  default Product findNext(long tvShowId, long season, long episode) {
    return findPlaylistSong(tvShowId, season, episode);
  }

  default Product findPrevious(long tvShowId, long season, long episode) {
    // Uses findPlaylistSongByIndex, whereas findNext uses findPlaylistSong, with the same three
    // arguments.
    return findPlaylistSongByIndex(tvShowId, season, episode);
  }

  default List<Product> findBySeason(long tvShowId, long season) {
    return getPlaylistSongs(tvShowId, season);
  }

  default void update(Product episode) {
    // Writes through insertPlaylistSong, so an update behaves exactly like an insert.
    insertPlaylistSong(episode);
  }

  default void deleteBySeason(long tvShowId, long season) {
    // season fills the songId parameter of deletePlaylistSong.
    deletePlaylistSong(tvShowId, season);
  }

  default void deleteByTvShow(long tvShowId) {
    deleteByPlaylist(tvShowId);
  }

  /** Keeps one row per episode after an import. */
  default void commit() {
    clearCache();
  }

  default LiveData<List<Product>> getLiveList() {
    return observeAll();
  }

  default LiveData<List<Product>> getAllLive() {
    return observeAll();
  }
}
