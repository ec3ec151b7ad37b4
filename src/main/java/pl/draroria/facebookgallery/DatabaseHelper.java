/*
 * Creates and maintains the SQLite schema for the single images table, which holds one row per
 * stored image with its object id, creation time, url, feed item id and link. Any version change
 * discards every row and rebuilds the table.
 */
package pl.draroria.facebookgallery;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DatabaseHelper extends SQLiteOpenHelper {
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The timeCreated column stores epoch milliseconds, the value that
		// ImageItem.toContentValues writes.
		db.execSQL("create table images" +
				" (_id integer primary key autoincrement, " +
				"objectId string not null, " +
				"timeCreated integer not null, " +
				"url text not null, " +
				"feedItemId text not null, " +
				"link text not null);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("ImageUrlDBOpenHelper", "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

		// The drop must come before onCreate, because a plain create table fails when the table
		// already exists.
		db.execSQL("DROP TABLE IF EXISTS images");

		onCreate(db);
	}
}
