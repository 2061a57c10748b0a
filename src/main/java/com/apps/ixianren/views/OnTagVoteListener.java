/*
 * Callback for a vote on a tag, with its index and dark-mode flag.
 */
package com.apps.ixianren.views;

import com.mitaro.apps.data.Tag;

public interface OnTagVoteListener {
	void onVote(Tag tag, int index, boolean darkMode);
}
