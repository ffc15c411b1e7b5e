/*
 * Wraps one object in a read-only list; a null object throws.
 */
package app.util;

import java.util.List;

public abstract class ListUtils {

    public static List singletonList(Object object) {
        return ImmutableLists.unmodifiableListOf(new Object[]{object});
    }
}
