package stubs.mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stands in for the phone's MediaStore (a system provider Robolectric does not have): audio rows
 * that a test or a download inserts, their files under the storage volume at RELATIVE_PATH, no
 * genres, and the playlists the app makes with their members (audio/playlists/{id}/members).
 * Registered by a test with Robolectric.setupContentProvider(.., "media").
 */
public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table audio (_id integer primary key, _data text, title text, artist text, album text,"
                + " album_id integer, artist_id integer, duration integer, track integer, year integer, _size integer,"
                + " is_music integer, relative_path text, _display_name text, mime_type text)");
        db.execSQL("create table genres (_id integer primary key, name text, audio_id integer)");
        db.execSQL("create table playlists (_id integer primary key, name text, audio_id integer)");
        db.execSQL("create table members (_id integer primary key, playlist_id integer, audio_id integer, play_order integer)");
        return true;
    }

    private static String table(Uri uri) {
        String path = uri.getPath();
        return path.endsWith("/members") ? "members" : path.contains("/genres") ? "genres"
                : path.contains("/playlists") ? "playlists" : "audio";
    }

    /**
     * A playlist's members are the rows of the playlist id in the URI.
     */
    private static String where(Uri uri, String selection) {
        if (!table(uri).equals("members")) {
            return selection;
        }
        String playlist = "playlist_id = " + Long.parseLong(uri.getPathSegments().get(uri.getPathSegments().size() - 2));
        return selection == null ? playlist : playlist + " and (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null,
                sortOrder == null && table(uri).equals("members") ? "play_order" : sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (table(uri).equals("members")) {
            values.put("playlist_id", Long.parseLong(uri.getPathSegments().get(uri.getPathSegments().size() - 2)));
        }
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    /**
     * The file of an audio row: the volume, its relative path and its display name.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = db.query("audio", new String[]{"relative_path", "_display_name"}, "_id = ?",
                new String[]{uri.getLastPathSegment()}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(new File(Environment.getExternalStorageDirectory(), row.getString(0)), row.getString(1));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), selectionArgs);
    }
}
