/*
 * A content provider built on BaseProvider in which every hook is empty. The matcher and type
 * setup register nothing. The update, delete, insert, query and type lookups return null,
 * onOperation returns false and queryCount returns -1. notifyChange does nothing, so any request
 * routed here gets an empty or negative result.
 */
package ch.lorrolio.xbmc.provider.settingsdatabase.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import operations.ProviderOperation;
import providers.BaseProvider;

public class SettingsProvider extends BaseProvider {

	@Override
	protected void initTypes(UriMatcher matcher, String matchKey) {
	}

	@Override
	protected void initMatcher(UriMatcher matcher, String matchkey) {
	}

	@Override
	protected Integer updateRows(Uri uri, ContentValues values, String selection, String[] selectionArgs, int forceUriType) {
		return null;
	}

	@Override
	protected Integer deleteRows(Uri uri, String selection, String[] selectionArgs, int forceUriType) {
		return null;
	}

	@Override
	protected Uri insertRow(Uri uri, ContentValues values, int forceUriType) {
		return null;
	}

	@Override
	protected Cursor queryRows(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, int forceUriType) {
		return null;
	}

	@Override
	protected boolean onOperation(Uri uri, int operationId, ProviderOperation operation) {
		return false;
	}

	/**
	 * Returns -1 rather than 0 for every uri and operation id.
	 */
	@Override
	protected int queryCount(Uri uri, int operationId) {
		return -1;
	}

	@Override
	protected String getTypeFor(Uri uri, int operationId) {
		return null;
	}

	@Override
	protected void notifyChange(ContentResolver contentResolver, Uri uri, int operationId) {
	}
}
