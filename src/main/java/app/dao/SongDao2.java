/*
 * Builds filtered song queries at runtime and leaves the fixed queries and the writes abstract,
 * for an implementation to supply. Each query method turns a space-separated search string into
 * LIKE clauses on title and artist through addSearchClauses. It then adds any album, artist, genre
 * or empty-album condition and hands a SupportSQLiteQuery on the Songs table, or on one of two
 * views, to queryList. getFilteredSongs chooses among these methods by the type of the
 * SearchFilter. The short public methods near the end only forward to other methods under other
 * names.
 */
package app.dao;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import app.db.SelectionBuilder;
import app.model.Song2;
import app.media.SearchFilter;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class SongDao2 {
  // A two-character token starting with a digit from 1 to 5 also matches songs rated at least that digit.
  private boolean isRatingToken(String filter) {
    // "4x" and "45" pass, because only the length and the first character are checked. "4", "0a"
    // and "6a" fail, as does a null or empty string.
    return !TextUtils.isEmpty(filter) && filter.length() == 2 && filter.charAt(0) >= '1' && filter.charAt(0) <= '5';
  }

  private void addSearchClauses(SelectionBuilder builder, String filter) {
    // Splits on single spaces only, so "a  b" yields an empty middle token, which the isEmpty
    // check skips. A null filter yields no tokens and adds no clauses.
    String[] tokens = filter != null ? filter.split(" ") : new String[0];
    for (String token : tokens) {
      if (!TextUtils.isEmpty(token)) {
        // Wrapping the token in % lets LIKE match it anywhere in title or artist, so "love"
        // matches "Lovely Day".
        String term = "%" + token.trim() + "%";
        if(isRatingToken(token.trim())) {
          // The rating argument is the token's first character as a string, so "4x" adds rating >=
          // '4' alongside the title and artist matches.
          builder.addSelection("title like ? COLLATE NOCASE or artist like ? COLLATE NOCASE or rating >= ?", term, term, "" + token.charAt(0));
        } else {
          builder.addSelection("title like ? COLLATE NOCASE or artist like ? COLLATE NOCASE", term, term);
        }
      }
    }
  }

  /**
   * Every list query in this class ends here, with its selection and arguments assembled at
   * runtime.
   */
  public abstract List<Song2> queryList(SupportSQLiteQuery query);

  public List<Song2> getSingles(String filter) {
    SelectionBuilder builder = new SelectionBuilder();
    addSearchClauses(builder, filter);
    // Keeps songs whose album is the empty string. A NULL album does not equal '' and is left out.
    builder.addSelection("album = ?", "");
    SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder("Songs")
        .selection(builder.getSelection(), builder.getSelectionArgs())
        .orderBy("artist collate nocase, title collate nocase")
        .create();
    return queryList(query);
  }

  public List<Song2> getFilteredSongs(SearchFilter filter, String term) {
    if (filter != null) {
      // Dispatches on the filter's type string. The three fixed types read the Songs table or a
      // view, and any other type is treated as a lookup keyed by filter.id.
      if ("SONG_FILTER_TOP_100".equals(filter.type)) {
        return getTop100Songs(term);
      } else if("SONG_FILTER_SINGLES".equals(filter.type)) {
        return getSingles(term);
      } else if("SONG_FILTER_RECENTLY_ADDED".equals(filter.type)) {
        return getRecentlyAddedSongs(term);
      } else {
        // The song found by filter.id supplies the album id, artist id or genre for the follow-up
        // query, which runs with no limit.
        Song2 single = getSongByTrackId(filter.id);
        if (single != null) {
          if (filter.isAlbum()) {
            return getSongsByAlbum(term, single.getAlbumId(), null);
          } else if (filter.isArtist()) {
            return getSongsByArtist(term, single.getArtistId(), null);
          } else if (filter.isGenre()) {
            return getSongsByGenre(term, single.getGenre(), null);
          }
        }
        // Reached when no song matches filter.id, or when the filter is not an album, artist or
        // genre filter. The result is capped at 5000 rows.
        return getSongsLimited(term, "5000");
      }
    }
    // A null filter returns a new empty mutable list instead of running a query.
    return new ArrayList<>();
  }

  public abstract int countAll();

  public List<Song2> getSongsLimited(String filter, String limit) {
    SelectionBuilder builder = new SelectionBuilder();
    addSearchClauses(builder, filter);

    SupportSQLiteQueryBuilder builder2 = SupportSQLiteQueryBuilder.builder("Songs")
        .selection(builder.getSelection(), builder.getSelectionArgs())
        .orderBy("artist collate nocase, title collate nocase");
    // A null limit builds the query without a LIMIT clause. A non-null limit is passed through as
    // text, as getFilteredSongs does with "5000".
    if (limit != null) {
      builder2.limit(limit);
    }
    return queryList(builder2.create());
  }

  public List<Song2> getTop100Songs(String filter) {
    SelectionBuilder builder = new SelectionBuilder();
    addSearchClauses(builder, filter);
    // Uses the same search clauses and order as the Songs queries, but reads from the
    // SongTop100View view, so the rows in that view decide the result.
    SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder("SongTop100View")
        .selection(builder.getSelection(), builder.getSelectionArgs())
        .orderBy("artist collate nocase, title collate nocase")
        .create();
    return queryList(query);
  }

  public List<Song2> getSongsByAlbum(String filter, long id, String limit) {
    SelectionBuilder builder = new SelectionBuilder();
    // The album condition comes before the search clauses, and each clause carries its own
    // arguments into the builder.
    builder.addSelection("albumId = ?", String.valueOf(id));
    addSearchClauses(builder, filter);
    SupportSQLiteQueryBuilder builder2 = SupportSQLiteQueryBuilder.builder("Songs")
        .selection(builder.getSelection(), builder.getSelectionArgs())
        .orderBy("track, title collate nocase");
    if (limit != null) {
      builder2.limit(limit);
    }
    return queryList(builder2.create());
  }

  public List<Song2> getSongsByArtist(String filter, long id, String limit) {
    SelectionBuilder builder = new SelectionBuilder();
    builder.addSelection("artistId = ?", String.valueOf(id));
    addSearchClauses(builder, filter);
    SupportSQLiteQueryBuilder builder2 = SupportSQLiteQueryBuilder.builder("Songs")
        .selection(builder.getSelection(), builder.getSelectionArgs())
        .orderBy("artist collate nocase, title collate nocase");
    if (limit != null) {
      builder2.limit(limit);
    }
    return queryList(builder2.create());
  }

  public List<Song2> getSongsByGenre(String filter, String genre, String limit) {
    SelectionBuilder builder = new SelectionBuilder();
    // collate nocase makes the genre match ignore case, so "rock" finds "Rock".
    builder.addSelection("genre = ? collate nocase", genre);
    addSearchClauses(builder, filter);
    SupportSQLiteQueryBuilder builder2 = SupportSQLiteQueryBuilder.builder("Songs")
        .selection(builder.getSelection(), builder.getSelectionArgs())
        .orderBy("artist collate nocase, title collate nocase");
    if (limit != null) {
      builder2.limit(limit);
    }
    return queryList(builder2.create());
  }

  public List<Song2> getRecentlyAddedSongs(String filter) {
    SelectionBuilder builder = new SelectionBuilder();
    addSearchClauses(builder, filter);

    // Reads the SongRecentlyAddedView view with the usual search clauses and the artist-then-title
    // order.
    SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder("SongRecentlyAddedView")
        .selection(builder.getSelection(), builder.getSelectionArgs())
        .orderBy("artist collate nocase, title collate nocase")
        .create();
    return queryList(query);
  }

  public abstract List<Song2> getSongsByPlaylist(long id);

  public abstract void insertSongs(ArrayList songs);

  public abstract void deleteSongByItemId(long songId);

  public abstract void deleteSongById(long id);

  public abstract void updateSong(Song2 song);

  public abstract void removeFromPlaylist(long songId);

  public abstract void deleteAllSongs();

  public abstract void clearAllSongs();

  public abstract void deleteSongs(Collection songs);

  public abstract void clearSongs();

  public abstract void updateSongs(Collection songs);

  public abstract int getMaxItemId();

  public abstract Song2 getSongByFile(String path);

  public abstract Song2 getSongByItemId(long id);

  public abstract Song2 getSongById(long id);

  public abstract String getTitleById(long id);

  public abstract String getTitleByFile(String filepath);

  public abstract Song2 getFirstSong();

  public abstract Song2 getSongByTrackId(long id);

  public abstract List<Song2> getSongsByArtistId(long id);

  public abstract LiveData<List<Song2>> observeAll();

  public abstract LiveData observeCount();

  public abstract void updateCompilations();

  public abstract void updateThumbnails();

  public abstract void insertRecentlyAdded(ArrayList songs);

  public abstract void insertSongs(Collection songs);

  public abstract void insertTop100(Collection songs);

  public abstract void deleteByAlbumId(long albumId);

  public abstract void deleteByArtistId(long artistId);

  public abstract void deleteDuplicates();

  public abstract void clearRecentlyAdded();

  public abstract void deleteByItemId(long itemId);

  public abstract void clearTop100();

  public abstract Song2 getSongByAlbum(long albumId);

  public abstract List getSongsByAlbumId(long albumId);

  public abstract Song2 getSongByArtistId(long artistId);

  public abstract String getThumbnailByArtistId(long artistId);

  public abstract Song2 getSongByGenre(String genre);

  public abstract String getThumbnailByGenre(String genre);

  public abstract Song2 getRandomSong();

  public abstract String getRandomThumbnail();

  public abstract int countRecentlyAdded();

  // The names the song screens, the player and the importers use. Songs are found by their Kodi
  // itemid.

  public Song2 getSong(long itemId) {
    return getSongByItemId(itemId);
  }

  public Song2 getById(long itemId) {
    return getSongByItemId(itemId);
  }

  public Song2 findById(long itemId) {
    return getSongByItemId(itemId);
  }

  public Song2 findByFile(String path) {
    return getSongByFile(path);
  }

  public Song2 findByAlbumId(long albumId) {
    return getSongByAlbum(albumId);
  }

  public Song2 findAlbumItem(long albumId) {
    return getSongByAlbum(albumId);
  }

  public Song2 findAlbumForArtist(long artistId) {
    return getSongByArtistId(artistId);
  }

  public Song2 getRandomAlbum() {
    // Returns one song from getRandomSong, not an album record.
    return getRandomSong();
  }

  public List<Song2> findSongs(SearchFilter filter, String term) {
    return getFilteredSongs(filter, term);
  }

  public List<Song2> findSongs(String filter, long albumId, String limit) {
    return getSongsByAlbum(filter, albumId, limit);
  }

  public List<Song2> findArtistSongs(String filter, long artistId, String limit) {
    return getSongsByArtist(filter, artistId, limit);
  }

  public List<Song2> findSongsByArtist(long artistId) {
    return getSongsByArtistId(artistId);
  }

  public List<Song2> getArtistSongs(long artistId) {
    return getSongsByArtistId(artistId);
  }

  public List<Song2> searchSongs(String filter, String genre, String limit) {
    return getSongsByGenre(filter, genre, limit);
  }

  public List<Song2> searchSongs(String filter, String limit) {
    return getSongsLimited(filter, limit);
  }

  public List<Song2> getAll(String filter, String limit) {
    return getSongsLimited(filter, limit);
  }

  public List<Song2> getTop100(String filter) {
    return getTop100Songs(filter);
  }

  public List<Song2> getRecentlyAdded(String filter) {
    return getRecentlyAddedSongs(filter);
  }

  public String getThumbnailUrl(long artistId) {
    return getThumbnailByArtistId(artistId);
  }

  public String getNameById(long artistId) {
    // Returns the same value as getThumbnailUrl for the same id, since both come from
    // getThumbnailByArtistId.
    return getThumbnailByArtistId(artistId);
  }

  public String getDefaultThumbnail() {
    return getRandomThumbnail();
  }

  public String getBackdropUrl() {
    return getRandomThumbnail();
  }

  public void insertAll(Collection songs) {
    insertSongs(songs);
  }

  public void deleteAll() {
    deleteAllSongs();
  }

  public void delete(long itemId) {
    deleteSongByItemId(itemId);
  }

  public void remove(long playlistId) {
    // The argument is passed unchanged as the songId parameter of removeFromPlaylist.
    removeFromPlaylist(playlistId);
  }

  /** Kodi on MySQL can list a song twice. */
  public void applyMysqlWorkaround() {
    deleteDuplicates();
  }

  public int countSongs() {
    return countAll();
  }

  public int getCount() {
    return countAll();
  }

  public int getSongCount() {
    return countAll();
  }

  public int getMissingSongCount() {
    // Returns the total from countAll, the same value that countSongs, getCount and getSongCount
    // return.
    return countAll();
  }

  /** The song count the library was last seen with. */
  public long getActiveProfileId() {
    // The int from countAll is widened to long.
    return countAll();
  }

  /** Songs take their album's artwork once the albums are in. */
  public void refresh() {
    updateThumbnails();
  }

  /** Whether the songs screen has a recently added page. */
  public int countAlbums() {
    return countRecentlyAdded();
  }
}
