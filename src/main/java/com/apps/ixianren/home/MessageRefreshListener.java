package com.apps.ixianren.home;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class MessageRefreshListener
	implements OnRefreshListener2
{
	final MessagePage page;

	MessageRefreshListener(MessagePage page)
	{
		this.page = page;
	}

	@Override
	public final void onPullDownToRefresh()
	{
		if (this.page.dataManager != null)
			this.page.dataManager.refresh();
	}

	@Override
	public final void onPullUpToRefresh()
	{
		// Loads more only while a loader exists and reports more pages. Otherwise it calls onRefreshComplete() on
		// the list instead of loading.
		if ((this.page.dataManager != null) && (this.page.dataManager.getHasMore()))
			this.page.dataManager.loadMore();
		else
			this.page.listView.onRefreshComplete();
	}
}
