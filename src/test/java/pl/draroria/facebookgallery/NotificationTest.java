/*
 * Checks the notification that NewImagesReceiver posts for new_images_action: its icon, texts,
 * picture, auto-cancel flag, and a back stack of grid then pager. It checks the singular title for
 * a count of 1 or a missing count, that there is no picture when the newest image can't load, and
 * that a resumed grid stops the broadcast before the notification.
 */
package pl.draroria.facebookgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import stubs.GraphStandIn;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * manager and notifications wrap the same NotificationManager, so what the app posts can be
	 * read through the shadow.
	 */
	private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	private final ShadowNotificationManager notifications = shadowOf(manager);

	private Notification posted() throws InterruptedException {
		// The app posts under id 1, and posting happens after the image load on other threads, so
		// the test waits rather than reading it once.
		Host.idleUntil(() -> notifications.getNotification(1) != null);
		return notifications.getNotification(1);
	}

	private void announce(Integer count) {
		Intent intent = new Intent(context.getString(R.string.new_images_action));
		// Sent ordered, so a resumed screen's receiver can abort it before NewImagesReceiver; a
		// null count leaves the newImagesCount extra out.
		context.sendOrderedBroadcast(count == null ? intent : intent.putExtra("newImagesCount", count), null);
	}

	@Test
	public void syncWithNoScreenShownEndsInTheNotification() throws Exception {
		try (GraphStandIn graph = Host.serve(SyncTest.SAMPLE)) {
			Host.sync();
			Notification notification = posted();
			assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
			assertEquals(context.getString(R.string.new_images_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals(context.getString(R.string.new_images_text), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			// The big picture is the newest row's image, which is red at its centre pixel (32,
			// 32).
			assertEquals(GridTest.RED, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getPixel(32, 32));
			assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
			// The saved intents form the back stack: GridActivity is at the bottom and
			// ViewPagerActivity is on top.
			Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
			assertEquals(GridActivity.class.getName(), stack[0].getComponent().getClassName());
			assertEquals(ViewPagerActivity.class.getName(), stack[1].getComponent().getClassName());
		}
	}

	@Test
	public void oneOrUncountedImageTitlesSingularAndUnloadedImageGivesNoPicture() throws Exception {
		try (GraphStandIn graph = Host.serve(SyncTest.SAMPLE)) {
			// The unloadable row becomes the newest row, so the picture is not found and none is
			// set.
			GridTest.storeUnloadableImage(context);
			for (Integer count : new Integer[] { 1, null }) {
				// Clearing first makes posted() wait for this announcement's notification rather
				// than return the last one.
				manager.cancelAll();
				announce(count);
				Notification notification = posted();
				assertEquals(context.getString(R.string.new_image_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
				assertFalse(notification.extras.containsKey(Notification.EXTRA_PICTURE));
			}
		}
	}

	@Test
	public void resumedGridStopsTheNotification() throws Exception {
		try (GraphStandIn graph = Host.serve(SyncTest.SAMPLE)) {
			GridTest.storeUnloadableImage(context);
			ActivityController<GridActivity> grid = Robolectric.buildActivity(GridActivity.class).setup();
			announce(3);
			// Waits two seconds of wall time while running the looper, long enough for a
			// notification to appear if the broadcast had not been aborted.
			long end = System.currentTimeMillis() + 2000;
			Host.idleUntil(() -> System.currentTimeMillis() > end);
			assertNull(notifications.getNotification(1));

			// Pausing the grid drops its receiver, so the next broadcast reaches
			// NewImagesReceiver.
			grid.pause();
			announce(3);
			posted();
		}
	}
}
