/*
 * Callback receiving a tag, the chosen option string and its position.
 */
package com.apps.ixianren.views;

import com.mitaro.apps.data.Tag;

public interface OnTagChoiceListener{
	void onChoice(Tag tag, String choice, int position);
}
