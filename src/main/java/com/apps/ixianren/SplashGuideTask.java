/*
 * Runnable for the splash screen that leaves it for either the guide or the login screen, then
 * finishes the splash. The choice is made from the activity's guideShown field as it stands when
 * run() executes, not when the task was created.
 */
package com.apps.ixianren;

import android.content.Intent;

import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.guide.GuideActivity;

final class SplashGuideTask implements Runnable {

	private final SplashActivity activity;

	SplashGuideTask(final SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Until the guide has been shown once, it opens with isFirstShow set and the showing is
		// recorded. Otherwise login opens.
		if (!activity.guideShown) {
			final Intent intent = new Intent(activity, GuideActivity.class);
			intent.putExtra("isFirstShow", true);
			activity.startActivity(intent);
			activity.getMyApplication().markFirstShown();
		} else {
			Navigator.openLogin(activity);
		}
		// Finished in both branches, so Back does not return to the splash.
		activity.finish();
	}
}
