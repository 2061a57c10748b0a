/*
 * Broadcast receiver for MainActivity: a broadcast with the upload_contacts_finish action makes
 * the activity's pages controller refresh all pages, and an info line is logged.
 */
package com.apps.ixianren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.apps.ixianren.common.AppUtils;

final class UploadContactsFinishReceiver extends BroadcastReceiver {

	private final MainActivity activity;

	UploadContactsFinishReceiver(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Only the upload_contacts_finish action refreshes the activity's pages. Any other
		// action is ignored.
		if (intent.getAction().equals("upload_contacts_finish")) {
			activity.pagesController.refreshAll();
			AppUtils.logInfo("", "********* UploadContactsFinishReceiver ***********");
		}
	}
}
