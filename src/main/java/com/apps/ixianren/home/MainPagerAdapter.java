package com.apps.ixianren.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Serves a fixed list of page roots, and each view serves as its own page key.
 */
public final class MainPagerAdapter extends PagerAdapter
{
	final MainPagesController controller;
	private List views;

	public MainPagerAdapter(MainPagesController controller, List paramList)
	{
		this.controller = controller;
		this.views = paramList;
	}

	@Override
	public final int getCount()
	{
		return this.views.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
	{
		// Adds the view as child 0 and returns that same view, which isViewFromObject matches by
		// identity.
		paramViewGroup.addView((View)this.views.get(paramInt), 0);
		return this.views.get(paramInt);
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject)
	{
		return paramView == paramObject;
	}

	@Override
	public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
	{
		// Removes the view from the container but keeps it in the list, so it can be added again
		// later.
		paramViewGroup.removeView((View)this.views.get(paramInt));
	}
}
