package com.apps.ixianren.home;

import com.apps.ixianren.listener.TabChangeListener;

/**
 * Only user taps (selected == true) move the pager. XianrenTabBar.onPageSelected reports false, so a
 * pager-driven change never calls back into the pager.
 */
final class XianrenPageListener implements TabChangeListener {
	final XianrenPage owner;

	XianrenPageListener(XianrenPage owner) {
		this.owner = owner;
	}
	@Override
	public void onTabChanged(int tabIndex, boolean selected) {
		if (selected) {
			owner.viewPager.setCurrentItem(tabIndex);
		}
	}
}
