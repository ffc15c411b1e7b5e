/*
 * A concrete subclass that adds nothing. Because getClass is compared, it never equals a plain
 * TitledActionItem.
 */
package app.download;

public class TitledActionItemImpl extends TitledActionItem {

    public TitledActionItemImpl( final int position, final String title, final ActionCallback action ) {
        super( position, title, action );
    }
}
