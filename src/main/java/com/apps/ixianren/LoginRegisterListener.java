/*
 * Click handler kept by the login screen; any click on its view opens the register screen in
 * registration mode, starting from the stored LoginActivity.
 */
package com.apps.ixianren;

import android.view.View;

import com.apps.ixianren.common.Navigator;

final class LoginRegisterListener implements View.OnClickListener {

	private final LoginActivity activity;

	LoginRegisterListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Opens the register screen with operation type 0, the registration.
		Navigator.openRegister(activity, 0);
	}
}
