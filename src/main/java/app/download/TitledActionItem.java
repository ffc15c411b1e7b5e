/*
 * Immutable row holding a position, a title and a callback to run. All three fields take part in
 * equals and hashCode. The callback's own equals decides whether two items with the same position
 * and title match.
 */
package app.download;

import java.util.Objects;

public class TitledActionItem extends BaseItem {

    private final int position;
    private final String title;
    /**
     * Compared with its own equals. For a type that does not override equals, that means identity.
     */
    private final ActionCallback action;

    public TitledActionItem( final int position, final String title, final ActionCallback action ) {
        this.position = position;
        this.title = title;
        this.action = action;
    }

    public ActionCallback getAction( ) {
        return action;
    }

    public int getPosition( ) {
        return position;
    }

    @Override
	public boolean equals( final Object o ) {
        if ( this == o ) { return true; }
        if ( o == null || getClass( ) != o.getClass( ) ) { return false; }
        final TitledActionItem that = (TitledActionItem) o;
        return this.position == that.position && Objects.equals( this.title, that.title ) && Objects.equals( this.action, that.action );
    }

    public String getTitle( ) {
        return title;
    }

    @Override
	public int hashCode( ) {
        return Objects.hash( this.position, this.title, this.action );
    }

    // Interfaces
    public interface ActionCallback {
        /**
         * Runs with no arguments and no result. The creator decides what happens.
         */
        void run( );
    }
}
