/*
 * Routes the splash screen from a session result: status 2 opens the main screen, any other
 * non-empty status opens login, and the splash then finishes.
 */
package com.apps.ixianren;

import android.text.TextUtils;

import com.apps.ixianren.common.Navigator;
import com.mitaro.apps.data.SessionResult;

final class SplashSessionResultTask implements Runnable {

	private final SplashActivity activity;
	private final SessionResult result;

	SplashSessionResultTask(final SplashActivity activity, final SessionResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		// An empty or null status leaves the splash open with no navigation.
		if (!TextUtils.isEmpty(result.getStatus())) {
			if (Integer.parseInt(result.getStatus()) == 2) {
				Navigator.openMain(activity);
			} else {
				Navigator.openLogin(activity);
			}
			activity.finish();
		}
	}
}
