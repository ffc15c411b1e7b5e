/*
 * Abstract base for list items: each subclass must define equals, and getItemIdentifier falls back
 * to toString unless a subclass overrides it.
 */
package app.download;

import java.util.Objects;

public abstract class BaseItem {

    public boolean equal( final Object o, final Object otherItem ) {
		return Objects.equals( o, otherItem );
    }

    public String getItemIdentifier() {
        return toString();
    }
	
	public abstract boolean equals( Object o );
}
