/*
 * Dialog button listener that finishes UserProfileActivity when pressed, whatever the dialog or
 * button index.
 */
package com.apps.ixianren;

import android.content.DialogInterface;

final class UserProfileExitDialogListener implements DialogInterface.OnClickListener {

	private final UserProfileActivity activity;

	UserProfileExitDialogListener(final UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.finish();
	}
}
