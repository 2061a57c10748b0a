/*
 * Runnable for the splash screen that always opens the login screen and then finishes the splash.
 */
package com.apps.ixianren;

import com.apps.ixianren.common.Navigator;

final class SplashLoginTask implements Runnable {

	private final SplashActivity activity;

	SplashLoginTask(final SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Navigator.openLogin(activity);
		activity.finish();
	}
}
