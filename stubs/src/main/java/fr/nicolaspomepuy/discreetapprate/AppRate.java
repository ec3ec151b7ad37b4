// Stand-in for the DiscreetAppRate rate prompt, which no registry here serves: it shows nothing.
package fr.nicolaspomepuy.discreetapprate;

import android.app.Activity;

public final class AppRate {

	public static AppRate with(Activity activity) {
		return new AppRate();
	}

	public void checkAndShow() {
	}
}
