package ch.lorrolio.xbmc.activities;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

/**
 * Test stand-in for the part of Android's MediaStore provider ("media") the phone's playlists use,
 * which Robolectric does not have: external/audio/playlists and their members, in memory.
 */
public class MediaStorePlaylists extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table playlists (_id integer primary key, name text)");
        db.execSQL("create table members (_id integer primary key, playlist_id integer, audio_id integer, play_order integer)");
        return true;
    }

    /** "playlists", or the playlist id of external/audio/playlists/{id}/members. */
    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        return path.size() == 5 && path.get(4).equals("members") ? path.get(3) : path.get(path.size() - 1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table = table(uri);
        if (table.equals("playlists")) {
            return db.query("playlists", projection, selection, args, null, null, sortOrder);
        }
        String where = "playlist_id = " + Long.parseLong(table) + (selection != null ? " and (" + selection + ")" : "");
        return db.query("members", projection, where, args, null, null, "play_order");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (table.equals("playlists")) {
            return ContentUris.withAppendedId(uri, db.insert("playlists", null, values));
        }
        values.put("playlist_id", Long.parseLong(table));
        return ContentUris.withAppendedId(uri, db.insert("members", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String table = table(uri);
        if (table.equals("playlists")) {
            return db.delete("playlists", selection, args);
        }
        if (table.equals("media")) {
            return 0;
        }
        return db.delete("members", "playlist_id = " + Long.parseLong(table) + (selection != null ? " and (" + selection + ")" : ""), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
