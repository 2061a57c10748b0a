package com.apps.ixianren.home;

import com.handmark.pulltorefresh.library.h;

final class InteractionRefreshListener
	implements h
{
	final InteractionPage page;

	InteractionRefreshListener(InteractionPage paramInteractionPage)
	{
		this.page = paramInteractionPage;
	}

	@Override
	public final void a()
	{
		if (this.page.dataManager != null)
			this.page.dataManager.refresh();
	}

	/**
	 * Loads more only while a loader exists and reports more pages. Otherwise it calls o() on the
	 * list instead of loading.
	 */
	@Override
	public final void b()
	{
		if ((this.page.dataManager != null) && (this.page.dataManager.getHasMore()))
			this.page.dataManager.loadMore();
		else
			this.page.listView.o();
	}
}
