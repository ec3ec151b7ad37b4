/*
 * Exercises ImageContentProvider through the resolver: insert, sorted query, a round trip through
 * ImageItem, change notices reaching a returned cursor, and update and delete by objectId. It
 * calls initUris itself instead of going through Host.serve.
 */
package pl.draroria.facebookgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageStoreTest {

	@Test
	public void storeInsertsQueriesUpdatesDeletesAndNotifiesItsCursors() {
		Context context = RuntimeEnvironment.getApplication();
		ContentResolver resolver = context.getContentResolver();
		// Must run before contentUri is read below.
		ImageContentProvider.initUris(context);
		resolver.insert(ImageContentProvider.contentUri, new ImageItem("1", new Date(1000), "url1", "feed1", "link1").toContentValues());
		resolver.insert(ImageContentProvider.contentUri, new ImageItem("2", new Date(2000), "url2", "feed2", "link2").toContentValues());

		// Sorting by timeCreated DESC puts item "2" (time 2000) ahead of item "1" (time 1000).
		Cursor cursor = resolver.query(ImageContentProvider.contentUri, null, null, null, "timeCreated DESC");
		cursor.moveToFirst();
		assertEquals("2", ImageItem.fromCursor(cursor).objectId);
		cursor.moveToNext();
		ImageItem older = ImageItem.fromCursor(cursor);
		assertEquals(1000, older.timeCreated.getTime());
		assertEquals("url1", older.url);
		assertEquals("feed1", older.feedItemId);
		assertEquals("link1", older.link);

		final AtomicBoolean changed = new AtomicBoolean();
		// The observer runs synchronously on this thread, so the flag can be checked right after
		// notifyChange.
		cursor.registerContentObserver(new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				changed.set(true);
			}
		});
		resolver.notifyChange(ImageContentProvider.contentUri, null);
		assertTrue(changed.get());

		ContentValues url = new ContentValues();
		url.put("url", "url1b");
		// Each call returns the number of rows affected, here exactly one because the objectIds
		// are distinct.
		assertEquals(1, resolver.update(ImageContentProvider.contentUri, url, "objectId=?", new String[] { "1" }));
		assertEquals(1, resolver.delete(ImageContentProvider.contentUri, "objectId=?", new String[] { "2" }));
		// After the delete only row "1" is left, now carrying the updated url.
		Cursor left = resolver.query(ImageContentProvider.contentUri, null, null, null, null);
		assertEquals(1, left.getCount());
		left.moveToFirst();
		assertEquals("url1b", ImageItem.fromCursor(left).url);
	}
}
