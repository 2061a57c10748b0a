/*
 * Receives a Tag once it has been selected.
 */
package com.apps.ixianren.views;

import com.mitaro.apps.data.Tag;

public interface TagSelectListener {
	public void onTagSelected(Tag tag);
}
