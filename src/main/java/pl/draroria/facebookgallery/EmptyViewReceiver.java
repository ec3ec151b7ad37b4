package pl.draroria.facebookgallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * An intent without the start extra counts as a finished sync.
 */
class EmptyViewReceiver extends BroadcastReceiver {

	final GridActivity activity;

	EmptyViewReceiver(GridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// When a sync has finished and nothing was found, show the empty text instead of the progress bar.
		if (!intent.getBooleanExtra("start", false)) {
			// If images arrived, the grid shows them and the progress bar is left as it is.
			if (activity.adapter.isEmpty()) {
				activity.gridView.setEmptyView(activity.emptyText);
				activity.progressBar.setVisibility(View.GONE);
			}
		}
	}

}
