package pl.draroria.facebookgallery;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly so a pending load does not keep it alive. onSuccess() tags the view with the url
 * that ImageAdapter compares to skip reloads.
 */
final class ImageLoadCallback implements com.squareup.picasso.Callback {

	private final WeakReference<ImageView> viewRef;
	private final String url;

	public ImageLoadCallback(ImageView imageView, String url) {
		this.viewRef = new WeakReference<ImageView>(imageView);
		this.url = url;
	}

	@Override
	public void onSuccess() {
		ImageView view = viewRef.get();
		if (view != null) {
			view.setTag(url);
		}
	}

	@Override
	public void onError() {

	}
}
