package com.apps.ixianren.views;

/**
 * Pull-to-refresh callback that reloads the friends list for the current keyword.
 */
final class FriendsRefreshListener implements com.handmark.pulltorefresh.library.g {
	final FriendsListView listView;
	FriendsRefreshListener(FriendsListView listView) {
		this.listView = listView;
	}
	@Override
	public void a() {
	      listView.loadFriends(listView.keyword);
	}    
}
