/*
 * Returns a new StringJoiner on every call; StringJoiner rejects a null delimiter, prefix or
 * suffix with NullPointerException.
 */
package ch.lorrolio.xbmc.client.model;

import java.util.StringJoiner;

public abstract class StringJoinerFactory {
    public static StringJoiner newJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        return new StringJoiner(delimiter, prefix, suffix);
    }
}
