/*
 * Declares insert, delete, lookup and count operations over Option lists; getGenres simply
 * forwards to findByName.
 */
package app.dao;

import app.model.Option;

import java.util.List;

public interface MediaDao {
    abstract public void insertAll(List<Option> metadata);

    abstract public void deleteAll();

    abstract public List findByName(String name);

    public abstract int count();

    // The name the movie genre screen uses.

    default List getGenres(String name) {
        return findByName(name);
    }
}
