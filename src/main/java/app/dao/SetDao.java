/*
 * Declares storage operations for Article lists, plus default methods that forward to them under
 * other names.
 */
package app.dao;

import app.model.Article;
import java.util.List;

public interface SetDao {
  void insert(List<Article> items);

  Article findBySetId(long setId);

  void deleteAll();

  List<Article> search(String title, boolean unplayedOnly);

  int count();

  // The names the movie set screens and the importer use.

  default void insertAll(List<Article> items) {
    insert(items);
  }

  /**
   * Like getMovieSet, this looks up by setId through findBySetId, not by row id.
   */
  default Article findById(long setId) {
    return findBySetId(setId);
  }

  default Article getMovieSet(long setId) {
    return findBySetId(setId);
  }

  default List<Article> getMovieSets(String title, boolean unplayedOnly) {
    return search(title, unplayedOnly);
  }
}
