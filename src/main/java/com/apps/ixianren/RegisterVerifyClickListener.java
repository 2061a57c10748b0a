package com.apps.ixianren;

import android.view.View;

final class RegisterVerifyClickListener implements View.OnClickListener {

	private final RegisterActivity activity;

	RegisterVerifyClickListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Does the same as pressing Done in the field watched by RegisterVerifyEditorListener.
		RegisterActivity.submitForm(activity);
	}
}
