// Stand-in for Crashlytics crash reporting, which no registry here serves: start reports nothing.
package com.crashlytics.android;

import android.content.Context;

public final class Crashlytics {

	public static void start(Context context) {
	}
}
