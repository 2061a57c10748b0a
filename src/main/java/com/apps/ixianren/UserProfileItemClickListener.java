package com.apps.ixianren;

import android.view.View;
import android.widget.AdapterView;

import com.apps.ixianren.common.Navigator;

import java.util.ArrayList;

final class UserProfileItemClickListener implements AdapterView.OnItemClickListener {

	private final UserProfileActivity activity;
	private final ArrayList questions;

	UserProfileItemClickListener(final UserProfileActivity activity, final ArrayList questions) {
		this.activity = activity;
		this.questions = questions;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		// Passes the whole questions list with the clicked position, so the browser can start at
		// that item.
		Navigator.openImageBrowser(activity, questions, position);
	}
}
