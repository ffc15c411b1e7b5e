/*
 * Declares the full set of item actions a library screen can hand off, including playing,
 * queueing, opening, deleting, searching, rating and sharing songs, albums, artists, genres,
 * playlists, episodes, movies and channels, along with server, settings and setup navigation.
 * Callers pass the item object, an id string or a position, and some methods also take a Context.
 * Results that are not plain side effects come back through the nested StringCallback rather than
 * through return values.
 */
package app.actions;

import android.content.Context;

import ch.lorrolio.xbmc.client.model.LibraryItem;

import app.model.Contact;
import app.model.Product;
import app.model.Song2;

import app.download.ActionItem;
import app.download.AlbumItem;
import app.download.ArtistItem;
import app.download.AudioTrack;
import app.download.EpisodeItem;
import app.download.ExpandableItem;
import app.download.FolderItem;
import app.download.GenreItem;
import app.download.GenreSummaryItem;
import app.download.ItemHolder;
import app.download.ItemSection;
import app.download.MovieItem;
import app.download.PlayQueueEntry;
import app.download.PlaylistItem;
import app.download.SeasonItem;
import app.download.SeasonItem2;
import app.download.SongItem;
import app.download.SourceEntry;
import app.download.SourceLayoutItem;
import app.download.TvShowItem;
import app.download.VideoItem;

public interface LibraryActionListener {
    /**
     * This is the only method in the interface with a return value; what true or false means is
     * left to the implementation.
     */
    boolean runPendingAction(ActionItem item);
    void showGenreSongs();
    void showGenreArtists();
    void enqueueArtist(Context context, ArtistItem item);
    void onSortOrderChanged();
    void searchYoutube(SongItem song);
    void refresh();
    void onTitleEmpty(String string);
    void onEmptyQuery(String string);
    void playPlaylistNow(PlaylistItem playlist);
    void switchPvrChannel(SourceEntry entry);
    void deleteArtistFromDisk(Context context, ArtistItem item);
    void deleteSongFromDisk(Context context, SongItem song);
    void queueSongs(String id, SongItem song);
    void downloadEpisode(Product product);
    void showGenreAlbums();
    void loadMore();
    void openTvShow(Context context, SeasonItem2 season);
    void editServerById(AudioTrack track);
    void openContextMenuFor(int index);
    void onSearchText(String string);
    void runAction(Context context, ActionItem item);
    void openLibraryItem(Context context, LibraryItem item);
    void showMore(ExpandableItem item);
    void clearRecent();
    /**
     * Both ints are passed through unchecked at this level, so range handling is up to the
     * implementation.
     */
    void playPlaylistItem(int index, int number);
    void openServerEditor();
    void onFolderOpened(FolderItem item);
    void queueEpisode(Context context, Product product);
    /**
     * The chosen value is not returned directly; it is handed back through the callback once the
     * implementation has it.
     */
    void showSongMenu(String id, StringCallback callback);
    void enqueueAlbum(Context context, AlbumItem item);
    void showCast(String id);
    void removePlaylistItem(int index, int position);
    void enqueueGenre(GenreItem item);
    void playItems(ItemSection item);
    void refreshItem(int position);
    void downloadMovie(Contact item);
    void shareSearch(Context context, ArtistItem item);
    void playEpisode(Product product);
    void openSettings();
    void clearPlaylist(int index);
    void showArtist();
    void removeFromQueue(PlayQueueEntry entry);
    void addAlbumToLoved(AlbumItem item);
    void openSongSource(SongItem song);
    void openAlbumFilter(Context context, AlbumItem item);
    void onFolderClicked(ItemHolder item);
    void switchPlayingChannel(SourceLayoutItem item);
    void showChannels();
    /**
     * The long here is named an id, while deleteSongFromKodiPlaylist takes a long named position,
     * so callers must pass the matching kind of value.
     */
    void deleteSongFromPlaylist(SongItem song, long id);
    void removeServer(AudioTrack item);
    void playPlaylistItems(PlaylistItem item);
    void deleteMovieResumePoint(Contact directory);
    void showCustomSearch(String secondary, String id);
    void resumeEpisode(Product product, int rating);
    void onIdle(SeasonItem folder);
    void searchPlaylists(String query, PlaylistItem item);
    void showAlbumDetails(String id, AlbumItem album);
    void showChannelGuide(VideoItem item);
    void queueSongAsync(SongItem song);
    void markWatched(EpisodeItem episode);
    void openSearchResults(Context context, GenreItem item);
    void playGenre(GenreItem item);
    void openMoviesByGenre(Context context, GenreSummaryItem summary);
    void connectToServer(AudioTrack item);
    /**
     * Overloads the GenreItem form of enqueueGenre with a bare id string, so implementations have
     * to support both entry points.
     */
    void enqueueGenre(String id);
    void searchAlbums(String query, AlbumItem item);
    void playTrailer(Contact directory);
    void onPlaybackEmpty();
    void openPlaylist(Context context, PlaylistItem item);
    void queueSong(SongItem song);
    void openEpisodeList(Context context, EpisodeItem episode);
    void openDirectoryItem(Contact movie);
    void openImdb(Context context, Contact movie);
    void removeAlbumFromLoved(AlbumItem item);
    void showAllSongs();
    void queueMovie(Context context, Contact primaryItem);
    void removePlaylist(Context context, PlaylistItem playlist);
    void showAlbumsFor(String id, ArtistItem item);
    void setDirectoryRating(Contact directory, int rating);
    void playSongNow(SongItem song);
    void shareSong(SongItem song);
    void openUnlocker();
    void showSongs(String id, SongItem song);
    void deleteEpisodeResumePoint(Product product);
    void openMovieSet(Context context, TvShowItem item);
    void openSetupPage();
    void showReleaseNotes();
    void playSong(SongItem song);
    void saveSearchQuery(String secondary);
    /**
     * Compare deleteSongFromPlaylist, which takes an id rather than a position.
     */
    void deleteSongFromKodiPlaylist(SongItem song, long position);
    void openMovie(Context context, MovieItem item);
    void showPlaylistSongs(String id, PlaylistItem item);
    void playArtist(ArtistItem item);
    void enqueue(Context context, PlaylistItem playlist);
    void onRemoveSong(Song2 song);
    void playRecordingAsync(VideoItem item);
    void showChannelList(Context context, ItemSection section);
    void playAlbum(AlbumItem item);
    void searchByTitle(String genre, String query);
    void searchSongs(String query, ArtistItem item);

    /**
     * Like showSongMenu, this returns its result through StringCallback instead of a return value.
     */
    void showSearchMenu(String query, StringCallback callback);

    /**
     * Has a single method, so callers can pass a lambda. It delivers exactly one string per
     * invocation.
     */
    interface StringCallback {
        void onValue(String value);
    }

    void deleteAlbumFromDisk(Context context, AlbumItem album);

    /**
     * A single-method signal with no payload, which also works as a lambda.
     */
    interface Callback {
        void onComplete();
    }
}
