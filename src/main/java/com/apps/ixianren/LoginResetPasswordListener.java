/*
 * Click handler kept by the login screen; any click on its view opens the register screen in
 * password-reset mode, starting from the stored LoginActivity.
 */
package com.apps.ixianren;

import android.view.View;

import com.apps.ixianren.common.Navigator;

final class LoginResetPasswordListener implements View.OnClickListener {

	private final LoginActivity activity;

	LoginResetPasswordListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Opens the register screen with operation type 1, the password reset.
		Navigator.openRegister(activity, 1);
	}
}
