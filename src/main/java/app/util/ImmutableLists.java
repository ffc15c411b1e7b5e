/*
 * Copies an array into a read-only list in the same order; a null element throws
 * NullPointerException, so no list is returned.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ImmutableLists {

    public static <T> List<T> unmodifiableListOf(T[] items) {
        int estimatedSize = items.length;

        ArrayList<T> list = new ArrayList<>(estimatedSize);

        for (T item : items) {
            Objects.requireNonNull(item);
            list.add(item);
        }

        return Collections.unmodifiableList(list);
    }
}
