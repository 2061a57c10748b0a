package com.apps.ixianren;

import android.view.View;

import com.apps.ixianren.common.Navigator;

final class LoginSecondaryCodeListener implements View.OnClickListener {

	private final LoginActivity activity;

	LoginSecondaryCodeListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Opens the same screen as the fetch-code listener, but with argument 0 instead of 1.
		Navigator.openRegister(activity, 0);
	}
}
