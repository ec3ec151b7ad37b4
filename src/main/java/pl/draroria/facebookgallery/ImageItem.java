/*
 * Serializable value for one image row that converts between a Cursor row and ContentValues under
 * the same column names, so toContentValues output read back with fromCursor rebuilds an equal
 * item.
 */
package pl.draroria.facebookgallery;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.Date;

public class ImageItem implements Serializable {

	public final String objectId;
	public final Date timeCreated;
	public final String url;
	public final String link;
	public final String feedItemId;

	public ImageItem(String objectId, Date timeCreated, String url, String feedItemId, String link) {
		this.objectId = objectId;
		this.timeCreated = timeCreated;
		this.url = url;
		this.feedItemId = feedItemId;
		this.link = link;
	}

	public static ImageItem fromCursor(Cursor cursor) {
		// Each lookup uses getColumnIndexOrThrow, so a cursor missing any of the five columns
		// makes this throw IllegalArgumentException.
		String objectId = cursor.getString(cursor.getColumnIndexOrThrow("objectId"));
		// Creation time is stored as epoch milliseconds and wrapped back into a Date here.
		Date timeCreated = new Date(cursor.getLong(cursor.getColumnIndexOrThrow("timeCreated")));
		String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
		String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		String feedItemId = cursor.getString(cursor.getColumnIndexOrThrow("feedItemId"));

		return new ImageItem(objectId, timeCreated, url, feedItemId, link);
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues(4);
		values.put("objectId", objectId);
		// Date.getTime gives milliseconds, which matches what fromCursor reads.
		values.put("timeCreated", timeCreated.getTime());
		values.put("url", url);
		values.put("feedItemId", feedItemId);
		values.put("link", link);
		return values;
	}
}
