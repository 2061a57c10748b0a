package com.apps.ixianren.home;

import com.handmark.pulltorefresh.library.h;

final class MessageRefreshListener
	implements h
{
	final MessagePage page;

	MessageRefreshListener(MessagePage paramMessagePage)
	{
		this.page = paramMessagePage;
	}

	@Override
	public final void a()
	{
		if (this.page.dataManager != null)
			this.page.dataManager.refresh();
	}

	@Override
	public final void b()
	{
		// Loads more only while a loader exists and reports more pages. Otherwise it calls o() on
		// the list instead of loading.
		if ((this.page.dataManager != null) && (this.page.dataManager.getHasMore()))
			this.page.dataManager.loadMore();
		else
			this.page.listView.o();
	}
}
