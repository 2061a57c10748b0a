/*
 * Serves a fixed list of prebuilt page views to a pager: each page is added to the container when
 * instantiated and removed when destroyed. The page is itself the key object, which
 * isViewFromObject compares by identity.
 */
package com.apps.ixianren.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {
	
	private List pages;

    public ImagePagerAdapter(List pages) {
    	this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View)pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override 
    public void destroyItem(ViewGroup container, int position, Object object) { 
		container.removeView((View)pages.get(position)); 
	} 

}
