package app.filter;

/**
 * Decides whether an item stays in a filtered list.
 */
public interface Filter {

    boolean accept(Object item);
}
