/*
 * Moves the owner's pager to a tab's index when the tab reports selected; reports with selected
 * false are ignored.
 */
package com.apps.ixianren.home;

import com.apps.ixianren.listener.TabChangeListener;

final class InfoCenterPageListener implements TabChangeListener {
	final InfoCenterPage owner;

	InfoCenterPageListener(InfoCenterPage owner) {
		this.owner = owner;
	}
	@Override
	public void onTabChanged(int tabIndex, boolean selected) {
		if (selected) {
			owner.viewPager.setCurrentItem(tabIndex);
		}
	}
}
