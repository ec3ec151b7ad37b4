/*
 * Full-screen pager over the same image rows as the grid, newest first, opened at the position
 * given in the imageIndex extra. The pager adapter is created on the first loader result, and
 * later results replace its cursor. onNewIntent only moves the pager once data has arrived; before
 * that, startIndex is stored and applied when the first result comes in.
 */
package pl.draroria.facebookgallery;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class ViewPagerActivity extends android.support.v7.app.ActionBarActivity implements LoaderManager.LoaderCallbacks<Cursor> {

	private int startIndex;

	private ViewPager pager;
	private ImagePagerAdapter adapter;

	private IntentFilter newImagesFilter;
	private AdView adView;

	private final SyncBroadcastReceiver receiver = new SyncBroadcastReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		com.crashlytics.android.Crashlytics.start(this);
		setContentView(R.layout.activity_view_pager);

		pager = (ViewPager) findViewById(R.id.viewPager);
		// With no extra, the pager starts at index 0.
		startIndex = getIntent().getIntExtra("imageIndex", 0);

		newImagesFilter = new IntentFilter(getString(R.string.new_images_action));

		getSupportLoaderManager()
			.initLoader(1, null, this);

		setupBanner();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		startIndex = intent.getIntExtra("imageIndex", 0);
		// A null adapter means no data yet; the stored startIndex is applied in showImages.
		if (adapter != null) {
			pager.setCurrentItem(startIndex);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This pairs with registration in onResume, so the receiver is active only while the
		// activity is in the foreground.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(receiver, newImagesFilter);
	}

	private void setupBanner() {
		adView = (AdView) findViewById(R.id.banner);
		adView.loadAd(new AdRequest.Builder()
			.build());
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
		// This uses the same query and order as GridActivity, so pager positions match grid
		// positions.
		return new android.support.v4.content.CursorLoader(this, ImageContentProvider.contentUri, null, null, null, "timeCreated DESC");
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor data) {
		showImages(loader, data);

	}

	public void showImages(android.support.v4.content.Loader<Cursor> loader, final Cursor data) {
		boolean pagerAdapterCreated = false;
		if (adapter == null) {
			adapter = new ImagePagerAdapter(getSupportFragmentManager());
			pagerAdapterCreated = true;
		}
		adapter.setCursor(data);
		// On the first result, setCurrentItem must follow setAdapter because the pager has no
		// pages before the adapter is attached.
		if (pagerAdapterCreated) {
			pager.setAdapter(adapter);
			pager.setCurrentItem(startIndex);
		} else {
			// Later results, such as after a sync inserts rows, refresh the pages in place without
			// resetting the position.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {
		// This clears the cursor before the loader closes it, so pages stop reading it.
		adapter.setCursor(null);
		adapter.notifyDataSetChanged();
	}

}
