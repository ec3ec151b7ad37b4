/*
 * Runs the app from launch to the grid on the host. It serves a feed, builds GridActivity through
 * its full setup, then does the sync that the system would run, and prints the grid's state before
 * and after.
 */
package pl.draroria.facebookgallery;

import android.database.Cursor;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.GraphStandIn;

/**
 * The app's start on this host (README): serves the feed file given as -Dfeed from the Graph
 * stand-in, launches GridActivity, runs the sync it requested and prints what the grid shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Without -Dfeed the sample feed is served, the same one the other tests use.
		try (GraphStandIn graph = Host.serve(new File(System.getProperty("feed", "stubs/sample/feed.json")))) {
			GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
			System.out.println("Launched GridActivity: " + show(activity));
			Host.sync();
			// Either condition means the sync has reached the screen: the adapter has rows, or the
			// grid swapped its empty view to the empty text because no photo came.
			Host.idleUntil(() -> !activity.adapter.isEmpty() || activity.gridView.getEmptyView() == activity.emptyText);
			System.out.println("After the sync: " + show(activity));
		}
	}

	/**
	 * Gives one line when the grid is empty, named by which empty view is set, or else one line
	 * per cell with that row's objectId and url.
	 */
	private static String show(GridActivity activity) {
		if (activity.adapter.isEmpty()) {
			return activity.gridView.getEmptyView() == activity.emptyText
					? "empty text \"" + activity.emptyText.getText() + "\"" : "progress bar (the grid is empty)";
		}
		StringBuilder cells = new StringBuilder(activity.adapter.getCount() + " cells, newest first");
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			Cursor row = (Cursor) activity.adapter.getItem(i);
			cells.append("\n  cell ").append(i).append(": objectId=").append(row.getString(row.getColumnIndexOrThrow("objectId")))
					.append(" url=").append(row.getString(row.getColumnIndexOrThrow("url")));
		}
		return cells.toString();
	}
}
