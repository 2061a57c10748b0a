/*
 * Caches an answer row's child views, filled once when AnswerListAdapter inflates the row and then
 * read back from the row's tag.
 */
package com.apps.ixianren.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AnswerViewHolder {

	final AnswerListAdapter adapter;

	AnswerViewHolder(final AnswerListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView labelView;
	TextView contentView;
	TextView floorView;
	TextView agreeView;
	TextView disagreeView;
}
