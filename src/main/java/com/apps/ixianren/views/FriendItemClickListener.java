/*
 * Opens the profile of the friend whose row was tapped, reading the items, context and
 * showingDefault flag from its FriendsListView.
 */
package com.apps.ixianren.views;

import android.view.View;
import android.widget.AdapterView;

import com.apps.ixianren.common.Navigator;
import com.mitaro.apps.data.FriendData;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final FriendsListView listView;

	FriendItemClickListener(FriendsListView listView) {
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(listView.items != null && listView.items.size() > 0 && position <= listView.items.size()) {
			// Positions are one ahead of list indexes, so position 1 maps to items.get(0).
			FriendData user = (FriendData) listView.items.get(position - 1);			
			if(user != null) {
				Navigator.openUserProfile(listView.context, user.getUserId(), listView.showingDefault);
			}				
		}
	}
}
