/*
 * Shows a message built from a profile id, next to a "more" control. Tapping that control hides
 * it, shows the bottom padding in its place and asks the listener to load more. Each bind resets
 * the visibility of all three views, so a recycled row that was already tapped shows the control
 * again.
 */
package app.ui.holders;

import android.view.View;
import android.widget.TextView;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.download.BaseItem;
import app.download.ProfileItem;

import app.actions.LibraryActionListener;

public class MoreViewHolder extends ItemViewHolder {

    public final TextView textView;
    public final View moreButton;
    public final View paddingView;

    public MoreViewHolder(View view) {
        super(view);
        view.setOnClickListener(this);

        this.textView = (TextView) view.findViewById(R.id.row_text);
        moreButton = view.findViewById(R.id.row_more);
        paddingView = view.findViewById(R.id.row_padding_bottom);

        // Only the more control does anything when tapped; onClick for the row itself is empty.
        moreButton.setOnClickListener(v -> MoreViewHolder.this.onMoreClick(v));
    }

    private  void onMoreClick (View view) {
        moreButton.setVisibility(View.GONE);
        paddingView.setVisibility(View.VISIBLE);
        ((LibraryActionListener)getListener()).loadMore();
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        bindCount(position, (ProfileItem)item, callback);
    }

    public void bindCount(int position, ProfileItem profileItem, Callback cb){

        // Formats the string resource with the profile id as its argument.
        String message = textView.getResources().getString(R.string.dashboard_music_library_song_count_mismatch,
                profileItem.getProfileId());

        textView.setText(message);

        // Restores the untapped state: the text and control are visible and the padding is gone.
        textView.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        paddingView.setVisibility(View.GONE);

    }

}
