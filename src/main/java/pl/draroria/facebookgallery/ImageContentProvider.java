/*
 * Exposes the images table through a ContentProvider. The uri argument of each operation is not
 * read; every call goes to the images table with the caller's selection. The static authority and
 * contentUri are set in onCreate, or in initUris, and the loaders in both activities read them.
 */
package pl.draroria.facebookgallery;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

public class ImageContentProvider extends ContentProvider {

	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	public static Uri contentUri;
	public static String authority;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return database.delete("images", selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.example.cursor.dir/images";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = database.insert("images", null, values);
		return ContentUris.withAppendedId(contentUri, id);
	}

	/**
	 * This lets code build the same uris without relying on the provider's onCreate having run.
	 */
	public static void initUris(Context context) {
		authority = context.getResources()
			.getString(R.string.authority);
		contentUri = Uri.parse("content://" + authority + "/images");
	}

	@Override
	public boolean onCreate() {
		authority = getContext().getResources()
			.getString(R.string.authority);
		contentUri = Uri.parse("content://" + authority + "/images");

		// Raising the version from 3 makes DatabaseHelper.onUpgrade drop and rebuild the table.
		dbHelper = new DatabaseHelper(getContext(), "images.db", null, 3);

		try {
			database = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			Log.w("ImageUrlContentProvider", "Exception while opening database", ex);
			// When this returns false, the provider reports that it failed to start.
			return false;
		}

		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = database.query("images", projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), contentUri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return database.update("images", values, selection, selectionArgs);
	}

}
