/*
 * Creates an AccountAuthenticator when the service starts and returns its binder to whatever binds
 * to the service.
 */
package pl.draroria.facebookgallery;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

	private AccountAuthenticator authenticator;

	@Override
	public void onCreate() {
		authenticator = new AccountAuthenticator(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return authenticator.getIBinder();
	}

}
