/*
 * Gives TitleSubtitleHolder a TitledValue's title as the title and its count, converted to text,
 * as the subtitle. Both getters cast the item, so it must be a TitledValue.
 */
package app.ui.holders;

import android.view.View;

import app.download.BaseItem;
import app.download.TitledValue;

/**
 * Shows an item's title with its numeric value as the subtitle.
 */
public class SimpleTextViewHolder extends TitleSubtitleHolder {

    public SimpleTextViewHolder(View v) {
        super(v);
    }

    @Override
    public String getSubtitle(BaseItem item) {
        return countText((TitledValue) item);
    }

    @Override
    public String getTitle(BaseItem item) {
        return titleText((TitledValue) item);
    }

    public String countText(TitledValue noCursor) {
        // String.valueOf turns the count into text; for example, 12 becomes "12".
        return String.valueOf(noCursor.getCount());
    }

    public String titleText(TitledValue noCursor) {
        return noCursor.getTitle();
    }

}
