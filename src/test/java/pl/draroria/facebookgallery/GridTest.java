/*
 * Checks that the grid binds each stored row to its image, newest first, and sizes its columns
 * from the screen. It also checks that resuming no longer forces a sync once rows exist, that an
 * inserted row shows at once with the placeholder, and that a recycled cell keeps the image of the
 * row it was last bound to. Each test serves the sample feed and syncs through Host before reading
 * the grid.
 */
package pl.draroria.facebookgallery;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import stubs.GraphStandIn;

@RunWith(RobolectricTestRunner.class)
public class GridTest {
	/**
	 * The colours the tests expect at an image's centre: RED, GREEN and BLUE belong to the
	 * sample's rows in newest-first order, and PLACEHOLDER is what a cell shows before its image
	 * has loaded.
	 */
	static final int RED = Color.rgb(200, 40, 40), GREEN = Color.rgb(40, 160, 60), BLUE = Color.rgb(40, 80, 200), PLACEHOLDER = Color.rgb(158, 158, 158);

	/** The colour at the centre of what an image view shows. */
	static int shown(ImageView view) {
		// The cast assumes the view already holds a bitmap drawable, such as an image or the
		// placeholder, so call this only after a load or placeholder has been set.
		BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
		return drawable.getBitmap().getPixel(drawable.getBitmap().getWidth() / 2, drawable.getBitmap().getHeight() / 2);
	}

	/** Stores a newest image whose url can't be loaded. */
	static void storeUnloadableImage(Context context) {
		// Being one second newer than NEWEST, this row sorts into cell 0 and shifts the sample's
		// three rows down one cell.
		context.getContentResolver().insert(ImageContentProvider.contentUri,
				new ImageItem("900", new Date(SyncTest.NEWEST + 1000), "https://graph.localtest:1/none", "f", "l").toContentValues());
	}

	/**
	 * A cell whose tag is still null counts as not loaded, so this is true only when every
	 * laid-out child has a tag and the child count equals the expected number of cells.
	 */
	static boolean loaded(GridView grid, int cells) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (grid.getChildAt(i).getTag() == null) {
				return false;
			}
		}
		return grid.getChildCount() == cells;
	}

	@Test
	public void gridShowsEachRowsImageNewestFirst() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		try (GraphStandIn graph = Host.serve(SyncTest.SAMPLE)) {
			Host.sync();
			ActivityController<GridActivity> controller = Robolectric.buildActivity(GridActivity.class).setup();
			GridView grid = controller.get().gridView;
			Host.idleUntil(() -> loaded(grid, 3));

			int[] colours = { RED, GREEN, BLUE };
			for (int i = 0; i < 3; i++) {
				ImageView cell = (SquareImageView) grid.getChildAt(i);
				Cursor row = (Cursor) grid.getItemAtPosition(i);
				// The tag on a loaded cell is the url of the row bound to it.
				assertEquals(row.getString(row.getColumnIndexOrThrow("url")), cell.getTag());
				assertEquals(colours[i], shown(cell));
			}
			int columns = context.getResources().getInteger(R.integer.grid_columns);
			// The adapter's columnWidth is the shorter side of the grid divided by the column
			// count; a 480 by 800 grid with 3 columns, for example, gives 160.
			assertEquals(Math.min(grid.getMeasuredWidth(), grid.getMeasuredHeight()) / columns,
					(int) ReflectionHelpers.getField(controller.get().adapter, "columnWidth"));

			// Images have shown, so resuming no longer forces a sync.
			Account account = new Account(context.getString(R.string.account), context.getString(R.string.account_type));
			// Counts the sync requests so far, so that the resume below can be shown to add none.
			int requests = ShadowContentResolver.getStatus(account, context.getString(R.string.authority)).syncRequests;
			controller.pause().resume();
			assertEquals(requests, ShadowContentResolver.getStatus(account, context.getString(R.string.authority)).syncRequests);

			// A row that a sync inserts shows at once, with the placeholder until its image loads.
			storeUnloadableImage(context);
			// This is the change notice a sync raises after inserting, and it makes the grid's
			// cursor requery.
			context.getContentResolver().notifyChange(ImageContentProvider.contentUri, null);
			// RED moving to cell 1 shows that the old rows have shifted below the new row.
			Host.idleUntil(() -> grid.getChildCount() == 4 && shown((ImageView) grid.getChildAt(1)) == RED);
			assertEquals(PLACEHOLDER, shown((ImageView) grid.getChildAt(0)));
		}
	}

	@Test
	public void recycledCellBoundBackToItsRowKeepsThatImage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		try (GraphStandIn graph = Host.serve(SyncTest.SAMPLE)) {
			Host.sync();
			Cursor rows = context.getContentResolver().query(ImageContentProvider.contentUri, null, null, null, "timeCreated DESC");
			// The adapter is bound by hand, with no grid, so the test controls which row each cell
			// gets and when.
			ImageAdapter adapter = new ImageAdapter(context);
			ImageView cell = new SquareImageView(context), other = new SquareImageView(context);
			rows.moveToPosition(0);
			adapter.bindView(cell, context, rows);
			Host.idleUntil(() -> cell.getTag() != null);
			// The cell scrolls to the green row and back before the green image has arrived.
			rows.moveToPosition(1);
			// This bind asks for the green image, which has not arrived yet when the cell is
			// rebound to row 0.
			adapter.bindView(cell, context, rows);
			rows.moveToPosition(0);
			adapter.bindView(cell, context, rows);
			// Once the green image shows in another cell, it has gone to every view still waiting for it.
			rows.moveToPosition(1);
			adapter.bindView(other, context, rows);
			Host.idleUntil(() -> other.getTag() != null);
			// The cell still shows red: the late green result did not replace the image of the row
			// the cell was last bound to.
			assertEquals(RED, shown(cell));
		}
	}
}
