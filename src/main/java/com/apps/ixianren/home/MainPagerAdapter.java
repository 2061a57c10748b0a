/*
 * Pager adapter over a fixed list of page root views, where each view is also the key object the
 * pager tracks. Views are added and removed by their position in that list.
 */
package com.apps.ixianren.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class MainPagerAdapter extends PagerAdapter
{
	final MainPagesController controller;
	private List views;

	public MainPagerAdapter(MainPagesController controller, List views)
	{
		this.controller = controller;
		this.views = views;
	}

	@Override
	public final int getCount()
	{
		return this.views.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position)
	{
		// Adds the view as child 0 and returns that same view, which isViewFromObject matches by
		// identity.
		container.addView((View)this.views.get(position), 0);
		return this.views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		// Removes the view at that position rather than the object passed in; both are the same
		// view.
		container.removeView((View)this.views.get(position));
	}
}
