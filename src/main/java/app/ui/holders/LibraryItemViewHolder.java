package app.ui.holders;

import app.ui.KodiPlaybackHelper;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.actions.LibraryActionListener;
import app.core.ConnectionManager;
import app.download.BaseItem;
import app.download.ConvertedLibraryItem;
import app.download.SimpleLibraryItem;
import app.image.model.KodiThumbnailModel;
import app.model.Movie2;
import app.util.ExecutorUtils;
import app.util.Settings2;
import app.util.ThemeUtils;
import app.util.UrlUtils;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.events.Events;
import de.greenrobot.event.EventBus;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import java.io.UnsupportedEncodingException;

/**
 * Expects its listener to be a LibraryActionListener and every bound item to be a LibraryItem,
 * because both are cast without any check.
 */
public class LibraryItemViewHolder extends ItemViewHolder {

    private final TextView titleView;
    private final TextView subtitleView;
    private final ImageView thumbnailView;

    /**
     * Themed icons are resolved once per holder rather than on each bind, and bindItem passes one
     * of them with every thumbnail request.
     */
    private final Drawable folderIcon;
    private final Drawable fileIcon;
    private final Drawable songIcon;

    public LibraryItemViewHolder(View view) {
        super(view);
        // The holder itself handles click, long click and context menu, so every callback sees the
        // same bound item.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);

        titleView = view.findViewById(R.id.row_title);
        subtitleView = view.findViewById(R.id.row_subtitle);
        thumbnailView = view.findViewById(R.id.row_image);

        folderIcon = ThemeUtils.getDrawable(R.drawable.menu_folder, view.getContext());
        fileIcon = ThemeUtils.getDrawable(R.drawable.menu_file, view.getContext());
        songIcon = ThemeUtils.getDrawable(R.drawable.menu_song, view.getContext());

        view.setOnCreateContextMenuListener(this);
    }

    private void resolveThumbnail(LibraryItem libraryItem) {
        if (libraryItem == null) {
            return;
        }

        if (TextUtils.isEmpty(libraryItem.getThumbnail())) {
            // Items other than directories without a thumbnail use their own file as image source.
            if (!"directory".equals(libraryItem.getFiletype())) {
                try {
                    libraryItem.setThumbnail("image://" + UrlUtils.urlEncode(libraryItem.getFile()));
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, the thumbnail stays empty and the only trace is a printed
                    // stack trace.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * These helpers take the player id from the item itself. They are only called inside
     * ExecutorUtils.execute tasks from onContextItemSelected, not directly in the menu callback.
     */
    private static void playLibraryItem(LibraryItem libraryItem) {
        KodiPlaybackHelper.playFile(libraryItem, libraryItem.getPlayerId());
    }

    private static void queueLibraryItem(LibraryItem libraryItem) {
        KodiPlaybackHelper.addSongToPlaylist(libraryItem, libraryItem.getPlayerId());
    }

    private static void playFavorite(ConvertedLibraryItem libraryItem) {
        KodiPlaybackHelper.playFile(libraryItem, libraryItem.getPlayerId());
    }

    private static void queueFavorite(ConvertedLibraryItem libraryItem) {
        KodiPlaybackHelper.addSongToPlaylist(libraryItem, libraryItem.getPlayerId());
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // With nothing bound it returns false, which leaves the menu item unhandled.
        LibraryItem libraryItem = (LibraryItem) getItem();
        if (libraryItem == null) {
            return false;
        }

        boolean handled = false;

        // This check runs first. Any item with filetype "file" and a play or queue id is handled
        // here, whether or not it is a ConvertedLibraryItem.
        if ("file".equals(libraryItem.getFiletype())
                && (item.getItemId() == R.id.menu_play || item.getItemId() == R.id.menu_queue)) {
            if (item.getItemId() == R.id.menu_play) {
                ExecutorUtils.execute(() -> playLibraryItem(libraryItem));
                handled = true;
            }

            if (item.getItemId() == R.id.menu_queue) {
                ExecutorUtils.execute(() -> queueLibraryItem(libraryItem));
                handled = true;
            }
        } else if (libraryItem instanceof ConvertedLibraryItem) {
            ConvertedLibraryItem convertedLibraryItem = (ConvertedLibraryItem) libraryItem;

            if (item.getItemId() == R.id.menu_add_favorites) {
                // Adding to favorites converts the item to a Movie2 row and inserts it. The
                // listener then refreshes so the list reflects the change.
                Movie2 movie2 = convertedLibraryItem.toFavorite();
                DB.getDaoI().insert(movie2);
                ((LibraryActionListener) getListener()).refresh();
                handled = true;
            } else if (item.getItemId() == R.id.menu_add_my_radio) {
                Movie2 movie2 = convertedLibraryItem.toFavorite();
                // My Radio entries are the same kind of Movie2 row, marked with the cast
                // "my_radio". Because they appear in the main menu, an event reloads it instead of
                // refreshing this list.
                movie2.setCast("my_radio");
                DB.getDaoI().insert(movie2);
                EventBus.getDefault().post(new Events.ReloadMainMenuEvent());
                handled = true;
            } else if (item.getItemId() == R.id.menu_remove_favorites) {
                // Without an id there is no row to delete, so the selection stays unhandled and
                // the method returns false.
                if (convertedLibraryItem.getId() != null) {
                    DB.getDaoI().delete(convertedLibraryItem.getId().longValue());
                    ((LibraryActionListener) getListener()).refresh();
                    handled = true;
                }
            } else if ("file".equals(convertedLibraryItem.getFiletype())
                    && (item.getItemId() == R.id.menu_play || item.getItemId() == R.id.menu_queue)) {
                if (item.getItemId() == R.id.menu_play) {
                    ExecutorUtils.execute(() -> playFavorite(convertedLibraryItem));
                    handled = true;
                }

                if (item.getItemId() == R.id.menu_queue) {
                    ExecutorUtils.execute(() -> queueFavorite(convertedLibraryItem));
                    handled = true;
                }
            }
        } else {
            // Other items can only be added to favorites or My Radio. Any other id stays
            // unhandled.
            if (item.getItemId() == R.id.menu_add_favorites) {
                Movie2 movie2 = libraryItem.toFavorite();
                DB.getDaoI().insert(movie2);
                ((LibraryActionListener) getListener()).refresh();
                handled = true;
            } else if (item.getItemId() == R.id.menu_add_my_radio) {
                Movie2 movie2 = libraryItem.toFavorite();
                movie2.setCast("my_radio");
                DB.getDaoI().insert(movie2);
                EventBus.getDefault().post(new Events.ReloadMainMenuEvent());
                handled = true;
            }
        }

        return handled;
    }

    @Override
    public void bindItem(int position, BaseItem item, Callback callback) {
        // Narrows to the LibraryItem overload with an unchecked cast, so any other BaseItem throws
        // ClassCastException.
        bindItem(position, (LibraryItem) item, callback);
    }

    public void bindItem(int position, LibraryItem libraryItem, Callback callback) {
        // The synthesized thumbnail is written into the item itself, so it is still there on later
        // binds of the same object.
        if (libraryItem instanceof SimpleLibraryItem) {
            this.resolveThumbnail(libraryItem);
        }

        titleView.setText(libraryItem.getViewHolderTitle());
        subtitleView.setText(libraryItem.getViewHolderSubtitle());
        // The subtitle is hidden only for the GRID item type; every other type shows it.
        ViewUtils.setVisibility(subtitleView,
                libraryItem.getItemType() != LibraryItem.TYPE.GRID ? View.VISIBLE : View.GONE);

        Drawable icon;
        // A directory filetype takes priority over the song type. Anything else, including null
        // filetype or type values, gets the file icon, because equals is called on the literal.
        if ("directory".equals(libraryItem.getFiletype())) {
            icon = folderIcon;
        } else if ("song".equals(libraryItem.getType())) {
            icon = songIcon;
        } else {
            icon = fileIcon;
        }

        // LIST rows use createThumbnailRequest and every other type uses
        // createRequestWithFallback. Both receive the chosen icon and a new KodiThumbnailModel
        // built from the current thumbnail.
        if (libraryItem.getItemType() == LibraryItem.TYPE.LIST) {
            ConnectionManager.createThumbnailRequest(thumbnailView.getContext(),
                    new KodiThumbnailModel(libraryItem.getThumbnail()), icon)
                    .into(thumbnailView);
        } else {
            ConnectionManager.createRequestWithFallback(thumbnailView.getContext(),
                    new KodiThumbnailModel(libraryItem.getThumbnail()), icon)
                    .into(thumbnailView);
        }
    }

    /**
     * Opening is left entirely to the listener, which receives the item bound at click time.
     */
    @Override
    public void onClick(View v) {
        ((LibraryActionListener) getListener()).openLibraryItem(v.getContext(), (LibraryItem) getItem());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        LibraryItem libraryItem = (LibraryItem) getItem();
        // No menu is built when nothing is bound.
        if (libraryItem == null) {
            return;
        }

        MenuInflater inflater = new MenuInflater(v.getContext());

        if (libraryItem instanceof ConvertedLibraryItem) {
            ConvertedLibraryItem convertedLibraryItem = (ConvertedLibraryItem) libraryItem;

            menu.setHeaderTitle(null);

            // Only converted items with filetype "file" get the play menu. Every converted item
            // gets the remove-favorites menu.
            if ("file".equals(convertedLibraryItem.getFiletype())) {
                inflater.inflate(R.menu.directory_context_menu, menu);
            }

            inflater.inflate(R.menu.directory_context_remove_favorites_menu, menu);

            // The stream menu needs a file starting with "http", which also matches "https", and a
            // licensed install.
            if (convertedLibraryItem.getFile() != null
                    && convertedLibraryItem.getFile().startsWith("http")
                    && Settings2.isLicensed()) {
                inflater.inflate(R.menu.directory_context_stream_menu, menu);
            }
        } else {
            inflater.inflate(R.menu.directory_context_menu, menu);
            // remove the `play from here` menu item
            menu.removeItem(R.id.menu_play_from_here);
            // Plain items can always be added to favorites, whatever their filetype.
            inflater.inflate(R.menu.directory_context_add_favorites_menu, menu);

            // only items that are not directories can be added to "My Radio"
            if (!"directory".equals(libraryItem.getFiletype())) {
                inflater.inflate(R.menu.directory_context_add_radio_menu, menu);
            }
        }

        // This runs after every inflate call, so it sees the complete menu.
        attachMenuListeners(menu);
    }
}
