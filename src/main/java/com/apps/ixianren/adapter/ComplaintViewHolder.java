/*
 * Caches a complaint row's content text and choice button, stored in the row tag by
 * ComplaintListAdapter.
 */
package com.apps.ixianren.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ComplaintViewHolder {

	final ComplaintListAdapter adapter;

	ComplaintViewHolder(ComplaintListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView choiceButton;
	TextView contentView;
}
