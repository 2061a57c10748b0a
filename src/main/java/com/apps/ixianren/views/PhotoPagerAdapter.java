/*
 * Pages through the PhotoView's image views, one page per view, using each view itself as the page
 * key so that isViewFromObject is a plain identity check.
 */
package com.apps.ixianren.views;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter {
	final PhotoView photoView;
	public PhotoPagerAdapter(PhotoView photoView){
		this.photoView = photoView;
	}
	@Override
	public int getCount() {
		return this.photoView.imageViews.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int pos) {
		try {
			((ViewPager)container).addView(this.photoView.imageViews[pos],0);
		} catch(Exception e) {
			e.printStackTrace();
		}
		// For any pos below the count, the modulo leaves pos unchanged, so this is the same view
		// that was added.
		return this.photoView.imageViews[pos % this.photoView.imageViews.length];
	}

	@Override
	public void destroyItem(View container, int pos, Object object) {
		((ViewPager)container).removeView(this.photoView.imageViews[pos]);
	}
}
