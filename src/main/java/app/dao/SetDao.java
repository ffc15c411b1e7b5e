package app.dao;

import app.model.Article;
import java.util.List;

public interface SetDao {
  void insert(List<Article> items);

  /**
   * Returns null when no row has this setid.
   */
  Article findBySetId(long setId);

  void deleteAll();

  List<Article> search(String title, boolean unplayedOnly);

  int count();
}
