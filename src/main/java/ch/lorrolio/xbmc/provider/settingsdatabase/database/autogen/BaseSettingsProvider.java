/*
 * Exposes one Servers table of a SQLite settings database through a content provider. Each call
 * maps its URI to an integer code with a matcher built once, turns that code into a
 * SelectionBuilder aimed at the Servers table (adding an _id filter for item URIs), and runs the
 * operation on the database from SettingsDatabaseHelper. It then tells observers of the URI that
 * data changed. The application context saved in onCreate is shared statically, both for those
 * notifications and for callers that reach a ContentResolver through getAppContext. Count and sum
 * URIs are read-only, and the vacuum URI is acted on only by update.
 */
package ch.lorrolio.xbmc.provider.settingsdatabase.database.autogen;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import ch.lorrolio.xbmc.provider.settingsdatabase.database.SettingsDatabaseHelper;
import ch.lorrolio.xbmc.provider.settingsdatabase.database.autogen.util.CustomInserter;
import ch.lorrolio.xbmc.provider.settingsdatabase.database.autogen.util.SelectionBuilder;
import ch.lorrolio.xbmc.provider.settingsdatabase.database.contracts.ServersContract;

import java.util.ArrayList;

public abstract class BaseSettingsProvider extends ContentProvider {
	protected static final String CONTENT_TYPE_BASE = "vnd.android.cursor.dir/";
	protected static final String CONTENT_ITEM_TYPE_BASE = "vnd.android.cursor.item/";
	

	private static Context s_context = null;
	private static Uri s_contentUri = null;
	private UriMatcher s_uriMatcher = null;

	public BaseSettingsProvider() {
    }
	
    /**
     * Returns null until onCreate has run, which is why callers such as queryAll check it before
     * use.
     */
    public static Context getAppContext() {
    	return s_context;
    }
    public static Uri getContentUri() {
		if (s_contentUri == null) {
			s_contentUri = Uri.parse("content://" + "com.example.xbmc.provider.XBMCSettingsProvider");
		}
		return s_contentUri;
	}
    
	@Override
	public boolean onCreate() {
		// Stored statically so code outside the provider can reach a ContentResolver, and so
		// notifyChange3 can use it.
		s_context = getContext().getApplicationContext();
		return false;
	}
	
	private synchronized UriMatcher getUriMatcher() {
		if (s_uriMatcher == null) {
			s_uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
			UriMatcher matcher =  s_uriMatcher;
			final String authority = "com.example.xbmc.provider.XBMCSettingsProvider";
			
			// SettingsDatabase -- 
			int index = 0xFFFF;
			matcher.addURI(authority, "vacuum", index--);
			
			matcher.addURI(authority, "Servers", index--);
			matcher.addURI(authority, "Servers/count", index--);	
			matcher.addURI(authority, "Servers/sum", index--);
			matcher.addURI(authority, "Servers/id/*", index--);// by ID
		}
		return s_uriMatcher;
	}

	@Override
	public String getType(Uri uri) {
		// Table, count and sum URIs get the collection type, an id URI gets the item type, and
		// vacuum gets null; an unmatched URI (NO_MATCH, -1) throws.
		final int match = getUriMatcher().match(uri);
		switch (match) {
            
			case 0xFFFF:
				return null;

			case 0xFFFE:
			case 0xFFFD:
			case 0xFFFC:
				return CONTENT_TYPE_BASE+"com.example.xbmc.provider.settingsdatabase.servers";
				
			case 0xFFFB:
				return CONTENT_ITEM_TYPE_BASE+"com.example.xbmc.provider.settingsdatabase.servers";

			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}
	
	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		return applyBatchInTransaction(operations, true);
	}

	/**
	 * Apply the given set of {@link ContentProviderOperation}, executing inside
	 * a {@link SQLiteDatabase} transaction. All changes will be rolled back if
	 * any single one fails.
	 */
	private ContentProviderResult[] applyBatchInTransaction(
			ArrayList<ContentProviderOperation> operations,
			boolean notifyNow) throws OperationApplicationException {
		// super.applyBatch runs each operation against this provider's own insert, update and
		// delete. If any throws, setTransactionSuccessful is skipped and endTransaction in the
		// finally block rolls the transaction back.
		final SQLiteDatabase db = SettingsDatabaseHelper.getInstance().getWritableDatabase();
		
		db.beginTransaction();
		
		try {
			final ContentProviderResult[] results = super.applyBatch(operations);
			
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Vacuum and unmatched URIs fall into the default branch and throw inside selectionFor, so
		// only the table and item URIs can delete rows.
		final int match = getUriMatcher().match(uri);
		switch (match) {
		
			case 0xFFFC:
			case 0xFFFD:
				throw new UnsupportedOperationException("Can't delete using a sum or count uri. (Servers)");
		
			default: {
				final int ret = selectionFor(uri, match).where(selection, selectionArgs)
						.delete(SettingsDatabaseHelper.getInstance().getWritableDatabase());
				notifyChange3(uri, match);
				return ret;
			}
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		final int match = getUriMatcher().match(uri);
		// Only the table URI inserts. With CONFLICT_REPLACE, a row that clashes with an existing
		// one on a unique constraint replaces it, and the returned URI names the new row id.
		final CustomInserter inserter = new CustomInserter(SettingsDatabaseHelper.getInstance());
		Uri ret = null;
		switch (match) {
		
			case 0xFFFE:{
				final long id = inserter.insert("Servers", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				ret = ServersContract.buildUri(id);
				break;
			}
				
			case 0xFFFF:
			default:
				throw new UnsupportedOperationException("Invalid uri for insert: "+uri);
		}
		notifyChange3(ret, match);
		return ret;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		final int match = getUriMatcher().match(uri);
		
		// selectionFor throws here, before the switch, for vacuum and unmatched URIs, so query
		// serves only the table, item, count and sum URIs.
		final SelectionBuilder builder = selectionFor(uri, match).where(selection, selectionArgs);
		final Cursor cursor; 
        switch (match) {
        
        // The summed column is the first projection entry, so projection must hold at least one
        // name; e.g. {"port"} yields one column, sum(port) as my_sum. sortOrder is ignored.
        case 0xFFFC:{
                // Aggregation: sum().
                cursor = builder.query(SettingsDatabaseHelper.getInstance().getReadableDatabase(),
                		new String[] {"sum(" + projection[0] + ") as my_sum"}, null);
                break;
            }
            
        // Returns a single row with the column my_count; the caller's projection and sortOrder are
        // not used.
        case 0xFFFD: {
                // Aggregation: count(*).
                cursor = builder.query(SettingsDatabaseHelper.getInstance().getReadableDatabase(),
                		new String[] {"count(*) as my_count"}, null);
                break;
            }
            
        default:
            // Most cases are handled with simple SelectionBuilder.
            cursor = builder.query(SettingsDatabaseHelper.getInstance().getReadableDatabase(), projection, sortOrder);
        }
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		final int match = getUriMatcher().match(uri);
	
		switch (match) {
		
			case 0xFFFC:
			case 0xFFFD:
				throw new UnsupportedOperationException("Can't update using a sum or count uri. (Servers)");
			
			case 0xFFFF:
				// VACUUM rebuilds the database file; values and selection are ignored and the call
				// reports 1 regardless.
				SettingsDatabaseHelper.getInstance().getWritableDatabase().execSQL("VACUUM;");
				notifyChange3(uri, match);
				return 1;
        }
		
		// The switch above has no default, so every other code reaches selectionFor, which throws
		// for anything it does not know.
		final SelectionBuilder builder = selectionFor(uri, match);
		// Item and table updates use CONFLICT_REPLACE, so an update that collides with another row
		// on a unique value replaces that row instead of failing.
		final int conflictBehavior = (match == 0xFFFB || match == 0xFFFE) ?
				SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_FAIL;
		final int ret = builder.where(selection, selectionArgs).update(SettingsDatabaseHelper.getInstance(), values, conflictBehavior);
		notifyChange3(uri, match);
		return ret;
	}
	
	/**
	 * Maps a match code to a builder over the Servers table. For an item URI such as Servers/id/7
	 * it first adds _id=? bound to "7"; the caller's own selection is then added through where().
	 */
	private SelectionBuilder selectionFor(Uri uri, final int match) {
		final SelectionBuilder builder = new SelectionBuilder(); 
		switch (match) {
        
			case 0xFFFB: {
				builder.where("_id"+"=?", uri.getLastPathSegment());
				return builder.table("Servers");
			}
			
			case 0xFFFC:
			case 0xFFFD:
			case 0xFFFE:
				return builder.table("Servers");
		
			default: {
				throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
		}
	}

	/**
	 * Uses s_context from onCreate; the match code is not used.
	 */
	private void notifyChange3(final Uri uri, final int match) {
		s_context.getContentResolver().notifyChange(uri, null);
	}
}
