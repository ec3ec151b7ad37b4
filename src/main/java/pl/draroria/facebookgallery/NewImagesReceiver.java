/*
 * Starts a NewImageNotifier for each new-images broadcast, telling it whether more than one image
 * arrived.
 */
package pl.draroria.facebookgallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NewImagesReceiver extends BroadcastReceiver {

	static final String[] projection = { "url" };

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra gives -1, which counts as not more than one image.
		int newImagesCount = intent.getIntExtra("newImagesCount", -1);
		boolean moreThanOneImage = newImagesCount > 1;

		new NewImageNotifier(context, moreThanOneImage).execute();
	}
}
