/*
 * A ViewPager whose swiping can be switched off: while swipeEnabled is false it neither intercepts
 * nor handles touches, so the user cannot swipe between pages.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	/**
	 * Every constructor and disableSwipe set this to false.
	 */
	private boolean swipeEnabled;
	
	public MyViewPager(Context context) {
		super(context);
		this.swipeEnabled = false;
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.swipeEnabled = false;
	}
	
	public final void disableSwipe() {
		this.swipeEnabled = false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (this.swipeEnabled) {
			return super.onInterceptTouchEvent(ev);
		} else {
			// Returning false lets the touches go on to the child pages.
			return false;
		}	
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.swipeEnabled) {
			return super.onTouchEvent(ev);
		} else {
			return false;
		}
	}	
}
