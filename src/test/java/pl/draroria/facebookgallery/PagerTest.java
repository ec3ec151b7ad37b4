/*
 * Checks ViewPagerActivity after the sample has been synced before each test. A tapped grid cell
 * opens the pager at that index, and the page survives recreation and a new intent. Share writes a
 * JPEG named by objectId and opens a chooser, and hides the button when storage is unmounted. The
 * post button opens the post's link, or the app's own post uri when a package of that name is
 * installed.
 */
package pl.draroria.facebookgallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.GraphStandIn;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Opened in syncTheSample and closed in stopTheGraph, so each test gets its own GraphStandIn.
	 */
	private GraphStandIn graph;

	@Before
	public void syncTheSample() throws Exception {
		graph = Host.serve(SyncTest.SAMPLE);
		Host.sync();
	}

	@After
	public void stopTheGraph() {
		graph.close();
	}

	/** The page's view that the pager shows now, or null before it has one. */
	static View current(ViewPagerActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			// Fragments next to the current page are kept too, so the user-visible hint picks out
			// the page actually shown; a fragment whose view is not created yet is skipped.
			if (fragment instanceof ImageFragment && fragment.getUserVisibleHint() && fragment.getView() != null) {
				return fragment.getView();
			}
		}
		return null;
	}

	static boolean shows(ViewPagerActivity activity, int colour) {
		View page = current(activity);
		ImageView photo = page == null ? null : (ImageView) page.findViewById(R.id.photoView);
		// False until the page, its photo view and a drawable all exist, so it can serve as an
		// idleUntil condition.
		return photo != null && photo.getDrawable() != null && GridTest.shown(photo) == colour;
	}

	private ViewPagerActivity pagerAtFirstImage() throws InterruptedException {
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		// With no imageIndex extra the pager opens at the first row, which is red.
		Host.idleUntil(() -> shows(activity, GridTest.RED));
		return activity;
	}

	@Test
	public void tappedCellOpensThePagerAtItsImage() throws Exception {
		GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
		Host.idleUntil(() -> grid.gridView.getChildCount() == 3);
		// Position 1 is the green row in newest-first order.
		grid.gridView.performItemClick(grid.gridView.getChildAt(1), 1, 0);
		Intent started = shadowOf(grid).getNextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("imageIndex", -1));

		ActivityController<ViewPagerActivity> controller = Robolectric.buildActivity(ViewPagerActivity.class, started).setup();
		Host.idleUntil(() -> shows(controller.get(), GridTest.GREEN));
		// The recreated fragment has only its saved state to take the image from.
		controller.recreate();
		Host.idleUntil(() -> shows(controller.get(), GridTest.GREEN));

		// newIntent moves the pager to index 2 in the same activity, so the blue image shows
		// without a new activity being created.
		controller.newIntent(new Intent().putExtra("imageIndex", 2));
		assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.viewPager)).getCurrentItem());
		Host.idleUntil(() -> shows(controller.get(), GridTest.BLUE));
	}

	@Test
	public void shareSavesTheShownImageAsJpegAndOpensAChooser() throws Exception {
		// Share is offered only while external storage is mounted; see the unmounted check at the
		// end of this test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ViewPagerActivity activity = pagerAtFirstImage();
		current(activity).findViewById(R.id.share_button).performClick();
		Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(context.getString(R.string.share_with), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The saved file is named by the shown row's objectId, 204, with a .jpg extension, inside
		// the share directory under the public pictures folder.
		File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				context.getString(R.string.share_directory)), "204.jpg");
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		try (InputStream in = new FileInputStream(file)) {
			// 0xFFD8 is the marker every JPEG file starts with, read as two bytes, high byte
			// first.
			assertEquals(0xFFD8, in.read() << 8 | in.read());
		}

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// A newly opened pager with storage unmounted hides the share button rather than leaving
		// it to fail.
		assertEquals(View.GONE, current(pagerAtFirstImage()).findViewById(R.id.share_button).getVisibility());
	}

	@Test
	public void facebookButtonOpensThePostInTheAppOrItsLink() throws Exception {
		ViewPagerActivity activity = pagerAtFirstImage();
		View button = current(activity).findViewById(R.id.facebook_button);
		button.performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// With no matching package installed, the button opens the row's link over the web.
		assertEquals(Uri.parse("https://www.facebook.com/photo.php?fbid=204"), view.getData());

		PackageInfo app = new PackageInfo();
		app.packageName = "com.facebook.katana";
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = app.packageName;
		// Installing a package under that name makes the button switch to the post uri built from
		// the row's feedItemId.
		shadowOf(context.getPackageManager()).installPackage(app);
		button.performClick();
		view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("fb://post/1234567890_104"), view.getData());
	}
}
