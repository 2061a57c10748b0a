/*
 * Click handler bound to one tag and its index in a TagsView. It forwards clicks to the view's
 * vote listener.
 */
package com.apps.ixianren.views;

import android.view.View;

import com.mitaro.apps.data.Tag;

final class TagClickListener implements View.OnClickListener {
	
	private final int index;
	
	private final Tag tag;

	final TagsView tagsView;

	TagClickListener(TagsView tagsView, final Tag tag,
			int index) {
		this.tagsView = tagsView;
		this.tag = tag;
		this.index = index;
	}

	public final void onClick(View v) {
		if (this.tagsView.clickListener != null) {
			OnTagVoteListener listener = this.tagsView.clickListener;
			// darkMode is read at click time, not when the listener was made.
			listener.onVote(this.tag, this.index, this.tagsView.darkMode);
		}
	}
	
}
