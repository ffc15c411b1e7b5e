/*
 * Handles the platform's play-from-search intent by turning its extras into LIKE selections over
 * the song cache and playing what matches. For artist, album and song focus it also opens the home
 * screen filtered by the first match, and the media focus extra picks the branch. The artist,
 * album and title are cleaned first: a leading "the " or "die " is dropped from the artist, and
 * parenthesized parts are removed from all three. Whatever the intent, a toast is shown and the
 * activity finishes within onCreate without setting a layout of its own.
 */
package ch.lorrolio.xbmc.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import base.BaseActivity;

import actions.MediaActions;

import media.SongCache;

import app.db.SelectionBuilder;

import app.media.SearchFilter;

import app.navigation.Activities;

import search.QueryParams;

public class VoiceSearchActivity extends BaseActivity {

    /**
     * Null or empty input is returned unchanged. Each parenthesized group, with the whitespace
     * around it, becomes one space before the final trim: "Song (Live) (2010 Remaster)" becomes
     * "Song", and "A (x) B" becomes "A B".
     */
    private String stripParentheses(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }

        // remove segments inside parentheses and the whitespace around them
        String cleanedUp = input.replaceAll("\\s*\\([^\\)]*\\)\\s*", " ");
        return cleanedUp.trim();
    }

    /**
     * Opens the home screen with the search filter it reads: the artist (1), album (2) or songs
     * (0) of the first song found. Without a match it opens unfiltered.
     */
    private void openHome(int kind, SongCache cache) {
        Intent searchIntent = new Intent(this, Activities.HOME);
        if (cache != null) {
            SearchFilter filter = new SearchFilter(kind);
            // A non-null cache must hold at least one item, since the first item's id is read.
            filter.id = cache.getItems().get(0).getItemId();
            searchIntent.putExtra("SearchFilter", filter);
        }
        startActivity(searchIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // compareTo returning 0 means the action equals the play-from-search action; other intents
        // skip straight to the toast.
        if (intent.getAction() != null && intent.getAction().compareTo(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH) == 0) {
            String mediaFocus = intent.getStringExtra(MediaStore.EXTRA_MEDIA_FOCUS);
            String query = intent.getStringExtra(SearchManager.QUERY);
            String album = intent.getStringExtra(MediaStore.EXTRA_MEDIA_ALBUM);
            String artist = intent.getStringExtra(MediaStore.EXTRA_MEDIA_ARTIST);
            String genre = intent.getStringExtra(MediaStore.EXTRA_MEDIA_GENRE);
            String playlist = intent.getStringExtra(MediaStore.EXTRA_MEDIA_PLAYLIST);
            String title = intent.getStringExtra(MediaStore.EXTRA_MEDIA_TITLE);

            // The prefix test ignores case, substring(3) keeps the space after the prefix, and
            // trim removes it: "The Example" becomes "Example". The two checks run in turn, so
            // "The Die Example" loses both prefixes.
            if (artist != null && artist.toLowerCase().startsWith("the ")) {
                artist = artist.substring(3).trim();
            }

            if (artist != null && artist.toLowerCase().startsWith("die ")) {
                artist = artist.substring(3).trim();
            }

            album = stripParentheses(album);
            title = stripParentheses(title);
            artist = stripParentheses(artist);

            if (mediaFocus != null) {
                if (mediaFocus.compareTo("vnd.android.cursor.item/*") == 0) {
                    if (query.isEmpty()) {
                    }
                } else if (mediaFocus.compareTo(MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE) == 0) {
                    // search by genre
                    SelectionBuilder filter = new SelectionBuilder();
                    // Each value is wrapped in % so LIKE matches it anywhere in the column, and
                    // COLLATE NOCASE ignores letter case, so genre "rock" also matches "Hard
                    // Rock".
                    filter.addSelection(
                            MediaStore.Audio.AudioColumns.GENRE + " like ? COLLATE NOCASE", "%" + genre + "%"
                    );

                    SongCache cache = SongCache.query(
                            filter.getSelection(), filter.getSelectionArgs(), null
                    );

                    // Genre matches are only played; unlike the artist, album and song branches,
                    // this branch does not open the home screen.
                    if (cache != null) {
                        QueryParams params = new QueryParams(4);
                        params.items = cache.getItems();

                        MediaActions.playQuery(params, "");
                    }
                } else if (mediaFocus.compareTo(MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE) == 0) {
                    // search by artist
                    SelectionBuilder filter = new SelectionBuilder();
                    // Artists are matched against the albumartist column, while the album and song
                    // branches match the ARTIST column.
                    filter.addSelection(
                            "albumartist like ? COLLATE NOCASE", "%" + artist + "%"
                    );

                    SongCache cache = SongCache.query(
                            filter.getSelection(), filter.getSelectionArgs(), null
                    );

                    // Without a match nothing plays, and openHome below then opens home without a
                    // filter.
                    if (cache != null) {
                        QueryParams params = new QueryParams(1);
                        params.items = cache.getItems();

                        MediaActions.playQuery(params, "");
                    }

                    // jump to the home screen with the artist
                    openHome(1, cache);
                } else if (mediaFocus.compareTo(MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE) == 0) {
                    // search by album
                    SelectionBuilder filter = new SelectionBuilder();
                    filter.addSelection(
                            MediaStore.Audio.AudioColumns.ALBUM + " like ? COLLATE NOCASE", "%" + album + "%"
                    );

                    // only set the artist if there is one
                    if (!TextUtils.isEmpty(artist)) {
                        // The artist narrows the album search only when the cleaned artist is
                        // non-empty; otherwise the pattern would be "%%", which matches any
                        // non-null value.
                        filter.addSelection(
                                MediaStore.Audio.AudioColumns.ARTIST + " like ? COLLATE NOCASE", "%" + artist + "%"
                        );
                    }

                    SongCache cache = SongCache.query(
                            filter.getSelection(), filter.getSelectionArgs(), null
                    );

                    if (cache != null) {
                        QueryParams params = new QueryParams(2);
                        params.items = cache.getItems();

                        MediaActions.playQuery(params, "");
                    }

                    // jump to the home screen with the album
                    openHome(2, cache);
                } else if (mediaFocus.compareTo(MediaStore.Audio.Media.ENTRY_CONTENT_TYPE) == 0) {
                    // search by artist and song title
                    SelectionBuilder filter = new SelectionBuilder();

                    // only set the artist if there is one
                    if (!TextUtils.isEmpty(artist)) {
                        filter.addSelection(
                                MediaStore.Audio.AudioColumns.ARTIST + " like ? COLLATE NOCASE", "%" + artist + "%"
                        );
                    }

                    // only set the song title if there is one
                    if (!TextUtils.isEmpty(title)) {
                        filter.addSelection(
                                MediaStore.Audio.AudioColumns.TITLE  + " like ? COLLATE NOCASE", "%" + title + "%"
                        );
                    }

                    SongCache cache = SongCache.query(
                            filter.getSelection(), filter.getSelectionArgs(), null
                    );

                    // Without a match for artist and title, the title alone is tried.
                    if (cache != null) {
                        // Song matches go straight to MediaActions.play instead of playQuery.
                        MediaActions.play(cache.getItems());
                    } else {
                        // try searching only for the song title if there is no match for artist and song title
                        filter = new SelectionBuilder();

                        // only set the song title if there is one
                        if (!TextUtils.isEmpty(title)) {
                            filter.addSelection(
                                    MediaStore.Audio.AudioColumns.TITLE  + " like ? COLLATE NOCASE", "%" + title + "%"
                            );
                        }

                        // The fresh builder drops the artist condition, so artist "Band" with
                        // title "Song" that matched nothing retries every song whose title
                        // contains "Song".
                        cache = SongCache.query(
                                filter.getSelection(), filter.getSelectionArgs(), null
                        );

                        if (cache != null) {
                            MediaActions.play(cache.getItems());
                        }
                    }

                    // cache holds the result of whichever query ran last, so home is filtered by
                    // the title-only match when the first query found nothing.
                    openHome(0, cache);
                } else if (mediaFocus.compareTo(MediaStore.Audio.Playlists.ENTRY_CONTENT_TYPE) == 0) {
                }
            }
        }

        // Shown for every intent, including ones that matched nothing or were not
        // play-from-search.
        Toast.makeText(this, "Voice search", Toast.LENGTH_SHORT).show();

        finish();
    }
}
