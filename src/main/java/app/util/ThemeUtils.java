package app.util;

/**
 * Applies the chosen theme to screens and resolves its colours and drawables.
 */
public abstract class ThemeUtils {
}
