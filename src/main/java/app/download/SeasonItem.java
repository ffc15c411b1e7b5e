/*
 * Wraps a season Range as a selectable row. The row's number is read from the range's step at
 * construction and drives its identity.
 */
package app.download;

import app.model.Range;

public class SeasonItem extends BaseItem {
    private Range season;
    private final int number;

    public Range getSeason() {
        return season;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private boolean selected = false;
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SeasonItem that = (SeasonItem) o;
        // Compares the selection first, then the range's max value through the inherited equal,
        // then the number; season must not be null on either side.
        if (selected != that.selected)
            return false;
        if (!equal(season.getMaxValue(), that.getSeason().getMaxValue())) return false;
        return number == that.number;
    }

    @Override
    public String getItemIdentifier() {
        return "season" + number;
    }

    @Override
    public int hashCode() {
        // Leaves out the max value, so items that are equal under equals still share a hash; a
        // selected item with number 3 gives 31 + 3 = 34.
        return 31 * (selected ? 1 : 0) + number;
    }
    public SeasonItem(Range season) {
        this.season = season;
        this.number = season.getStep();
    }
}
