package com.apps.ixianren;

import android.view.View;
import android.widget.AdapterView;

import com.apps.ixianren.common.Navigator;

import java.util.ArrayList;

final class UserProfileItemClickListener implements AdapterView.OnItemClickListener {

	private final UserProfileActivity activity;
	private final ArrayList images;

	UserProfileItemClickListener(final UserProfileActivity activity, final ArrayList images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		// Passes the whole images list with the clicked position, so the browser can start at
		// that item.
		Navigator.openImageBrowser(activity, images, position);
	}
}
