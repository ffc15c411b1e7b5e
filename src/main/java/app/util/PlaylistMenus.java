package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SubMenu;

import app.model.Playlist2;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

/**
 * The phone's own (Android) playlists in MediaStore, by id or by name, and the add-to-playlist
 * submenus. Menu item ids: 1 an existing local playlist, 2 an existing Kodi playlist (both with the
 * playlist id in the intent extra "playlist"), 3 a new local playlist, 4 a new Kodi playlist; see
 * MenuActions.onPlaylistMenuItem.
 */
public abstract class PlaylistMenus {

    private static final Uri PLAYLISTS = MediaStoreUris.getPlaylistsUri();

    private static Uri members(long playlistId) {
        return MediaStoreUris.getPlaylistMembersUri(playlistId);
    }

    /**
     * -1 when there is no playlist of that name (or no MediaStore).
     */
    public static long getPlaylistId(Context context, String name) {
        try (Cursor cursor = context.getContentResolver().query(PLAYLISTS, new String[]{MediaStore.Audio.Playlists._ID},
                MediaStore.Audio.Playlists.NAME + " = ?", new String[]{name}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return -1;
    }

    public static int findPlaylist(Context context, String name) {
        return (int) getPlaylistId(context, name);
    }

    /**
     * The playlist's name, which the local playlist actions take; null for an unknown id.
     */
    public static String getPlaylistUrl(Context context, int playlistId) {
        try (Cursor cursor = context.getContentResolver().query(PLAYLISTS, new String[]{MediaStore.Audio.Playlists.NAME},
                MediaStore.Audio.Playlists._ID + " = ?", new String[]{String.valueOf(playlistId)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    public static long createPlaylist(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        Uri uri = context.getContentResolver().insert(PLAYLISTS, values);
        return uri != null ? Long.parseLong(uri.getLastPathSegment()) : -1;
    }

    /**
     * The id of the playlist of that name, created when there is none.
     */
    public static Object openPlaylist(Context context, String name) {
        long playlistId = getPlaylistId(context, name);
        return playlistId >= 0 ? playlistId : createPlaylist(context, name);
    }

    public static void clearPlaylist(Context context, int playlistId) {
        context.getContentResolver().delete(members(playlistId), null, null);
    }

    public static void deletePlaylist(Context context, long playlistId) {
        context.getContentResolver().delete(PLAYLISTS, MediaStore.Audio.Playlists._ID + " = ?",
                new String[]{String.valueOf(playlistId)});
    }

    public static void removePlaylist(Context context, long playlistId) {
        deletePlaylist(context, playlistId);
    }

    /**
     * Tells the playlist's observers that its members changed.
     */
    public static void syncPlaylist(Context context, long playlistId) {
        context.getContentResolver().notifyChange(members(playlistId), null);
    }

    /**
     * Appends the songs after the playlist's last member.
     */
    public static void addSongIdsToPlaylist(Context context, List songIds, long playlistId) {
        ContentResolver resolver = context.getContentResolver();
        int order = 0;
        try (Cursor cursor = resolver.query(members(playlistId), new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID}, null, null, null)) {
            if (cursor != null) {
                order = cursor.getCount();
            }
        }
        for (Object songId : songIds) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ((Number) songId).longValue());
            values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, ++order);
            resolver.insert(members(playlistId), values);
        }
    }

    public static void removeSongsFromPlaylist(Context context, List songIds, long playlistId) {
        for (Object songId : songIds) {
            context.getContentResolver().delete(members(playlistId), MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?",
                    new String[]{String.valueOf(songId)});
        }
    }

    public static void addSongsToPlaylist(Context context, List songIds, String name) {
        addSongIdsToPlaylist(context, songIds, (Long) openPlaylist(context, name));
    }

    public static void addToPlaylist(Context context, List<Long> songIds, String name) {
        addSongsToPlaylist(context, songIds, name);
    }

    /**
     * Deletes the songs' files from the phone.
     */
    public static void removeSongs(Context context, List songIds) {
        for (Object songId : songIds) {
            context.getContentResolver().delete(MediaStoreUris.getAudioUri(), MediaStore.Audio.Media._ID + " = ?",
                    new String[]{String.valueOf(songId)});
        }
    }

    public static void addLocalPlaylistMenu(int groupId, Context context, SubMenu menu) {
        menu.add(groupId, 3, 0, context.getString(R.string.dialog_create_new_playlist));
        try (Cursor cursor = context.getContentResolver().query(PLAYLISTS, new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME},
                null, null, MediaStore.Audio.Playlists.NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                menu.add(groupId, 1, 0, cursor.getString(1)).setIntent(new Intent().putExtra("playlist", cursor.getLong(0)));
            }
        }
    }

    /**
     * Kodi's music playlists are the .m3u playlists of the local cache.
     */
    public static void addKodiPlaylistMenu(int groupId, Context context, SubMenu menu) {
        menu.add(groupId, 4, 0, context.getString(R.string.dialog_create_new_playlist));
        for (Playlist2 playlist : DB.playlistDao().getM3uPlaylists()) {
            menu.add(groupId, 2, 0, FileNameUtils.getBaseName(playlist.getPath())).setIntent(new Intent().putExtra("playlist", playlist.getId()));
        }
    }
}
