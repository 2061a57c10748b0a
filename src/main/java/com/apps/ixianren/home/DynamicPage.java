/*
 * Home list page of TQIData entries, with a pull-to-refresh list and a FriendsImageView row of
 * recently added users. The constructor wires a DynamicLoader, a TqiListAdapter and a
 * DynamicRefreshListener, then restores cached data and asks for the newest page. The loader calls
 * back onLoadStateChanged, which updates the row and the list and decides whether pulling up is
 * still offered. Taps open the friends list or a user's profile.
 */
package com.apps.ixianren.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.apps.ixianren.adapter.TqiListAdapter;
import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.loader.DynamicLoader;
import com.apps.ixianren.loader.LoadListener;
import com.apps.ixianren.views.FriendsImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.TQIData;
import com.mitaro.apps.data.base.DataList;

import java.util.List;

public final class DynamicPage extends Page implements AdapterView.OnItemClickListener, LoadListener
{
	DynamicLoader dataManager;
	PullToRefreshListView listView;
	TqiListAdapter adapter;
	protected OnRefreshListener2 refreshListener;
	FriendsImageView friendsImage;

	public DynamicPage(Activity activity) {
		super(activity);
		// Pulling down calls refresh on the loader; pulling up calls loadMore while more pages
		// remain.
		this.refreshListener = new DynamicRefreshListener(this);
		this.dataManager = new DynamicLoader(activity);
		// The listener is set before restoreCache and loadNewer, so their callbacks reach this
		// page. The first page replaces the cached one.
		this.dataManager.setListener(this);
		ViewGroup rootView = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.new_dynamic, null);

		setRoot(rootView);

		friendsImage = new FriendsImageView(activity);

		friendsImage.setBackgroundResource(R.drawable.frame_bg);
		friendsImage.showLeftMode();
		friendsImage.setTitle(R.string.new_friends_added);
		// Children are blocked from focus and the row is neither focusable nor clickable, so taps
		// on it reach the list's onItemClick.
		friendsImage.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		friendsImage.setFocusable(false);
		friendsImage.setClickable(false);

		// The adapter gets the same row view and loader and reads its rows from that loader.
		this.adapter = new TqiListAdapter(activity, this.friendsImage, this.dataManager);
		this.listView = ((PullToRefreshListView)rootView.findViewById(R.id.refresh_scroll_view));
		// Both pull directions are offered at first; onLoadStateChanged narrows this to pull down
		// only once the loader reports no more pages.
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		this.listView.setOnRefreshListener(this.refreshListener);
		this.listView.setOnItemClickListener(this);
		this.listView.setAdapter(this.adapter);
		this.listView.z();
		this.dataManager.restoreCache();
		this.dataManager.loadNewer();
	}

	@Override
	public final void onLoadStateChanged(boolean success)
	{
		if (success)
		{
			// The friends row is updated from getLastAddUsers before the adapter is notified, so
			// the redraw shows the new list.
			this.friendsImage.setFriends(this.dataManager.getLastAddUsers());
			this.adapter.notifyDataSetChanged();
		}
		if (this.listView != null)
		{
			// The refresh indicator is stopped whether or not the load succeeded.
			this.listView.onRefreshComplete();
			if (this.dataManager.getHasMore())
				this.listView.setMode(PullToRefreshBase.Mode.BOTH);
			else
				this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	@Override
	public final void reload()
	{
		super.reload();
		if (this.dataManager != null)
			this.dataManager.loadNewer();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// After subtracting one, index 0 is the friends row. An item index is found by subtracting
		// one more, so raw position 3 gives 2 and then item 1.
		position -= 1;
		if (position == 0)
		{
			Navigator.openFriendsList(this.activity, null, null);
		} else if (dataManager != null && dataManager.getDataList() != null)
		{
			DataList dataList = dataManager.getDataList();
			// The size check compares with position - 1, which is the same index read below after
			// the decrement.
			if (dataList != null && dataList.getItems() != null && dataList.getItems().size() > position - 1)
			{
				List list = dataList.getItems();
				position--;
				String userId = ((TQIData) list.get(position)).getUserId();
				Navigator.openUserProfile(this.activity, userId, true);
			}
		}
	}
}
