package com.apps.ixianren;

import android.view.View;

import com.apps.ixianren.common.Navigator;

final class LoginFetchCodeListener implements View.OnClickListener {

	private final LoginActivity activity;

	LoginFetchCodeListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Opens the register screen with argument 1. The secondary-code listener passes 0.
		Navigator.openRegister(activity, 1);
	}
}
