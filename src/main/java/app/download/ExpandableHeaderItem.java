/*
 * An ExpandableItem with an empty title, flagged header-only, for the given section.
 */
package app.download;

public class ExpandableHeaderItem extends ExpandableItem {

    public ExpandableHeaderItem( final HomeSection section ) {
        super( "", section, true );
    }
}
