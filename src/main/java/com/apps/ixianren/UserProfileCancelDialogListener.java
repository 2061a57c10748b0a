/*
 * Dialog button listener for UserProfileActivity that calls dismiss on a dialog newly created from
 * the activity's dialogBuilder.
 */
package com.apps.ixianren;

import android.content.DialogInterface;

final class UserProfileCancelDialogListener implements DialogInterface.OnClickListener {

	private final UserProfileActivity activity;

	UserProfileCancelDialogListener(final UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.dialogBuilder.create().dismiss();
	}
}
