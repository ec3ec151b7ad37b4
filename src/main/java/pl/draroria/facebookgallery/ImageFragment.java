/*
 * Shows one ImageItem in a zoomable PhotoView, with buttons to share the image and to open its
 * post. The item is set through setImage before the view is created and restored from saved state
 * after recreation, so it must be non-null when onCreateView runs.
 */
package pl.draroria.facebookgallery;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;

public class ImageFragment extends Fragment implements android.view.View.OnClickListener {

	private PhotoView photoView;
	private ImageButton shareButton;
	private ImageButton facebookButton;

	private ImageItem image;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_image, container, false);

		photoView = (PhotoView) layout.findViewById(R.id.photoView);
		shareButton = (ImageButton) layout.findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);
		// The share button is hidden when external storage is not mounted.
		if (!isSdCardMounted()) {
			shareButton.setVisibility(View.GONE);
		}

		facebookButton = (ImageButton) layout.findViewById(R.id.facebook_button);
		facebookButton.setOnClickListener(this);

		// After recreation, setImage has not been called again, so the item comes back from the
		// bundle written in onSaveInstanceState.
		if (savedInstanceState != null) {
			image = (ImageItem) savedInstanceState.getSerializable("image");
		}

		Picasso
			.with(getActivity())
			.load(image.url)
			.placeholder(R.drawable.placeholder)
			.into(photoView);

		return layout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// ImageItem is Serializable, which lets the whole item go into the bundle.
		outState.putSerializable("image", image);
	}

	public void setImage(ImageItem image) {
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		if (v == shareButton) {
			shareImage(v);
		} else if (v == facebookButton) {
			openOnFacebook();
		}

	}

	public void shareImage(View view) {
		// The task gets the button view and the image's object id, and runs with the PhotoView
		// that holds the loaded image.
		new ImageSaveTask(view, image.objectId).execute(photoView);
	}

	// Opens the post in the Facebook app if it is installed, otherwise the link in a browser.
	public void openOnFacebook() {
		Intent viewIntent;
		try {
			// getPackageInfo throws NameNotFoundException when the package is not installed, and
			// that exception selects the link fallback.
			getActivity().getPackageManager()
				.getPackageInfo("com.facebook.katana", 0);

			viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://post/" + image.feedItemId));
		} catch (PackageManager.NameNotFoundException e) {
			viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(image.link));
		}

		getActivity().startActivity(viewIntent);
	}

	private boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

}
