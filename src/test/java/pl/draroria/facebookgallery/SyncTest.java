/*
 * Checks the sync adapter against the served feed. Only the page's own photo posts are stored,
 * newest first, with their urls, feed ids and links. One ordered new_images_action carries the
 * count of new images, and the since cutoff is saved in preferences and sent on the next feed
 * request. Runs with a photo error, a rejected token or a missing link leave the cutoff where it
 * was. A feed without photos swaps the grid's empty view to the empty text.
 */
package pl.draroria.facebookgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.GraphStandIn;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	static final File SAMPLE = new File("stubs/sample/feed.json");
	// created_time of the sample's newest photo, 2026-12-03T10:00:00+0000.
	static final long NEWEST = 1796292000000L;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Filled by listen with each broadcast, so a test can count announcements and read their
	 * extras.
	 */
	private final List<Intent> announced = new ArrayList<Intent>();

	/** Records each new_images_action broadcast, with whether it came ordered. */
	private void listen() {
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The ordered flag must be read inside onReceive and is stored on the intent as an
				// extra, so the test can check it after the sync.
				announced.add(intent.putExtra("ordered", isOrderedBroadcast()));
			}
		}, new IntentFilter(context.getString(R.string.new_images_action)));
	}

	private long since() {
		// The cutoff is stored in milliseconds; 0 means no sync has completed cleanly yet.
		return context.getSharedPreferences("pl.exampledev.facebookgallery", Context.MODE_PRIVATE).getLong("since", 0);
	}

	private Cursor rows() {
		return context.getContentResolver().query(ImageContentProvider.contentUri, null, null, null, "timeCreated DESC");
	}

	@Test
	public void syncStoresThePagesPhotosAndAnnouncesThem() throws Exception {
		try (GraphStandIn graph = Host.serve(SAMPLE)) {
			listen();
			Host.sync();
		}
		// Of the sample's five posts, the status and the visitor's post that tags the page are left out.
		Cursor rows = rows();
		List<String> objectIds = new ArrayList<String>();
		while (rows.moveToNext()) {
			objectIds.add(rows.getString(rows.getColumnIndexOrThrow("objectId")));
		}
		// Newest first: of the three photos the sample keeps, 204 is the newest.
		assertEquals(List.of("204", "202", "200"), objectIds);
		rows.moveToFirst();
		ImageItem newest = ImageItem.fromCursor(rows);
		assertEquals(NEWEST, newest.timeCreated.getTime());
		// The port varies from run to run, so only the url's shape is matched.
		assertTrue(newest.url, newest.url.matches("https://graph\\.localtest:\\d+/images/204"));
		assertEquals("1234567890_104", newest.feedItemId);
		assertEquals("https://www.facebook.com/photo.php?fbid=204", newest.link);
		assertEquals(1, announced.size());
		// Three new rows give a count of 3, and the broadcast must be ordered so a screen can stop
		// the notification.
		assertEquals(3, announced.get(0).getIntExtra("newImagesCount", 0));
		assertTrue(announced.get(0).getBooleanExtra("ordered", false));
	}

	@Test
	public void secondSyncAsksSinceTheNewestAndStoresNoDuplicate() throws Exception {
		try (GraphStandIn graph = Host.serve(SAMPLE)) {
			Host.sync();
			// After a clean sync the cutoff is the newest photo's time in milliseconds.
			assertEquals(NEWEST, since());
			listen();
			Host.sync();
			assertTrue(graph.requests.toString(), graph.requests.stream()
					.anyMatch(request -> request.contains("/feed?") && request.contains("since=" + NEWEST / 1000)));
		}
		// Still three rows and no announcement: the second sync stored no duplicate and did not
		// report zero new images.
		assertEquals(3, rows().getCount());
		assertEquals(0, announced.size());
	}

	@Test
	public void photoErrorOrFeedErrorLeavesTheCutoff() throws Exception {
		try (GraphStandIn graph = Host.serve(SAMPLE)) {
			Host.sync();
		}
		// Two newer photos: 301 is served, 999 is not a photo the Graph knows.
		JSONObject feed = new JSONObject(new String(Files.readAllBytes(SAMPLE.toPath()), StandardCharsets.UTF_8));
		// Photo 301 gets the later created_time of the two posts, so both are newer than the
		// cutoff.
		for (String id : new String[] { "301", "999" }) {
			feed.getJSONArray("data").put(new JSONObject().put("id", "1234567890_" + id).put("type", "photo")
					.put("created_time", "2026-12-0" + (id.equals("301") ? 5 : 4) + "T10:00:00+0000")
					.put("from", new JSONObject().put("id", "1234567890")).put("object_id", id).put("link", "link" + id));
		}
		JSONObject photos = feed.getJSONObject("photos").put("301", "red.png");
		// Makes every photo path absolute, because the rewritten feed lives in a temporary folder
		// and relative names would no longer resolve against stubs/sample.
		for (Iterator<String> ids = photos.keys(); ids.hasNext();) {
			String id = ids.next();
			photos.put(id, new File("stubs/sample", photos.getString(id)).getAbsolutePath());
		}
		File newer = folder.newFile("feed.json");
		Files.write(newer.toPath(), feed.toString().getBytes(StandardCharsets.UTF_8));

		try (GraphStandIn graph = Host.serve(newer)) {
			Host.sync();
		}
		// Four rows means 301 was stored and 999 was not, and the failed photo kept the cutoff at
		// NEWEST.
		assertEquals(4, rows().getCount());
		assertEquals(NEWEST, since());

		// A GraphStandIn with a different token turns the app's requests away; the cutoff must not
		// move.
		try (GraphStandIn graph = new GraphStandIn(newer, "another-token")) {
			Host.sync();
		}
		assertEquals(NEWEST, since());

		// In place of 999, a newer photo without its link: 301 is stored, yet the run is not clean.
		JSONArray data = feed.getJSONArray("data");
		// Replaces the last post, which is 999, with photo 302, which has no link field.
		data.put(data.length() - 1, new JSONObject().put("id", "1234567890_302").put("type", "photo")
				.put("created_time", "2026-12-06T10:00:00+0000").put("from", new JSONObject().put("id", "1234567890")).put("object_id", "302"));
		Files.write(newer.toPath(), feed.toString().getBytes(StandardCharsets.UTF_8));
		try (GraphStandIn graph = Host.serve(newer)) {
			Host.sync();
		}
		// Even though the run stored its other photo, the post missing its link keeps the cutoff
		// at NEWEST.
		assertEquals(NEWEST, since());
	}

	@Test
	public void syncWithNoPhotoShowsTheEmptyText() throws Exception {
		File feed = folder.newFile("feed.json");
		// The only post is a status, so the sync stores no photo.
		Files.write(feed.toPath(), ("{\"page\": \"1234567890\", \"photos\": {}, \"data\": [{\"id\": \"1234567890_1\","
				+ " \"type\": \"status\", \"created_time\": \"2026-12-01T10:00:00+0000\", \"from\": {\"id\": \"1234567890\"}}]}")
				.getBytes(StandardCharsets.UTF_8));
		try (GraphStandIn graph = Host.serve(feed)) {
			GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
			assertSame(activity.progressBar, activity.gridView.getEmptyView());
			Host.sync();
			// After a sync that found no photo, the grid's empty view changes from the progress
			// bar to the empty text, which shows while the progress bar is gone.
			assertSame(activity.emptyText, activity.gridView.getEmptyView());
			assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
			assertEquals(View.GONE, activity.progressBar.getVisibility());
		}
	}
}
