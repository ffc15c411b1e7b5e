package ch.lorrolio.xbmc.services;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stands in for the phone's MediaStore (a system provider Robolectric does not have): audio rows
 * that a test inserts, and no genres or playlists.
 */
public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table audio (_id integer primary key, _data text, title text, artist text, album text,"
                + " album_id integer, artist_id integer, duration integer, track integer, year integer, _size integer,"
                + " is_music integer)");
        db.execSQL("create table genres (_id integer primary key, name text, audio_id integer)");
        db.execSQL("create table playlists (_id integer primary key, name text, audio_id integer)");
        return true;
    }

    private static String table(Uri uri) {
        String path = uri.getPath();
        return path.contains("/genres") ? "genres" : path.contains("/playlists") ? "playlists" : "audio";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }
}
