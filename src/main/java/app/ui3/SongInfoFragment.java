/*
 * Detail screen for one song id taken from the arguments, shown as a searchable list with a
 * backdrop image and a floating button and backed by an ArtistDetailsLoader view model.
 * onViewCreated seeds the loader state with the view mode and the song's SearchFilter, observes
 * results and wires the button so a tap queues and a long press plays. Both paths copy the state's
 * label into the filter's order and pass it with the state's name to MenuActions. The anonymous
 * listener sends show-songs, show-artist and run-action requests back to the loader and
 * MenuActions.
 */
package app.ui3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import app.core.ConnectionManager;
import app.download.BaseItem;
import app.image.model.KodiThumbnailModel;
import app.library.ArtistDetailsLoader;
import app.media.SearchFilter;
import app.model.Server;
import app.model.Song2;
import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.util.Settings2;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

import kodi.control.CallbackTask;

public class SongInfoFragment extends BaseRecyclerFragment<BaseItem> implements BaseRecyclerFragment.Searchable, BaseRecyclerFragment.BottomSheetCapable, BaseRecyclerFragment.AspectRatioProvider {

    /**
     * Created lazily by getSongInfo and reused afterwards, so queueSong and playSongNow change the
     * order field of the same object that was stored in the loader state.
     */
    private SearchFilter songInfo;

    private ArtistDetailsLoader viewModel = null;
    private final LibraryActionListener adapter4 = new FragmentContextMenuHost(this, this) {
        @Override
        public void showAllSongs() {
            viewModel.showSongs();
        }

        @Override
        public String getCurrentFilter() {
            return ((ArtistDetailsLoader.ArtistDetailsState)viewModel.getState()).getName();
        }

        @Override
        public void runAction(Callback callback) {
            // The listener's callback is wrapped in a CallbackTask whose run calls onComplete, and
            // is passed to searchFilterThen with the song filter and the current filter name.
            CallbackTask callbackTask = new CallbackTask() {
                @Override
                public void run() {
                    callback.onComplete();
                }
            };
            MenuActions.searchFilterThen(getSongInfo(), getCurrentFilter(), callbackTask);
        }

        @Override
        public void showArtist() {
            viewModel.showAlbums();
        }
    };

    public static SongInfoFragment newInstance(Bundle param2) {
        SongInfoFragment fragment = new SongInfoFragment();
        fragment.setArguments(param2);
        return fragment;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return adapter4;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ArtistDetailsLoader.class);
        if (!viewModel.isInProgress()) {
            ArtistDetailsLoader.ArtistDetailsState argument = (ArtistDetailsLoader.ArtistDetailsState) viewModel.getState();
            argument.setViewMode(getViewMode());
            argument.setSelected(getSongInfo());
            viewModel.setState(argument);
        }
        viewModel.getResult().observe(getViewLifecycleOwner(), this::showItems);
        v.findViewById(R.id.fab).setOnClickListener(this::onFabClick);
        v.findViewById(R.id.fab).setOnLongClickListener(this::onFabLongClick);
        loadBackdrop(v);
    }

    private void loadBackdrop(View v) {
        ImageView image = v.findViewById(R.id.backdrop);
        // Nothing is drawn when the song id has no row in the song table.
        Song2 songInfo = DB.getSongDao().getSongById(getSongInfo().id);
        if (songInfo == null) {
            return;
        }
        if (image != null) {
            // In local mode the song's own artwork is loaded through a KodiThumbnailModel;
            // otherwise a replacement thumbnail is looked for first.
            if (ConnectionManager.isLocalMode()) {
                ConnectionManager.createRequest(image.getContext(), new KodiThumbnailModel(songInfo.getArtWork())).into(image);
            } else {
                String thumb = null;
                boolean isArtistImage = false;
                // The thumbnail is picked in order: the server's summary, then its host, then the
                // name the song table holds for the server's owner id, which flags it as an artist
                // image; an empty summary and an empty host lead to the third choice.
                if (songInfo.getArtistId() != null) {
                    Server s = DB.getServerDao().getById(songInfo.getArtistId());
                    if (s != null) {
                        thumb = s.getSummary();
                        if (TextUtils.isEmpty(thumb)) {
                            thumb = s.getHost();
                            if (!TextUtils.isEmpty(thumb)) {
                            } else {
                                thumb = DB.getSongDao().getNameById(s.getOwnerId());
                                isArtistImage = true;
                            }
                        }
                    }
                }
                // If every choice is empty, or no server row matches, the song's own artwork is
                // used.
                loadImage(image, TextUtils.isEmpty(thumb) ? songInfo.getArtWork() : thumb, isArtistImage);
            }
        }
    }

    private void onFabClick(View v) {
        queueSong();
    }

    private boolean onFabLongClick(View v) {
        return playSongNow();
    }

    private void showItems(List result) {
        if (result == null) {
            return;
        }
        getAdapter().setItems((List<BaseItem>) result);
    }

    @Override
    public void onQueryChanged(String query) {
        viewModel.setFilter(query);
    }

    public SearchFilter getSongInfo() {
        if (songInfo == null) {
            songInfo = new SearchFilter(1);
            if (getArguments() != null) {
                // Bundle.getInt yields 0 when song_id is absent.
                songInfo.id = getArguments().getInt("song_id");
            }
        }
        return songInfo;
    }

    public void queueSong() {
        SearchFilter filter = getSongInfo();
        filter.order = ((ArtistDetailsLoader.ArtistDetailsState) viewModel.getState()).getLabel();

        MenuActions.playWithSearchFilter(filter, ((ArtistDetailsLoader.ArtistDetailsState) viewModel.getState()).getName());
    }

    public boolean playSongNow() {
        SearchFilter filter = getSongInfo();
        filter.order = ((ArtistDetailsLoader.ArtistDetailsState) viewModel.getState()).getLabel();

        // Passes no callback, unlike runAction, and the long press is always reported as handled.
        MenuActions.searchFilterThen(filter, ((ArtistDetailsLoader.ArtistDetailsState) viewModel.getState()).getName(), null);
        return true;
    }

    @Override
    public int getLayoutResId() {
        // Tablets get the bottom-sheet layout and other devices the one with a header; neither
        // uses fast scrolling.
        return Settings2.isTabletDevice(getContext()) ? R.layout.fragment_recycler_bottomsheet_no_fastscroll : R.layout.fragment_recycler_with_header_no_fastscroll;
    }

    @Override
    public int getSpanCount() {
        // One span per 150dp of width, with at least 3: for example, 600dp gives 4 spans, while
        // 360dp gives 2, which is raised to 3.
        int spans = (int) Math.floor(getScreenWidthDp() / 150f);
        return Math.max(spans, 3);
    }

    @Override
    public float getAspectRatio() {
        return getBottomSheetScale();
    }
}
