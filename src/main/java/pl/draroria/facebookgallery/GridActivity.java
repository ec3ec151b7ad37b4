/*
 * Main screen: loads every stored image row newest first through a CursorLoader on
 * ImageContentProvider and shows it in a grid, opening ViewPagerActivity at the tapped position.
 * It registers the sync account and asks for a sync on each resume until a non-empty result has
 * been seen. The gridView, emptyText, progressBar and adapter fields are package-visible because
 * EmptyViewReceiver and GridLayoutListener read them, so they must be set before those helpers
 * receive events.
 */
package pl.draroria.facebookgallery;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.File;

public class GridActivity extends android.support.v4.app.FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

	GridView gridView;
	TextView emptyText;
	ProgressBar progressBar;

	private AdView adView;

	ImageAdapter adapter;

	private final SyncBroadcastReceiver newImagesReceiver = new SyncBroadcastReceiver();
	private BroadcastReceiver emptyReceiver = new EmptyViewReceiver(this);
	private SharedPreferences prefs;
	private IntentFilter newImagesFilter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		com.crashlytics.android.Crashlytics.start(this);
		setContentView(R.layout.activity_grid);

		gridView = (GridView) findViewById(R.id.grid);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		emptyText = (TextView) findViewById(R.id.empty_text);

		// The progress bar stands in as the empty view while the first sync runs;
		// EmptyViewReceiver replaces it with the empty text when a sync ends with no rows.
		gridView.setEmptyView(progressBar);
		gridView.setOnItemClickListener(this);

		// The adapter must exist before the first layout pass, when GridLayoutListener calls
		// setColumnWidth on it.
		adapter = new ImageAdapter(this);

		clearShareDirectory();

		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this));

		prefs = getSharedPreferences("pl.example.facebookgallery", MODE_PRIVATE);

		newImagesFilter = new IntentFilter(getString(R.string.new_images_action));

		// This sets account and authority, which requestSync in onResume depends on; onCreate runs
		// before onResume, so they are ready in time.
		setupAccount();

		getSupportLoaderManager()
			.initLoader(1, null, this);

		setupBanner();

		fr.nicolaspomepuy.discreetapprate.AppRate.with(this)
			.checkAndShow();
	}

	private void setupBanner() {
		adView = (AdView) findViewById(R.id.banner);
		adView.loadAd(new AdRequest.Builder()
			.build());
	}

	private Account account;
	private String authority;

	private void setupAccount() {
		String accountName = this.getResources()
			.getString(R.string.account);
		String accountType = this.getResources()
			.getString(R.string.account_type);
		authority = this.getResources()
			.getString(R.string.authority);
		account = new Account(accountName, accountType);

		AccountManager accountManager = (AccountManager) this.getSystemService(Context.ACCOUNT_SERVICE);
		// This returns false when the account already exists or cannot be added; automatic sync is
		// enabled in either case.
		if (accountManager.addAccountExplicitly(account, null, null)) {
			Log.w("GridActivity", "Account created");
		} else {
			Log.w("GridActivity", "Account not created");
		}

		ContentResolver.setSyncAutomatically(account, authority, true);
	}

	// Removes images left over from earlier sharing.
	private void clearShareDirectory() {
		String shareDirectoryName = this.getResources()
			.getString(R.string.share_directory);

		File shareDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), shareDirectoryName);
		// The files are deleted first because File.delete removes a directory only when it is
		// empty. listFiles returns null if the path is not a directory or cannot be read.
		if (shareDirectory.exists()) {
			File[] files = shareDirectory.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}

			shareDirectory.delete();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ViewPagerActivity.class);
		intent.putExtra("imageIndex", position);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each unregister pairs with a register in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(emptyReceiver);
		unregisterReceiver(newImagesReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();

		registerReceiver(emptyReceiver, new IntentFilter("pl.exampledev.facebookgallery.synchronizationaction"));
		registerReceiver(newImagesReceiver, newImagesFilter);

		// The flag defaults to true, so every resume requests a sync until showImages has seen a
		// non-empty cursor.
		if (prefs.getBoolean("firstSync", true)) {
			requestSync();
		}

	}

	private void requestSync() {
		Bundle settingsBundle = new Bundle();
		// A manual, expedited request asks the framework to run this sync now rather than waiting
		// for the scheduled one.
		settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
		ContentResolver.requestSync(account, authority, settingsBundle);
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The loader requeries when the provider's contentUri is notified, because query registers
		// each cursor on that uri.
		return new android.support.v4.content.CursorLoader(this, ImageContentProvider.contentUri, null, null, null, "timeCreated DESC");
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor data) {
		showImages(loader, data);
	}

	public void showImages(android.support.v4.content.Loader<Cursor> loader, final Cursor data) {
		adapter.swapCursor(data);
		// The adapter is attached only on the first result; later results just swap the cursor.
		if (gridView.getAdapter() == null) {
			gridView.setAdapter(adapter);
		}
		// Once images are present, the initial sync no longer has to be forced.
		if (!adapter.isEmpty()) {
			prefs.edit()
				.putBoolean("firstSync", false)
				.apply();
		}
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {
		// This drops the old cursor before the loader closes it, so the grid never reads from a
		// closed cursor.
		adapter.swapCursor(null);
		gridView.setAdapter(null);
	}

}
