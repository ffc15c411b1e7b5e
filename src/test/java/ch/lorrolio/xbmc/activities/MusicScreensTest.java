/*
 * Drives the music screens under Robolectric against a library imported from a KodiStandIn server,
 * checking lists, navigation, playlists, the play queue and the calls that reach Kodi. Before each
 * test, importTheStandInsLibrary logs in to a newly started KodiStandIn and runs the import
 * service until it stops itself, so every screen reads the same imported rows. The helpers row,
 * tap and contextMenu find a list row by the start of its label and act on it as a user would.
 * startPlayer builds MusicService with a chosen sink, and stop destroys it after pending work
 * settles. Local-sink tests switch to local mode and fill the queue through DB.getDaoS before
 * opening the now-playing screen, which reads those rows.
 */
package ch.lorrolio.xbmc.activities;

import static ch.lorrolio.xbmc.activities.AppStart.find;
import static ch.lorrolio.xbmc.activities.AppStart.show;
import static ch.lorrolio.xbmc.activities.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContextProvider;
import app.core.ConnectionManager;
import app.download.BaseItem;
import app.handlers.ActivityHandler;
import app.model.Song2;
import app.navigation.Activities;
import app.playback.sink.AudioOutputSwitcher;
import app.service.ServiceLocator;
import app.ui.holders.ItemListAdapter;
import app.ui3.PlayQueueFragment;
import app.util.PlaylistMenus;
import app.util.Settings2;

import ch.lorrolio.musicplayer.activities.GenreDetailsSwipeActivity;
import ch.lorrolio.xbmc.client.Playlist;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmc.services.PopulateKodiDatabaseService;
import ch.lorrolio.xbmc.services.music.MusicService;
import ch.lorrolio.xbmcremotebeta.R;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import stubs.kodi.KodiStandIn;
import stubs.mediastore.MediaStoreStandIn;

/**
 * The music screens (J12-J18) on the library the import takes from the Kodi stand-in: artists,
 * albums, genres, songs, playlists, the play queues and a song's "Play" reaching Kodi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MusicScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private KodiStandIn kodi;
    /**
     * Null until a test calls startPlayer, so stop destroys the service only for tests that
     * started one.
     */
    private ServiceController<MusicService> player;

    @Before
    public void importTheStandInsLibrary() throws Exception {
        // The app's settings live in static fields, which outlast a test.
        Settings2.setLicensed(false);
        // Kodi mode comes before the login and the import; tests that need the phone switch to
        // local mode later on their own.
        ConnectionManager.enableKodiMode();
        kodi = KodiStandIn.start();
        AppStart.logIn(AppStart.savedServer("Living Room", kodi));

        // The full library import as the app starts it, run until the service ends itself.
        ((ActivityHandler) ServiceLocator.activityHandlers().get("DEFAULT")).populateDatabase(true);
        // populateDatabase only requests the service, and Robolectric does not run started
        // services itself, so the intent it sent is taken from the shadow application and run with
        // start id 1.
        ServiceController<PopulateKodiDatabaseService> importer = Robolectric.buildService(PopulateKodiDatabaseService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Polls until the service has called stopSelf, which marks the import as finished, and
        // destroys it before any test reads the database.
        waitUntil("the import", () -> shadowOf(importer.get()).isStoppedBySelf());
        importer.destroy();
    }

    @After
    public void stop() throws Exception {
        if (player != null) {
            // Settling first lets posted work run while the service still exists.
            AppStart.settle();
            player.destroy();
        }
        // Each test started its own KodiStandIn in setup, so each is stopped here.
        kodi.stop();
        // The licence is static state the next test would see.
        Settings2.setLicensed(false);
    }

    /**
     * The sink name goes in the SINK extra, for example SINK_LOCAL or SINK_KODI; the controller is
     * kept in player so stop can destroy it.
     */
    private void startPlayer(String sink) {
        Intent intent = new Intent(app, MusicService.class);
        intent.putExtra("SINK", sink);
        player = Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1);
    }

    private static List<String> texts(Activity activity) {
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }

    /** The list row whose label starts with the text (album rows add " • year"). */
    private static View row(Activity activity, String text) {
        // Takes the first shown TextView whose text starts with the given text, so a label with an
        // added suffix still matches; the assert names the missing text.
        View label = find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().startsWith(text));
        assertNotNull(text, label);
        View row = label;
        // Climbs from the label to the direct child of the RecyclerView, the row the list lays
        // out, so clicks and menus go to the same view a user touches.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the row and returns the screen it asks for. */
    private static Intent tap(Activity activity, String text) throws Exception {
        row(activity, text).performClick();
        // The click may post work; settle runs it before the next started activity is read, which
        // is null if the tap started none.
        AppStart.settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Long-presses the row: its context menu, as the list builds it. */
    static ContextMenu contextMenu(Activity activity, String text) throws Exception {
        // ContextMenuBuilder is an internal framework class, reached by reflection through its
        // Context constructor; createContextMenu then lets the row's own context-menu handlers
        // fill it.
        ContextMenu menu = (ContextMenu) Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
                .getConstructor(android.content.Context.class).newInstance(activity);
        row(activity, text).createContextMenu(menu);
        return menu;
    }

    private static int indexOf(List<String> texts, String text) {
        // Checks presence first, because indexOf gives -1 for a missing text and an order
        // comparison would then pass or fail for the wrong reason.
        assertTrue(text + " in " + texts, texts.contains(text));
        return texts.indexOf(text);
    }

    @Test
    public void theArtistsAreListedAndAnArtistShowsItsAlbums() throws Exception {
        Activity artists = show(new Intent(app, ArtistsActivity.class));
        assertTrue(texts(artists).containsAll(Arrays.asList("Aurora Lane", "The Gravel Kings")));

        // The tap must ask for the artist details screen; that intent is then shown to read the
        // artist's albums.
        Intent next = tap(artists, "Aurora Lane");
        assertEquals(ArtistDetailsSwipeActivity.class.getName(), next.getComponent().getClassName());
        List<String> artist = texts(show(next));
        assertTrue(artist.toString(), artist.containsAll(Arrays.asList("Northern Lights", "Lone Single")));
        // Dust Road is The Gravel Kings' album, so its absence shows the list holds only the
        // tapped artist's albums.
        assertFalse(artist.contains("Dust Road"));
    }

    @Test
    public void anAlbumShowsItsTracksInOrder() throws Exception {
        Activity albums = show(new Intent(app, Activities.ALBUMS));

        Intent next = tap(albums, "Northern Lights");
        assertEquals(AlbumDetailsSwipeActivity.class.getName(), next.getComponent().getClassName());
        List<String> album = texts(show(next));
        // Titles are compared by position, not exact index, so the header and other texts in the
        // window do not affect the check.
        assertTrue(indexOf(album, "Polar Night") < indexOf(album, "Snowfall"));
        assertTrue(indexOf(album, "Snowfall") < indexOf(album, "Midnight Sun"));
    }

    @Test
    public void aGenreShowsItsSongs() throws Exception {
        Activity genres = show(new Intent(app, Activities.GENRES));
        assertTrue(texts(genres).containsAll(Arrays.asList("Pop", "Rock")));

        Intent next = tap(genres, "Rock");
        assertEquals(GenreDetailsSwipeActivity.class.getName(), next.getComponent().getClassName());
        Activity genre = show(next);
        // The genre header's "all songs".
        Toolbar tabs = (Toolbar) find(genre.getWindow().getDecorView(), v -> v instanceof Toolbar
                && ((Toolbar) v).getMenu().findItem(R.id.menu_genre_all_songs) != null);
        // The item is fired through the Toolbar's menu, as a tap on it would, and settle lets the
        // song list load.
        tabs.getMenu().performIdentifierAction(R.id.menu_genre_all_songs, 0);
        AppStart.settle();

        List<String> songs = texts(genre);
        assertTrue(songs.toString(), songs.containsAll(Arrays.asList("Gravel Road", "Engine Heart")));
        // Polar Night is on Aurora Lane's Northern Lights album, outside Rock, so it must be
        // filtered out.
        assertFalse(songs.contains("Polar Night"));
    }

    @Test
    public void theSongSearchNarrowsTheList() throws Exception {
        Activity songs = show(new Intent(app, Activities.SONGS));
        assertTrue(texts(songs).containsAll(Arrays.asList("Polar Night", "Gravel Road")));

        // The search action in the bar opens the search field; the text filters as it is typed.
        songs.findViewById(R.id.menu_search).performClick();
        SearchView search = (SearchView) find(songs.getWindow().getDecorView(), v -> v instanceof SearchView);
        // submit is false, so only the text-change path runs, the same path as typing.
        search.setQuery("gravel", false);
        AppStart.settle();

        // The first tab, all songs; the next tab is laid out beside it.
        androidx.fragment.app.Fragment allSongs = ((TabsActivity) songs).getCurrentFragment();

        // Only the current fragment's view is read, because the neighbouring tab is laid out too
        // and would still show Polar Night.
        List<String> found = AppStart.visibleTexts(allSongs.getView());
        assertTrue(found.contains("Gravel Road"));
        assertFalse(found.contains("Polar Night"));
    }

    @Test
    public void aCreatedPlaylistHoldsTheAddedSong() throws Exception {
        // Registers MediaStoreStandIn under the media authority, so the playlist insert and the
        // members query below both go to it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Activity songs = show(new Intent(app, Activities.SONGS));
        // Playlists are an unlocked feature: locked, a song has no playlist menus.
        assertNull(contextMenu(songs, "Snowfall").findItem(3));
        // Marks the app as purchased, which unlocks the playlist items; stop resets the licence
        // for the next test.
        UnlockerActivityTest.reportPurchase();

        // "Add to playlist" > "New playlist", named in the dialog.
        contextMenu(songs, "Snowfall").performIdentifierAction(3, 0);
        AppStart.settle();
        // The naming dialog is a DialogFragment under the tag "dialog"; its AlertDialog holds the
        // name field and the positive button.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) songs).getSupportFragmentManager().findFragmentByTag("dialog");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        ((EditText) find(alert.getWindow().getDecorView(), v -> v instanceof EditText)).setText("Road trip");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();

        long playlistId = PlaylistMenus.getPlaylistId(app, "Road trip");
        // The assertion expects a non-negative id once a playlist with that name exists.
        assertTrue(playlistId >= 0);
        List<Long> members = new ArrayList<>();
        // The member insert may land after the dialog closes, so members are re-read until one
        // appears; clearing on each try keeps only the last read.
        waitUntil("the song is in the playlist", () -> {
            members.clear();
            try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                    new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID}, null, null, null)) {
                while (cursor.moveToNext()) {
                    members.add(cursor.getLong(0));
                }
            }
            return !members.isEmpty();
        });
        // Exactly one member, song id 2, the id the Kodi play test also expects for Snowfall.
        assertEquals(Arrays.asList(2L), members);
    }

    @Test
    public void theNowPlayingScreenOpensBeforeAnyPlayerRuns() throws Exception {
        // No MusicService is started here, so the screen must open and build its list fragment
        // with no player running.
        FragmentActivity queue = (FragmentActivity) show(new Intent(app, Activities.NOW_PLAYING_ACTIVITY));
        assertFalse(queue.isFinishing());
        assertNotNull(queue.getSupportFragmentManager().findFragmentByTag("list").getView());
    }

    @Test
    public void theLocalQueueReorders() throws Exception {
        ConnectionManager.enableLocalMode();
        startPlayer("SINK_LOCAL");
        // Cleared first so the queue holds exactly songs 1, 2 and 3, in that order.
        DB.getDaoS().clear();
        DB.getDaoS().addAll(Arrays.asList(1L, 2L, 3L), false);
        FragmentActivity queue = (FragmentActivity) show(new Intent(app, Activities.NOW_PLAYING_ACTIVITY));
        // The queue is the panel under the now-playing art.
        PlayQueueFragment list = (PlayQueueFragment) queue.getSupportFragmentManager().findFragmentByTag("list");
        List<String> before = AppStart.visibleTexts(list.getView());
        assertTrue(indexOf(before, "Polar Night") < indexOf(before, "Snowfall"));

        // The first song dragged one row down (row 0 is the queue's header).
        list.onMove(1, 2);
        // The database write is not immediate, so node 0 is polled until it holds song 2.
        waitUntil("the queue order", () -> DB.getDaoS().getNode(0).getSongId() == 2L);
        assertEquals(1L, (long) DB.getDaoS().getNode(1).getSongId());
        // Settle lets the list rebind before its texts are read again.
        AppStart.settle();
        List<String> after = AppStart.visibleTexts(list.getView());
        assertTrue(indexOf(after, "Snowfall") < indexOf(after, "Polar Night"));
    }

    @Test
    public void theQueueListIsToldOfEachChangeToItsRows() throws Exception {
        ConnectionManager.enableLocalMode();
        startPlayer("SINK_LOCAL");
        DB.getDaoS().clear();
        DB.getDaoS().addAll(Arrays.asList(1L, 2L, 3L), false);
        FragmentActivity queue = (FragmentActivity) show(new Intent(app, Activities.NOW_PLAYING_ACTIVITY));
        AppStart.settle();
        ItemListAdapter adapter = ((PlayQueueFragment) queue.getSupportFragmentManager().findFragmentByTag("list")).getAdapter();
        // The rows as the list knows them: each notice the adapter sends is played back on them.
        List<BaseItem> shown = new ArrayList<>();
        // A copy of the adapter's rows before any change; from here on only the observer changes
        // it.
        for (int i = 0; i < adapter.getItemCount(); i++) shown.add(adapter.getItemAt(i));
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // Applies a move the way RecyclerView does: remove at from, then insert at to.
                shown.add(to, shown.remove(from));
            }
        });

        // A drag that passes a row, as one row down in a grid does: the row between keeps its place.
        adapter.onMove(1, 3);
        // Compared by identity at each position, so the adapter's rows must match the copy after
        // only the notices it sent have been replayed.
        for (int i = 0; i < adapter.getItemCount(); i++) assertSame(shown.get(i), adapter.getItemAt(i));

        // A shorter list is diffed off the main thread; until the list is told, its count stays.
        adapter.setItems(new ArrayList<>(shown.subList(0, 2)));
        // The count stays at the full size of the copy, not 2, until the diff result reaches the
        // list.
        assertEquals(shown.size(), adapter.getItemCount());
    }

    @Test
    public void kodisQueueListsTheStandInsPlaylist() throws Exception {
        // Playing on Kodi, the queue screen shows Kodi's own queue.
        AudioOutputSwitcher.setAudioOutput("SINK_KODI", null);
        startPlayer("SINK_KODI");
        // Songs 4 and 5 are added to Kodi's playlist straight through the client, not through the
        // screen.
        Playlist.AddSong(AppContextProvider.getConnection(), 4, false);
        Playlist.AddSong(AppContextProvider.getConnection(), 5, false);

        FragmentActivity queue = (FragmentActivity) show(new Intent(app, Activities.NOW_PLAYING_ACTIVITY));
        // Opening the screen must have read Kodi's playlist.
        assertFalse(kodi.calls("Playlist.GetItems").isEmpty());
        List<String> texts = AppStart.visibleTexts(queue.getSupportFragmentManager().findFragmentByTag("list").getView());
        // Gravel Road is song 4 and Engine Heart song 5, so they show in the order added.
        assertTrue(indexOf(texts, "Gravel Road") < indexOf(texts, "Engine Heart"));
    }

    @Test
    public void playFromASongsMenuPlaysItOnKodi() throws Exception {
        startPlayer("SINK_KODI");
        Activity songs = show(new Intent(app, Activities.SONGS));

        contextMenu(songs, "Snowfall").performIdentifierAction(R.id.menu_play, 0);

        // waitForCall waits for the method and returns its params, so the item sits directly under
        // it: song id 2, Snowfall.
        JsonObject added = kodi.waitForCall("Playlist.Add");
        assertNotNull(added);
        assertEquals(2, added.getAsJsonObject("item").get("songid").getAsInt());
        // Play needs the add to be followed by Player.Open.
        assertNotNull(kodi.waitForCall("Player.Open"));
    }

    @Test
    public void playFromAnAlbumsMenuPlaysItsSongsOnKodi() throws Exception {
        AudioOutputSwitcher.setAudioOutput("SINK_KODI", null);
        startPlayer("SINK_KODI");
        Activity albums = show(new Intent(app, Activities.ALBUMS));

        contextMenu(albums, "Dust Road").performIdentifierAction(R.id.menu_play, 0);

        // The album's songs by track: "Gravel Road", then "Engine Heart".
        waitUntil("Kodi plays", () -> !kodi.calls("Player.Open").isEmpty());
        // calls returns whole requests, so the item sits under params; the first add is Gravel
        // Road, id 4, the album's first track.
        assertEquals(4, kodi.calls("Playlist.Add").get(0).getAsJsonObject("params").getAsJsonObject("item").get("songid").getAsInt());
    }

    @Test
    public void playFromAnArtistsMenuPlaysItsFirstSongOnThePhone() throws Exception {
        AudioOutputSwitcher.setAudioOutput("SINK_LOCAL", null);
        startPlayer("SINK_LOCAL");
        // Another song and the artist's songs queued before: the Play still starts at the artist's first song.
        DB.getDaoS().clear();
        // Song 1 sits before the artist's songs 4 and 5, so starting at the first queued song
        // would play id 1 rather than 5.
        DB.getDaoS().addAll(Arrays.asList(1L, 4L, 5L), false);
        Activity artists = show(new Intent(app, ArtistsActivity.class));

        contextMenu(artists, "The Gravel Kings").performIdentifierAction(R.id.menu_play, 0);

        // The artist's songs by title: "Engine Heart", then "Gravel Road".
        waitUntil("the phone plays", () -> AppContextProvider.getPlayer().getCurrentItem() != null);
        // Engine Heart, id 5, sorts before Gravel Road by title, so it must be the current item.
        assertEquals(5, (int) ((Song2) AppContextProvider.getPlayer().getCurrentItem()).getItemId());
    }

    @Test
    public void aTapOnTheSeekBarKeepsThePlace() throws Exception {
        AudioOutputSwitcher.setAudioOutput("SINK_KODI", null);
        startPlayer("SINK_KODI");
        Activity songs = show(new Intent(app, Activities.SONGS));
        contextMenu(songs, "Snowfall").performIdentifierAction(R.id.menu_play, 0);
        // Waits until the player has a current item, so the seek bar belongs to a playing song.
        waitUntil("Kodi plays", () -> AppContextProvider.getPlayer().getCurrentItem() != null);
        Activity queue = show(new Intent(app, Activities.NOW_PLAYING_ACTIVITY));
        SeekBar bar = queue.findViewById(R.id.seekBar1);
        // Where the poll put the thumb in the 198 s song; then a tap on it with no move.
        bar.setMax(198000);
        // In milliseconds: a 198000 ms song, with the thumb at 65000 ms.
        bar.setProgress(65000);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // A start and stop of touch with no progress change in between is the tap.
        listener.onStopTrackingTouch(bar);

        // 65000 ms is 65 s, so the seek Kodi receives must read 1 minute and 5 seconds.
        JsonObject time = kodi.waitForCall("Player.Seek").getAsJsonObject("value").getAsJsonObject("time");
        assertEquals(1, time.get("minutes").getAsInt());
        assertEquals(5, time.get("seconds").getAsInt());
    }

    @Test
    public void playNextPutsTheSongRightAfterThePlayingSong() throws Exception {
        AudioOutputSwitcher.setAudioOutput("SINK_KODI", null);
        startPlayer("SINK_KODI");
        DB.getDaoS().clear();
        // Polar Night is song 1 and song 4 follows it, so the only free place for a next song is
        // between them.
        DB.getDaoS().addAll(Arrays.asList(1L, 4L), false);
        Activity songs = show(new Intent(app, Activities.SONGS));
        contextMenu(songs, "Polar Night").performIdentifierAction(R.id.menu_play, 0);
        waitUntil("Kodi plays", () -> AppContextProvider.getPlayer().getCurrentItem() != null);

        // Snowfall, id 2, is queued as the next song.
        contextMenu(songs, "Snowfall").performIdentifierAction(R.id.menu_enqueue_next, 0);

        // Only that song, between the playing song and the one queued after it (the queue is read
        // until the insert has also moved the new entry there).
        waitUntil("the queue reads 1, 2, 4", () -> {
            List<Long> queued = new ArrayList<>();
            // Reads nodes by index until getNode returns null, which marks the end of the queue.
            for (int i = 0; DB.getDaoS().getNode(i) != null; i++) {
                queued.add(DB.getDaoS().getNode(i).getSongId());
            }
            return queued.equals(Arrays.asList(1L, 2L, 4L));
        });
    }
}
