package app.ui.holders;

import android.view.View;

/**
 * A text row with a title and an optional "more" button, laid out like {@link TextRowHolder}.
 */
public class ExtendedTextRowHolder extends TextRowHolder {

	/**
	 * Adds no behaviour of its own; binding and clicks come from TextRowHolder.
	 */
	public ExtendedTextRowHolder(final View row) {
		super(row);
	}


}
