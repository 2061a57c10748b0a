/*
 * Callback for a long press on a tag, with a dark-mode flag.
 */
package com.apps.ixianren.views;

import com.mitaro.apps.data.Tag;

public interface OnTagLongPressListener{
	void onLongPress(Tag tag, boolean darkMode);
}
