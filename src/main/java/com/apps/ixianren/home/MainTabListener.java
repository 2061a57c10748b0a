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
	public final void onTabChanged(int paramInt, boolean paramBoolean)
	{
		// Only notifications flagged true are acted on. paramInt must be a valid index into pages,
		// 0 to 3.
		if (paramBoolean)
		{
			this.controller.pager.setCurrentItem(paramInt);
			this.controller.pages[paramInt].onShow();
		}
	}
}
