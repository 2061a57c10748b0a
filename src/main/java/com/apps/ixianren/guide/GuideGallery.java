/*
 * Gallery for the guide pages that turns each fling into a single step and leaves for the login
 * screen when the user flings forward past the last page. onScroll records whether the current
 * drag heads forward from the last item, and onFling reads that flag.
 */
package com.apps.ixianren.guide;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.apps.ixianren.common.Navigator;

public class GuideGallery extends Gallery
{
	private boolean atLastPage;

	public GuideGallery(Context context)
	{
		super(context);
	}

	public GuideGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GuideGallery(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * True when the finger moved right from the first event to the second, which is toward the
	 * previous page.
	 */
	private static boolean isSwipeRight(MotionEvent e0, MotionEvent e1) {
		return e1.getX() > e0.getX();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// A rightward swipe maps to D-pad left, the previous item; any other swipe maps to D-pad
		// right, the next item.
		int keyCode = isSwipeRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		// Leaving needs both the flag set by onScroll and the last item still selected. With three
		// pages, a forward fling on position 2 opens login and finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && atLastPage
				&& getSelectedItemPosition() == getCount() - 1) {
			Navigator.openLogin(getContext());
			((Activity)getContext()).finish();
		}
		
		// super.onFling is not called, so each fling moves the gallery exactly one item through
		// onKeyDown instead of by momentum.
		this.onKeyDown(keyCode, null);
		
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		int keyCode = isSwipeRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT;
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && getSelectedItemPosition() == getCount() - 1) {
			// The flag is reset on every other scroll, so a backward drag, or a drag on an earlier
			// page, cancels the exit.
			atLastPage = true;
		} else {
			atLastPage = false;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
