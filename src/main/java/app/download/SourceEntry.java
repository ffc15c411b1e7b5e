/*
 * Pairs a Stream with the list or grid layout it is shown in. Equality and hash cover both, so the
 * same stream in two layouts counts as two items.
 */
package app.download;

import app.model.Stream;

import java.util.Objects;

public class SourceEntry extends BaseItem {
    public SourceEntry(Stream source, SourceLayout layout) {
        this.layout = layout;
        this.source = source;
    }

    private Stream source;
    private SourceLayout layout;

    public Stream getSource() {
        return source;
    }

    public SourceLayout getLayout() {
        return layout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SourceEntry that = (SourceEntry) o;
        // The Stream is compared null-safely and the layout by identity, since enum constants are
        // singletons.
        return Objects.equals(source, that.source) && layout == that.layout;
    }

    @Override
    public int hashCode() {
        return Objects.hash(source, layout);
    }

    public enum SourceLayout {
        LIST,
        GRID
    }
}
