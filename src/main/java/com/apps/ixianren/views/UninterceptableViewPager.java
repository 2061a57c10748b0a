/*
 * Once the pager claims a gesture, by intercepting or by handling a touch, it asks its parent
 * chain not to intercept, so an enclosing scrolling view cannot take over the swipe. PhotoView
 * uses it for its pages.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UninterceptableViewPager extends ViewPager {

	public UninterceptableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean b = super.onInterceptTouchEvent(ev);
		if (b) {
			this.getParent().requestDisallowInterceptTouchEvent(true);
		}
		return b;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean b = super.onTouchEvent(ev);
		if (b) {
			this.getParent().requestDisallowInterceptTouchEvent(true);
		}
		return b;
	}	
}
