/*
 * Hosts one ImageSyncAdapter shared by all instances of this service and hands its binder to the
 * sync framework.
 */
package pl.draroria.facebookgallery;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
	private static ImageSyncAdapter syncAdapter = null;
	private static final Object syncAdapterLock = new Object();

	@Override
	public void onCreate() {
		// The lock ensures that concurrent service creation builds only one adapter; later
		// instances reuse the static one.
		synchronized (syncAdapterLock) {
			if (syncAdapter == null) {
				syncAdapter = new ImageSyncAdapter(getApplicationContext(), true);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return syncAdapter.getSyncAdapterBinder();
	}

}
