package com.apps.ixianren;

import com.apps.ixianren.common.Navigator;

final class SplashNavigateTask implements Runnable {

	private final SplashActivity activity;

	SplashNavigateTask(final SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Navigator.openLogin(activity);
		activity.finish();
	}
}
