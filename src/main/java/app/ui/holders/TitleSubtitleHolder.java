/*
 * Base for rows showing a title and subtitle, where subclasses supply both strings from the bound
 * item; bindItem hides each view whose string is empty and keeps the position so onClick can open
 * the context menu for that row.
 */
package app.ui.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ch.lorrolio.xbmcremotebeta.R;

import app.download.BaseItem;

import app.util.ViewUtils;

import i3.Callback;

import app.actions.LibraryActionListener;

public abstract class TitleSubtitleHolder extends ItemViewHolder {
	final private TextView titleView;
	final private TextView subtitleView;
	/**
	 * Stays -1 until the first bindItem call.
	 */
	int position=-1;
	TitleSubtitleHolder(View v) {
		super(v);
		v.setOnClickListener(this);
		titleView = v.findViewById(R.id.textTitle);
		subtitleView = v.findViewById(R.id.textNumSongs);
	}
	public abstract String getTitle(BaseItem item);
	public abstract String getSubtitle(BaseItem item);
	
	@Override
	public void bindItem(int position, BaseItem item, Callback callback) {
		this.position=position;
		ViewUtils.setText2(titleView, getTitle(item));
		// getTitle runs twice per bind, once for the text and once for visibility; the same holds
		// for getSubtitle.
		ViewUtils.setVisibility(titleView, TextUtils.isEmpty(getTitle(item)) ? View.GONE : View.VISIBLE);
		ViewUtils.setText2(subtitleView, getSubtitle(item));
		ViewUtils.setVisibility(subtitleView, TextUtils.isEmpty(getSubtitle(item)) ? View.GONE : View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		((LibraryActionListener) getListener()).openContextMenuFor(position);
	}
}
