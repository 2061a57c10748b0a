/*
 * On a pull-to-refresh gesture, reloads the friends list with the list's current search keyword.
 */
package com.apps.ixianren.views;

final class FriendsRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
	final FriendsListView listView;
	FriendsRefreshListener(FriendsListView listView) {
		this.listView = listView;
	}
	@Override
	public void onRefresh() {
	      listView.loadFriends(listView.keyword);
	}    
}
