/*
 * Pairs a Stream with the list or grid mode it is shown in; the constructor sets both once.
 */
package app.download;

import app.model.Stream;

import java.util.Objects;

public class SourceLayoutItem extends BaseItem {
    public enum LayoutMode {
        LIST,
        GRID
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SourceLayoutItem that = (SourceLayoutItem) o;
        // Two items match only when their Streams are equal under Stream's own equals and their
        // layout modes are the same constant.
        return Objects.equals(source, that.source) && layout == that.layout;
    }

    @Override
    public int hashCode() {
        return Objects.hash(source, layout);
    }

    public Stream getSource() {
        return source;
    }

    private Stream source;

    private LayoutMode layout;

    public SourceLayoutItem(Stream source, LayoutMode layout) {
        this.layout = layout;
        this.source = source;
    }

    public LayoutMode getLayout() {
        return layout;
    }
}
