/*
 * Checks the first launch of GridActivity: the sync account exists, automatic sync is on, an
 * expedited manual sync has been requested, the progress bar is the grid's empty view, and the
 * share directory left from earlier runs is deleted. It also checks that AuthenticatorService's
 * binder speaks the authenticator interface.
 */
package pl.draroria.facebookgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchCreatesSyncAccountRequestsSyncAndShowsProgress() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File shareDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				context.getString(R.string.share_directory));
		// A leftover file inside the share directory checks that the launch removes the whole
		// directory, not just an empty one.
		shareDirectory.mkdirs();
		new File(shareDirectory, "left.jpg").createNewFile();

		GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();

		Account account = new Account(context.getString(R.string.account), context.getString(R.string.account_type));
		String authority = context.getString(R.string.authority);
		assertTrue(Arrays.asList(AccountManager.get(context).getAccounts()).contains(account));
		assertTrue(ContentResolver.getSyncAutomatically(account, authority));
		Bundle extras = ShadowContentResolver.getStatus(account, authority).syncExtras;
		// The sync must be both manual and expedited, so it runs at once rather than waiting in
		// the queue.
		assertTrue(extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL));
		assertTrue(extras.getBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED));
		// No sync has run yet, so the grid has no rows and shows the progress bar.
		assertSame(activity.progressBar, activity.gridView.getEmptyView());
		assertFalse(shareDirectory.exists());
	}

	@Test
	public void authenticatorServiceBindsTheAccountAuthenticator() throws Exception {
		IBinder binder = Robolectric.buildService(AuthenticatorService.class).create().get()
				.onBind(new Intent("android.accounts.AccountAuthenticator"));
		// The descriptor proves onBind returned the transport of the AccountAuthenticator, not
		// some other binder.
		assertEquals("android.accounts.IAccountAuthenticator", binder.getInterfaceDescriptor());
	}
}
