/*
 * Shows a SongEntry as an artist details card: the artist name, a second line from getFanart, and
 * a description from getThumbnail that the user can expand or collapse. Tapping the card flips the
 * entry's playing flag and asks the action listener to refresh this position, so the next bind
 * applies the other line limit. When the button box is a Toolbar, each bind rebuilds its menu,
 * drops items according to the entry's starred and watched flags, and sends item clicks to the
 * LibraryActionListener.
 */
package app.ui.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.ui3.MenuActions;

import app.download.ArtistItem;
import app.download.BaseItem;
import app.download.SongEntry;

import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.actions.LibraryActionListener;

public class ArtistDetailsHolder extends ItemViewHolder {
  final TextView artistNameView;
  final TextView bornView;
  final TextView descriptionView;
  final View buttonBox;

  /**
   * Stays -1 until bindArtist runs; onClick passes it to refreshItem so the listener can redraw
   * this card.
   */
  int position = -1;

  /**
   * Entry from the latest bindArtist; updateMenu and onClick read it, so both rely on a bind
   * having happened first.
   */
  SongEntry artist;

  public ArtistDetailsHolder(View pageView) {
    super(pageView);
    pageView.setOnClickListener(this);
    artistNameView = pageView.findViewById(R.id.textArtist);
    bornView = pageView.findViewById(R.id.textBorn);
    descriptionView = pageView.findViewById(R.id.textDescription);
    buttonBox = pageView.findViewById(R.id.buttonBox);
  }

  /**
   * Looks up the ArtistItem by the bound entry's getDuration value and does nothing when the
   * lookup returns null; passed to MenuActions as the first playlist callback.
   */
  private void playArtistSongs(String playlist) {
    ArtistItem artistItem = MenuActions.getArtistItem(((SongEntry) getItem()).getDuration());
    if (artistItem != null) {
      ((LibraryActionListener) getActionListener()).showAlbumsFor(playlist, artistItem);
    }
  }

  private void enqueueArtistSongs(String playlist) {
    ArtistItem artistItem = MenuActions.getArtistItem(((SongEntry) getItem()).getDuration());
    if (artistItem != null) {
      ((LibraryActionListener) getActionListener()).searchSongs(playlist, artistItem);
    }
  }

  /**
   * Returns true on every path, so the toolbar treats each click as handled, even for ids that
   * match no branch.
   */
  private boolean onToolbarItemClick(final Toolbar toolbar, MenuItem item) {
    Context context = toolbar.getContext();
    if (item.getItemId() == R.id.menu_enqueue) {
      ArtistItem artistItem = MenuActions.getArtistItem(((SongEntry) getItem()).getDuration());
      ((LibraryActionListener) getActionListener()).enqueueArtist(context, artistItem);
    }
    else {
      // Playlist entries added by MenuActions are resolved first, using the artist name and the
      // two helpers above as callbacks.
      if (MenuActions.onPlaylistMenuItem(item, ((SongEntry) getItem()).getArtist(),
          (LibraryActionListener) getActionListener(),
          this::playArtistSongs,
          this::enqueueArtistSongs)) {
        return true;
      }
      if (item.getItemId() == R.id.menu_artist) {
        ((LibraryActionListener) getActionListener()).showArtist();
        return true;
      }
      if (item.getItemId() == R.id.menu_all_songs) {
        ((LibraryActionListener) getActionListener()).showAllSongs();
      }
    }
    return true;
  }

  private void updateMenu() {
    // Menu work happens only when the button box is a Toolbar; for any other view this method does
    // nothing.
    if (buttonBox != null && buttonBox instanceof Toolbar) {
      final Toolbar toolbar = (Toolbar) buttonBox;
      Menu menu = toolbar.getMenu();
      // The holder is reused across binds, so the menu is cleared before inflating; otherwise
      // items would pile up on each rebind.
      menu.clear();
      android.view.MenuInflater inflater = new android.view.MenuInflater(buttonBox.getContext());
      inflater.inflate(R.menu.artist_details_options_menu, menu);

      // These items stay only when the matching flag is set on the bound entry.
      if (!artist.isStarred()) {
        menu.removeItem(R.id.menu_artist);
      }
      if (!artist.isWatched()) {
        menu.removeItem(R.id.menu_all_songs);
      }
      MenuActions.addPlaylistMenu(buttonBox.getContext(), menu, R.id.artist_context_menu);
      ThemeUtils.tintMenu(buttonBox.getContext(), menu, true);

      // Re-registered on each bind; the lambda captures this toolbar so the click handler can read
      // its context.
      toolbar.setOnMenuItemClickListener(item -> onToolbarItemClick(toolbar, item));
    }
  }

  @Override
  public void bindItem(int newPosition, BaseItem song, Callback cb) {
    bindArtist(newPosition, (SongEntry) song, cb);
  }

  public void bindArtist(int newPosition, SongEntry entry, Callback cb) {
    this.artist = entry;
    this.position = newPosition;

    ViewUtils.setText2(artistNameView, entry.getArtist());

    ViewUtils.setText2(bornView, entry.getFanart());
    // The line is hidden when its text is null or empty, so no blank row takes up space.
    bornView.setVisibility(TextUtils.isEmpty(entry.getFanart()) ? View.GONE : View.VISIBLE);
    // Expanded descriptions show all lines, collapsed ones only three
    descriptionView.setMaxLines(entry.isPlaying() ? 100 : 3);
    descriptionView.setEllipsize(TextUtils.TruncateAt.END);
    ViewUtils.setText2(descriptionView, entry.getThumbnail());
    // Shown only when there is description text and isDownloaded is true; otherwise it is hidden
    // whatever the expand state.
    descriptionView.setVisibility(
        TextUtils.isEmpty(entry.getThumbnail()) || !entry.isDownloaded() ? View.GONE : View.VISIBLE);
    updateMenu();
  }

  @Override
  public void onClick(View view) {
    // Flips the expand flag; the refresh leads to a rebind, where bindArtist picks 100 or 3 max
    // lines from it.
    artist.setPlaying(!artist.isPlaying());
    ((LibraryActionListener) getActionListener()).refreshItem(position);
  }
}
