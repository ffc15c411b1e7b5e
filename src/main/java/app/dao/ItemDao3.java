package app.dao;

import app.model.Stream;
import java.util.List;

public interface ItemDao3 {
  void insert(List<Stream> items);

  Stream findById(long id);

  List<Stream> getAll();

  void delete(String id);

  /**
   * Here playcount is passed as a String, unlike the boolean flag in SetDao.search.
   */
  List<Stream> search(String name, String playcount);
}
