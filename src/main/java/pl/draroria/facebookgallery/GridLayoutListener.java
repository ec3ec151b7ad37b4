/*
 * Runs once, after the grid is first laid out, to size thumbnails: it splits the shorter side of
 * the grid by the column count from resources, passes the result to the adapter, then unregisters
 * itself.
 */
package pl.draroria.facebookgallery;

import android.os.Build;
import android.view.ViewTreeObserver;

class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final GridActivity activity;

	GridLayoutListener(GridActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		int columnCount = activity.getResources()
			.getInteger(R.integer.grid_columns);
		// Example: a 720x1280 grid with 3 columns gives min 720, so each column is 240 pixels
		// wide.
		int gridViewSize = Math.min(activity.gridView.getMeasuredWidth(), activity.gridView.getMeasuredHeight());
		int columnWidth = gridViewSize / columnCount;

		activity.adapter.setColumnWidth(columnWidth);

		ViewTreeObserver vto = activity.gridView.getViewTreeObserver();
		// removeOnGlobalLayoutListener exists only from Jelly Bean on; older versions need the
		// deprecated name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			vto.removeOnGlobalLayoutListener(this);
		} else {
			vto.removeGlobalOnLayoutListener(this);
		}

	}

}
