/*
 * Long-click handler bound to one tag in a TagsView. It passes the tag and the view's current
 * darkMode to the long-press listener.
 */
package com.apps.ixianren.views;

import android.view.View;

import com.mitaro.apps.data.Tag;

final class TagLongClickListener implements View.OnLongClickListener {
	
	private final int index;
	
	private final Tag tag;

	final TagsView tagsView;

	TagLongClickListener(TagsView tagsView, final Tag tag,
			int index) {
		this.tagsView = tagsView;
		this.tag = tag;
		this.index = index;
	}


	@Override
	public final boolean onLongClick(View v) {
		if (this.tagsView.longClickListener != null) {
			OnTagLongPressListener listener = this.tagsView.longClickListener;
			listener.onLongPress(this.tag, this.tagsView.darkMode);
		}
		// Returns false, so the long press is reported as unhandled.
		return false;
	}

}
