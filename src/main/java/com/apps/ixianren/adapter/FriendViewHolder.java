/*
 * Caches a friend row's icon and text views, filled once when FriendsListAdapter inflates the row
 * and read back from its tag.
 */
package com.apps.ixianren.adapter;

import android.widget.TextView;

import com.apps.ixianren.views.CircleImageView;

final class FriendViewHolder {

	final FriendsListAdapter adapter;

	FriendViewHolder(final FriendsListAdapter adapter) {
		this.adapter = adapter;
	}

	CircleImageView iconView;
	TextView nicknameView;
	TextView ageView;
	TextView heightView;
	TextView tagCountView;
	TextView questionCountView;
}
