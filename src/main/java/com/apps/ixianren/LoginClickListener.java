/*
 * Sends every click on the view it is attached to into LoginActivity.attemptLogin for the owning
 * activity.
 */
package com.apps.ixianren;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LoginActivity.attemptLogin(activity);
	}
}
