package com.apps.ixianren.home;

import com.apps.ixianren.listener.TabChangeListener;

final class MainTabListener
	implements TabChangeListener
{
	final MainPagesController controller;

	MainTabListener(MainPagesController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onTabChanged(int index, boolean clicked)
	{
		// Only notifications flagged as clicked are acted on. index must point into pages, from
		// 0 to 3.
		if (clicked)
		{
			this.controller.pager.setCurrentItem(index);
			this.controller.pages[index].onShow();
		}
	}
}
