/*
 * Plays the system's part around the app in tests. serve clears the last test's statics, creates
 * the content provider, gives the screen receivers their manifest priorities, and returns a
 * running GraphStandIn. sync binds SyncService and runs one sync as the sync manager does, and
 * idleUntil pumps the main looper. Call serve before sync or before any activity is built, because
 * the provider and the receiver priorities must exist by then.
 */
package pl.draroria.facebookgallery;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.facebook.Session;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.util.ReflectionHelpers;

import stubs.GraphStandIn;

/**
 * Does the host's part that Android's system does for the app: a new process for each test, the
 * sync manager running a requested sync, and the main thread's looper.
 */
final class Host {

	/**
	 * Starts the app's process as Android does: the last test's process-wide objects are gone and
	 * the manifest's content provider is created before any screen. Then serves the feed file as
	 * the Graph API.
	 */
	static GraphStandIn serve(File feed) throws Exception {
		// Without this, SyncService would reuse the adapter that an earlier test created in this
		// JVM.
		ReflectionHelpers.setStaticField(SyncService.class, "syncAdapter", null);
		// Clearing Picasso's singleton stops images cached by an earlier test from showing in this
		// one.
		ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
		Session.setActiveSession(null);
		Context context = RuntimeEnvironment.getApplication();
		// Acquiring and releasing a client is enough to make the resolver create the provider.
		context.getContentResolver().acquireContentProviderClient(context.getString(R.string.authority)).release();
		// Robolectric registers the manifest's receivers without the priority that orders them on
		// Android: the screens' receivers must take new_images_action before NewImagesReceiver.
		Intent newImages = new Intent(context.getString(R.string.new_images_action)).setPackage(context.getPackageName());
		// Matches each declared receiver to its registered instance by class name and copies the
		// declared priority onto the registered filter.
		for (ResolveInfo declared : context.getPackageManager().queryBroadcastReceivers(newImages, 0)) {
			for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
				if (registered.broadcastReceiver.getClass().getName().equals(declared.activityInfo.name)) {
					registered.intentFilter.setPriority(declared.priority);
				}
			}
		}
		// The GraphStandIn is given the app's own access token; SyncTest builds one with a
		// different token to see a sync that is turned away.
		return new GraphStandIn(feed, context.getString(R.string.access_token));
	}

	/** Binds SyncService and runs its adapter for the app's account and authority, as the sync manager does. */
	static SyncResult sync() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Account account = new Account(context.getString(R.string.account), context.getString(R.string.account_type));
		// The intent's action is the one the sync manager binds with.
		ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(SyncService.class).create().get()
				.onBind(new Intent("android.content.SyncAdapter")));
		SyncResult result;
		// As the sync manager does, a sync that finds the last one still ending is tried again.
		do {
			// A new future for each try, so a retried run never reads the result of the earlier
			// one.
			final CompletableFuture<SyncResult> finished = new CompletableFuture<SyncResult>();
			// The adapter takes startSync only from the system's uid, as the sync manager's.
			ShadowBinder.setCallingUid(Process.SYSTEM_UID);
			adapter.startSync(new ISyncContext.Stub() {
				@Override
				public void sendHeartbeat() {
				}

				@Override
				public void onFinished(SyncResult result) {
					finished.complete(result);
				}
			}, context.getString(R.string.authority), account, new Bundle());
			// Puts the caller's uid back, so later binder calls in the test look like the app's
			// own.
			ShadowBinder.setCallingUid(Process.myUid());
			// If the adapter never calls onFinished, the wait ends in a TimeoutException after 60
			// seconds and the test fails.
			result = finished.get(60, TimeUnit.SECONDS);
		} while (result.syncAlreadyInProgress);
		// Runs whatever the sync posted to the main thread, such as broadcasts and cursor updates,
		// before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/** Runs the main looper until the condition holds, for work that other threads hand back to it. */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// The 20-second deadline is on the wall clock, because the work being waited for runs on
		// real threads.
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting on the main looper");
			}
			// Sleeping gives the other threads time to post their results.
			Thread.sleep(10);
			// Frames and delayed messages wait on the simulated clock, so it moves on too.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}
}
