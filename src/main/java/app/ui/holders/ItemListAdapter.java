/*
 * Feeds a RecyclerView with a mixed list of library, playback, TV and navigation entries. Each
 * entry gets a numeric view type chosen from its runtime class and, for several kinds, its list or
 * grid mode. The list lives in ListAdapter's differ when diffing is enabled, or in a plain field
 * refreshed with notifyDataSetChanged otherwise; getItemCount and getItemAt both read whichever
 * source that flag selects. getItemViewType feeds onCreateViewHolder, which inflates a layout and
 * wraps it in a holder, and onBindViewHolder hands each holder its entry with a shared image
 * callback and an optional action listener. A nested span lookup reuses the view types so grid
 * cells take one column while headers and list rows span the full width.
 */
package app.ui.holders;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.rows.ActorRowHolder;
import app.ui.rows.EpisodeRowHolder;
import app.ui.rows.MovieRowHolder;

import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.youtube.YoutubeVideo;
import ch.lorrolio.xbmcremotebeta.R;

import app.context.AppContextProvider;
import i3.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.download.ActionItem;
import app.download.AlbumItem;
import app.download.AudioTrack;
import app.download.BaseItem;
import app.download.BroadcastItem;
import app.download.CastListItem;
import app.download.CastListItem2;
import app.download.DownloadItem;
import app.download.EmptyItem;
import app.download.EpisodeItem;
import app.download.EpisodeWithSeason;
import app.download.ExpandableItem;
import app.download.FolderItem;
import app.download.GenreHeaderItem;
import app.download.GenreItem;
import app.download.GenreSummaryItem;
import app.download.ExpandableHeaderItem;
import app.download.ItemHolder;
import app.download.ItemList;
import app.download.LibraryEntry;
import app.download.LibraryEntry2;
import app.download.Margins;
import app.download.MovieItem;
import app.download.PlayQueueEntry;
import app.download.PlaylistHolder;
import app.download.PlaylistItem;
import app.download.PlaylistItem2;
import app.download.ProfileItem;
import app.download.SeasonItem;
import app.download.SeasonItem2;
import app.download.SongEntry;
import app.download.SongItem;
import app.download.SongItem2;
import app.download.SourceEntry;
import app.download.SourceLayoutItem;
import app.download.TitledActionItem;
import app.download.TitledActionItemImpl;
import app.download.TitledValue;
import app.download.TvShowInfoItem;
import app.download.TvShowItem;
import app.download.ValueItem;
import app.download.VideoItem;
import app.download.ArtistItem;

import app.reorder.ContextActions;
import app.touch.ItemTouchAdapter;

import app.actions.LibraryActionListener;

import app.ui.tv.BroadcastRowHolder;
import app.ui.tv.EpisodeListHolder;
import app.ui.tv.SeasonRowHolder;
import app.ui.tv.TvShowHeaderHolder;

/**
 * Extends the raw ListAdapter type, so the differ's list holds untyped entries and getItemAt casts
 * each one to BaseItem.
 */
public class ItemListAdapter extends ListAdapter implements ItemTouchAdapter {

    /**
     * Passed only to the play-queue holders built for view types 400 and 402, and null when the
     * one-argument constructor is used.
     */
    private final ContextActions queueCallback;
    /**
     * bindItem passes the value current at bind time, so rows bound before setItemListener is
     * called receive null.
     */
    private LibraryActionListener itemListener = null;
    /**
     * Fetched once when the adapter is built and then handed to every holder's bind.
     */
    final Callback imageLoader = AppContextProvider.getCallback();
    /**
     * Read by getItemCount and getItemAt only when diffing is off. In diffing mode this field just
     * keeps the reference last given to setItems, and onMove still swaps entries in it.
     */
    private List items = new ArrayList<BaseItem>();


    /**
     * Fixed for the adapter's lifetime. It selects both the update path in setItems and the list
     * that counts and lookups read.
     */
    private final boolean diffEnabled;

    /**
     * Same as the two-argument form with no queue callback, so the play-queue holders get null.
     */
    public ItemListAdapter(boolean diffEnabled) {
        this(diffEnabled, null);
    }

    public ItemListAdapter(boolean diffEnabled, ContextActions callback) {
        // The differ treats two entries as the same row when their identifiers are equal, and as
        // unchanged when the entries themselves are equal. It is consulted only for lists given
        // through submitList, which happens only in diffing mode. For example, an entry whose
        // identifier stays the same but whose equals result changes is rebound in place rather
        // than removed and inserted again.
        super(new DiffUtil.ItemCallback<BaseItem>() {
            @Override
            public boolean areContentsTheSame(BaseItem a, BaseItem b) {
                return a.equals(b);
            }

            @Override
            public boolean areItemsTheSame(BaseItem a, BaseItem b) {
                // Calling equals on the first entry's identifier means a null identifier there
                // throws NullPointerException during the diff.
                return a.getItemIdentifier().equals(b.getItemIdentifier());
            }
        });
        this.diffEnabled = diffEnabled;
        queueCallback = callback;
    }

    @Override
    public boolean onMove(int i, int y) {
        Log.d("MusicPumpXBMC", "Item moved from position " + i + " to position " + y);
        // The list change is a swap of the two positions, as on the queue behind it. Moving 0 to
        // 3 exchanges those two entries and leaves 1 and 2 where they were, so the list is told of
        // two moves: 0 to 3, then the entry that shifted into 2 back to 0 (none when adjacent).
        // Positions outside the list make Collections.swap throw.
        Collections.swap(items, i, y);
        notifyItemMoved(i, y);
        notifyItemMoved(i < y ? y - 1 : y + 1, i);
        return true;
    }

    @Override
    public boolean canDropOver(int i, int y) {
        // Answers false for every pair of positions.
        return false;
    }

    @Override
    public void onSwiped(int i) {

    }

    public BaseItem getItemAt(int position) {
        // Checks against getItemCount, which reads the same list as the lookup below. So any
        // position from 0 to count minus 1 returns its entry, and anything else returns null
        // instead of throwing. With 3 entries, position 3 or -1 gives null.
        if (position >= 0 && position < getItemCount()) {
            // The cast is needed because both lists are raw.
            return (BaseItem) (diffEnabled ? getCurrentList() : items).get(position);
        } else {
            return null;
        }
    }

    /**
     * Each call returns a new lookup tied to this adapter. spanCount should match the
     * GridLayoutManager's span count, so that rows which are not grid cells fill a whole row.
     */
    public ItemSpanSizeLookup createSpanSizeLookup(int spanCount) {
        return new ItemSpanSizeLookup(spanCount);
    }

    public void bindItem(AbstractSelectableHolder holder, int position) {
        // Looks the entry up at bind time, so a position out of range hands the holder null along
        // with the shared image callback and the current listener.
        holder.bind(position, getItemAt(position), imageLoader, itemListener);
    }

    @Override
    public AbstractSelectableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        ViewGroup vg;
        // Uses the parent's context and inflates without attaching (the false argument), because
        // RecyclerView attaches the returned view itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every type that getItemViewType can return has a case here. Several cases reuse one
        // holder class with a different layout, so the layout, not the holder, decides between
        // list and grid.
        switch (viewType) {
            case -100:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_generic_list_header, parent, false);
                return new SimpleTextViewHolder(vg);
            case 0:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_album_header, parent, false);
                return new AlbumHolder(vg);
            case 1:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_artist_header, parent, false);
                return new ArtistDetailsHolder(vg);
            case 2:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_genre_header, parent, false);
                return new GenreHolder(vg);
            case 4:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_album_song, parent, false);
                return new DashboardSongHolder(vg);
            case 5:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_album_disc, parent, false);
                return new TrackViewHolder(vg);

            case 10:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_dashboard_title, parent, false);
                return new TextRowHolder(vg);
            case 14:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_cast, parent, false);
                return new ActorRowHolder(vg);
            case 19:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_genre, parent, false);
                return new GenreHolder2(vg);
            case 22:
                v = inflater.inflate(R.layout.adapter_row_dashboard_button, parent, false);
                return new ButtonViewHolder(v);

            case 200:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_pvr, parent, false);
                return new TvChannelViewHolder(vg);
            // 201 builds the same holder as 200 but with the grid layout, which it shares with
            // 203.
            case 201:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_pvr_grid, parent, false);
                return new TvChannelViewHolder(vg);
            case 202:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_pvr_radio, parent, false);
                return new RadioChannelViewHolder(vg);
            case 203:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_pvr_grid, parent, false);
                return new RadioChannelViewHolder(vg);
            case 27:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_dashboard_music_library, parent, false);
                return new MoreViewHolder(vg);
            case 16:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_dashboard_album, parent, false);
                return new ArtistRowHolder(vg);
            case 7:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_dashboard_album, parent, false);
                return new AlbumHolder2(vg);
            case 8:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_artist_album, parent, false);
                return new AlbumHolder2(vg);
            case 9:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_genre_artist, parent, false);
                return new ArtistRowHolder(vg);
            case 17:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_dashboard_playlist, parent, false);
                return new PlaylistViewHolder(vg);
            case 18:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_playlist_grid_card, parent, false);
                return new PlaylistViewHolder(vg);
            case 29:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_dashboard_more, parent, false);
                return new ExtendedTextRowHolder(vg);

            case 24:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_dashboard_youtube, parent, false);
                return new VideoRowHolder(vg);

            case 20:
            case 21:
                // For this pair the list type is the lower number: 20 gets the list layout and 21
                // the grid layout.
                vg = (ViewGroup) inflater.inflate(viewType == 20 ? R.layout.adapter_row_movie : R.layout.adapter_row_movie_grid, parent, false);
                // The fully qualified name picks this package's MovieRowHolder. The plain name at
                // case 13 resolves to the imported app.ui.rows.MovieRowHolder, because a
                // single-type import shadows the same-package class.
                return new app.ui.holders.MovieRowHolder(vg);
            case 34:
            case 35:
                // Here the grid type is the higher number, 35; 34 gets the list layout.
                vg = (ViewGroup) inflater.inflate(viewType == 35 ? R.layout.adapter_row_movie_genre_grid : R.layout.adapter_row_movie_genre, parent, false);
                return new FolderRowHolder(vg);
            case 36:
            case 37:
                // The same pattern as 34 and 35: 37 is grid and 36 is list, both with the movie
                // set holder.
                vg = (ViewGroup) inflater.inflate(viewType == 37 ? R.layout.adapter_row_movie_set_grid : R.layout.adapter_row_movie_set, parent, false);
                return new MovieSetViewHolder(vg);

            case 12:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_episode_description, parent, false);
                return new EpisodeRowHolder(vg);
            case 13:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_movie_description, parent, false);
                return new MovieRowHolder(vg);

            case 30:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_recycler_seasons, parent, false);
                return new SeasonRowHolder(vg);
            case 33:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_pvr_broadcast, parent, false);
                return new BroadcastRowHolder(vg);
            case 31:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_recycler_episodes, parent, false);
                return new EpisodeListHolder(vg);
            case 32:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_tvshow_header, parent, false);
                return new TvShowHeaderHolder(vg);
            case 100:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_tvshow_poster_grid, parent, false);
                return new TvShowRowHolder(vg);
            case 101:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_tvshow_fanart_grid, parent, false);
                return new TvShowRowHolder(vg);
            case 102:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_tvshow_poster, parent, false);
                return new TvShowRowHolder(vg);
            case 103:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_tvshow_fanart, parent, false);
                return new TvShowRowHolder(vg);
            case 104:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_tvshow_banner, parent, false);
                return new TvShowRowHolder(vg);
            case 400:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_playqueue, parent, false);
                // Only this case and 402 receive queueCallback. Both use the play-queue row layout
                // but different holder classes.
                return new SongViewHolder(vg, queueCallback);
            case 402:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_playqueue, parent, false);
                return new SongRowHolder(vg, queueCallback);

            case 501:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_playlist_header, parent, false);
                return new PlaylistDetailsViewHolder(vg);
            case 502:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_playlist_header, parent, false);
                return new PlaylistDetailsHolder(vg);
            case 503:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_album_song, parent, false);
                return new SongHolder(vg);

            case 1000:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_dashboard_button_box, parent, false);
                return new ButtonRowHolder(vg);
            case 1001:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_dashboard_button_box_video, parent, false);
                return new ButtonRowHolder(vg);
            case 1002:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_dashboard_button_box_files, parent, false);
                return new ButtonRowHolder(vg);

            case 401:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_playqueue_header, parent, false);
                // Qualified to this package's PlaylistHolder, because app.download.PlaylistHolder
                // is imported under the same simple name.
                return new app.ui.holders.PlaylistHolder(vg);
            case 403:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_playqueue_kodi_header, parent, false);
                return new PlayQueueHolder(vg);

            case 300:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_sync_manager, parent, false);
                return new DownloadViewHolder(vg);

            case 600:
            case 602:
                // 602 gets the unlocker layout and 600 the home button layout, both bound by
                // NavItemHolder.
                vg = (ViewGroup) inflater.inflate(viewType == 602 ? R.layout.adapter_row_unlocker : R.layout.adapter_row_home_button, parent, false);
                return new NavItemHolder(vg);
            case 601:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_home_server, parent, false);
                return new ServerHolder(vg);

            case 40:
            case 41:
            case 42:
                // 40 is the grid cell, 41 the plain list row and 42 the YouTube directory row.
                // getItemViewType returns 41 for any LibraryItem type other than GRID and YOUTUBE.
                vg = (ViewGroup) inflater.inflate(viewType == 40 ? R.layout.adapter_row_generic_item_grid : viewType == 41 ? R.layout.adapter_row_generic_item : R.layout.adapter_row_video_directory_youtube, parent, false);
                return new LibraryItemViewHolder(vg);

            case 206:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_pvr_folder, parent, false);
                return new SubtitledFolderViewHolder(vg);
            case 207:
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_pvr_folder, parent, false);
                return new FolderViewHolder(vg);
            case 204:
            case 205:
                vg = (ViewGroup) inflater.inflate(viewType == 205 ? R.layout.adapter_row_pvr_recording_grid : R.layout.adapter_row_pvr_recording, parent, false);
                return new RecordingViewHolder(vg);
            default:
                // Reached only by a number with no case above. It inflates the song row layout
                // into a NavItemHolder rather than failing.
                vg = (ViewGroup) inflater.inflate(R.layout.adapter_row_album_song, parent, false);
                return new NavItemHolder(vg);
        }
    }

    public void setItems(List allItems) {
        // Keeps the caller's list reference itself. A caller that mutates it afterwards changes
        // what this field holds.
        this.items = allItems;
        if (diffEnabled) {
            // ListAdapter computes the changes against its previous list and swaps in the new one
            // once the diff is done. Until then getItemCount and getItemAt still see the old
            // entries.
            submitList(items);
        } else {
            // Without diffing, every row is rebound at once and no moves or inserts are animated.
            notifyDataSetChanged();
        }
    }

    public void setItemListener(LibraryActionListener fragment2) {
        // Any value is accepted, including null, which clears the listener for later binds.
        itemListener = fragment2;
    }

    @Override
    public int getItemCount() {
        // With diffing, the count comes from ListAdapter's current list, which changes only when
        // the diff tells the list; it is the list that getItemAt binds from in both modes.
        return (diffEnabled ? getCurrentList() : items).size();
    }

    @Override
    public int getItemViewType(int typeId) {
        // The parameter is a position. -1 maps straight to 4, the same type that an entry missing
        // from the list ends up with.
        if (typeId == -1) {
            return 4;
        }
        // 4 is the fallback, kept for a null entry, for any class not matched below, and for a
        // matched class whose mode has no case in its switch.
        int viewType = 4;
        BaseItem obj = getItemAt(typeId);
        // Checks run top to bottom and the first matching instanceof wins. Where an entry is an
        // instance of more than one listed type, the earlier branch decides, so reordering
        // branches can change the row an entry gets.
        if (obj instanceof SongItem2) {
            viewType = 0;
        } else if (obj instanceof SongEntry) {
            viewType = 1;
        } else if (obj instanceof TitledValue) {
            viewType = -100;
        } else if (obj instanceof GenreHeaderItem) {
            viewType = 2;
        } else if (obj instanceof PlaylistHolder) {
            viewType = 501;
        } else if (obj instanceof PlaylistItem2) {
            viewType = 502;
        } else if (obj instanceof PlayQueueEntry) {
            viewType = 400;
        } else if (obj instanceof LibraryEntry) {
            viewType = 402;
        } else if (obj instanceof EmptyItem) {
            viewType = 401;
        } else if (obj instanceof ValueItem) {
            viewType = 403;
        } else if (obj instanceof SongItem) {
            viewType = 4;
        } else if (obj instanceof LibraryEntry2) {
            viewType = 503;
        } else if (obj instanceof Margins) {
            viewType = 5;
        } else if (obj instanceof AlbumItem) {
            // Both list modes share list type 8 and both grid modes share grid type 7. Only 7 is
            // single-span in the lookup.
            switch (((AlbumItem) obj).getViewMode()) {
                case ALBUM_LIST:
                case ARTIST_ALBUM:
                    viewType = 8;
                    break;
                case ALBUM_GRID:
                case ARTIST_ALBUM_GRID:
                    viewType = 7;
                    break;
            }
        } else if (obj instanceof ArtistItem) {
            // The grid mode gives 16, a single span cell; the list mode gives 9, a full-width row.
            switch (((ArtistItem) obj).getViewMode()) {
                case ARTIST_GRID:
                    viewType = 16;
                    break;
                case ARTIST_LIST:
                    viewType = 9;
                    break;
            }
        } else if (obj instanceof ExpandableHeaderItem) {
            viewType = 29;
        } else if (obj instanceof ExpandableItem) {
            viewType = 10;
        } else if (obj instanceof CastListItem) {
            viewType = 14;
        } else if (obj instanceof EpisodeWithSeason) {
            viewType = 12;
        } else if (obj instanceof CastListItem2) {
            viewType = 13;
        } else if (obj instanceof PlaylistItem) {
            // LIST gives 17 and GRID gives 18; any other layout value keeps 4.
            switch (((PlaylistItem) obj).getLayout()) {
                case PLAYLIST_LIST:
                    viewType = 17;
                    break;
                case PLAYLIST_GRID:
                    viewType = 18;
                    break;
            }

        } else if (obj instanceof GenreItem) {
            viewType = 19;
        } else if (obj instanceof MovieItem) {
            switch (((MovieItem) obj).getViewMode()) {
                case LIST:
                    viewType = 20;
                    break;
                case GRID:
                    viewType = 21;
                    break;
            }

        } else if (obj instanceof GenreSummaryItem) {
            switch (((GenreSummaryItem) obj).getViewMode()) {
                case LIST:
                    viewType = 34;
                    break;
                case GRID:
                    viewType = 35;
                    break;
            }

        } else if (obj instanceof TvShowItem) {

            // The GRID mode gives 37, a single-span cell in the lookup; LIST gives the full-width
            // 36.
            switch (((TvShowItem) obj).getViewMode()) {
                case LIST:
                    viewType = 36;
                    break;
                case GRID:
                    viewType = 37;
                    break;
            }

        } else if (obj instanceof SourceLayoutItem) {
            // Each SourceLayoutItem and SourceEntry mode maps to its own list or grid number, 200
            // to 203. The grid numbers 201 and 203 are single-span.
            switch (((SourceLayoutItem) obj).getLayout()) {
                case LIST:
                    viewType = 200;
                    break;
                case GRID:
                    viewType = 201;
                    break;
            }
        } else if (obj instanceof SourceEntry) {
            switch (((SourceEntry) obj).getLayout()) {
                case LIST:
                    viewType = 202;
                    break;
                case GRID:
                    viewType = 203;
                    break;
            }

        } else if (obj instanceof VideoItem) {

            // VideoItem follows the same pattern: 204 for LIST and 205 for GRID.
            switch (((VideoItem) obj).getLayout()) {
                case LIST:
                    viewType = 204;
                    break;
                case GRID:
                    viewType = 205;
                    break;
            }

        } else if (obj instanceof FolderItem) {
            // Checked before ItemHolder, so an entry that is both gets 206, the subtitled folder
            // holder.
            viewType = 206;
        } else if (obj instanceof ItemHolder) {
            viewType = 207;
        } else if (obj instanceof app.download.SeasonItem2) {
            // Five modes map to five layouts. LIST_POSTER gives 102, LIST_FANART 103, GRID_POSTER
            // 100, GRID_FANART 101 and BANNER 104. Only 100 and 101 are single-span.
            switch (((app.download.SeasonItem2) obj).getViewMode()) {
                case LIST_POSTER:
                    viewType = 102;
                    break;
                case LIST_FANART:
                    viewType = 103;
                    break;
                case GRID_POSTER:
                    viewType = 100;
                    break;
                case GRID_FANART:
                    viewType = 101;
                    break;
                case BANNER:
                    viewType = 104;
                    break;
            }
        } else if (obj instanceof ActionItem) {
            viewType = 22;
        } else if (obj instanceof ItemList) {
            // The media type picks one of three button box layouts, all bound by ButtonRowHolder.
            switch (((ItemList) obj).getMediaType()) {
                case VIDEO:
                    viewType = 1001;
                    break;
                case MUSIC:
                    viewType = 1000;
                    break;
                case FILES:
                    viewType = 1002;
                    break;
            }

        } else if (obj instanceof YoutubeVideo) {
            viewType = 24;
        } else if (obj instanceof LibraryItem) {
            // Any item type other than GRID and YOUTUBE takes the default 41, so this branch never
            // leaves the fallback 4.
            switch (((LibraryItem) obj).getItemType()) {
                case GRID:
                    viewType = 40;
                    break;
                case YOUTUBE:
                    viewType = 42;
                    break;
                default:
                    viewType = 41;
            }

        } else if (obj instanceof ProfileItem) {
            viewType = 27;
        } else if (obj instanceof TvShowInfoItem) {
            viewType = 32;
        } else if (obj instanceof SeasonItem) {
            viewType = 30;
        } else if (obj instanceof EpisodeItem) {
            viewType = 31;
        } else if (obj instanceof BroadcastItem) {
            viewType = 33;
        } else if (obj instanceof DownloadItem) {
            viewType = 300;
        } else if (obj instanceof TitledActionItemImpl) {
            // Checked before TitledActionItem, so an entry matching both gets the unlocker row,
            // 602, rather than the home button, 600.
            viewType = 602;
        } else if (obj instanceof TitledActionItem) {
            viewType = 600;
        } else if (obj instanceof AudioTrack) {
            viewType = 601;
        }

        // The value returned here must be one onCreateViewHolder knows, and the span lookup reads
        // it as well.
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AbstractSelectableHolder
        // instances.
        bindItem((AbstractSelectableHolder) holder, position);
    }


    // Grid cell view types take a single span; every other row spans the full width.
    public class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        /**
         * Fixed when the lookup is built. It is returned whole for every full-width row.
         */
        private final int spanCount;

        public ItemSpanSizeLookup(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public int getSpanSize(int i) {
            // Calls the outer adapter's getItemViewType, so an entry's span follows its current
            // class and view mode through the same checks as its layout.
            int type = getItemViewType(i);
            // With spanCount 3, three grid movie cells of type 21 fill one row, and a following
            // list movie of type 20 takes all 3 spans on its own row. Type 22, the action button,
            // is the only single-span type that is not a grid variant.
            switch (type) {
                case 40:
                case 18:
                case 21:
                case 201:
                case 203:
                case 205:
                case 22:
                case 35:
                case 37:
                case 100:
                case 101:
                case 16:
                case 7:
                    return 1;
                default:
                    return spanCount;
            }

        }
    }
}
