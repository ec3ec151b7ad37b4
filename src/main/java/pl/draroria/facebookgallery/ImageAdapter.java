package pl.draroria.facebookgallery;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImageAdapter extends ResourceCursorAdapter {

	/**
	 * Stays -1 until the first layout, and images are requested without a target size until then.
	 */
	private int columnWidth = -1;

	public ImageAdapter(Context context) {
		super(context, R.layout.grid_item, null, 0);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String url = cursor.getString(cursor.getColumnIndex("url"));
		ImageView imageView = (ImageView) view;
		// The view's tag holds the url already loaded into it, so it is not loaded again; it is
		// cleared while another url loads into the view.
		if (!url.equals(view.getTag())) {
			view.setTag(null);
			RequestCreator builder = Picasso.with(context)
				.load(url)
				.placeholder(R.drawable.placeholder);
			// Only a known column width is passed as the square target size.
			if (columnWidth > 0) {
				builder.resize(columnWidth, columnWidth)
					.centerCrop();
			}
			builder
				.into(imageView, new ImageLoadCallback(imageView, url));
		}
	}

	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}

}
