package app.dao;

import app.download.GenreItem;
import app.model.Tag;

import java.util.List;

/**
 * Tag storage: lookup by name, bulk insert and clearing.
 */
public interface ItemDao2 {
    public Tag findEntity(String name);

    void insertAll(List<Tag> items);

    void clear();

    List<GenreItem> findByName(String name);

    // The names the genre screen and the importer use.

    default void deleteAll() {
        clear();
    }

    default List<GenreItem> getGenres(String name) {
        return findByName(name);
    }
}
