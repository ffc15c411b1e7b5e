/*
 * Declares the five storage operations for Stream lists and adds default methods that only forward
 * to them under other names.
 */
package app.dao;

import app.model.Stream;
import java.util.List;

public interface ItemDao3 {
  void insert(List<Stream> items);

  Stream findById(long id);

  List<Stream> getAll();

  void delete(String id);

  List<Stream> search(String name, String playcount);

  // The names the PVR screens and the importer use.

  default void addAll(List<Stream> items) {
    insert(items);
  }

  default void clear(String channelType) {
    delete(channelType);
  }

  default List<Stream> findAll() {
    return getAll();
  }

  /**
   * channelType goes in as search's name argument and search as its playcount argument;
   * searchByCategory forwards the same way.
   */
  default List<Stream> getChannels(String channelType, String search) {
    return search(channelType, search);
  }

  default List<Stream> searchByCategory(String channelType, String search) {
    return search(channelType, search);
  }
}
