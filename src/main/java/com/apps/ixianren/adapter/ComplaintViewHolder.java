package com.apps.ixianren.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a complaint row's views and is stored as that row's tag.
 */
final class ComplaintViewHolder {

	final ComplaintListAdapter adapter;

	private ComplaintViewHolder(ComplaintListAdapter adapter) {
		this.adapter = adapter;
	}

	ComplaintViewHolder(ComplaintListAdapter adapter, byte dummy) {
		this(adapter);
	}

	ImageView choiceButton;
	TextView contentView;
}
