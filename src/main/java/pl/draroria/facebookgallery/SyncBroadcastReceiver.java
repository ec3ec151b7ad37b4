/*
 * Aborts every ordered broadcast it receives, so the receivers that rank after it in the
 * broadcast's priority order never get that broadcast.
 */
package pl.draroria.facebookgallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered on new_images_action while a screen is resumed. The screen already shows the new
 * images, so it stops the ordered broadcast before NewImagesReceiver posts a notification.
 */
class SyncBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		abortBroadcast();
	}

}
