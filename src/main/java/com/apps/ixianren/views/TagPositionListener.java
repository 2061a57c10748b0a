/*
 * Receives a selected Tag together with its position.
 */
package com.apps.ixianren.views;

import com.mitaro.apps.data.Tag;

public interface TagPositionListener {
	public void onTagSelectedAt(Tag tag, int position);
}
