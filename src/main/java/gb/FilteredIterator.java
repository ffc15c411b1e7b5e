/*
 * Keeps one accepted item looked up ahead. The constructor and each next() pull from the source
 * until the filter accepts an item or the source runs out, so hasNext() only reads a flag and
 * never touches the source.
 */
package gb;

import app.filter.Filter;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the items of another iterator that the filter accepts, in their order.
 */
public class FilteredIterator<T> implements Iterator<T> {
    private final Iterator<T> source;
    private final Filter filter;
    private T next;
    private boolean hasNext;

    public FilteredIterator(Iterator<T> source, Filter filter) {
        this.source = source;
        this.filter = filter;
        // Looking ahead here makes hasNext() correct before the first next(), so the filter
        // already runs on source items during construction.
        advance();
    }

    private void advance() {
        hasNext = false;
        while (source.hasNext()) {
            T item = source.next();
            if (filter.accept(item)) {
                next = item;
                hasNext = true;
                return;
            }
        }
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public T next() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        // The item is saved before advance() overwrites next.
        T item = next;
        advance();
        return item;
    }
}
