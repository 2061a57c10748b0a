/*
 * Declines every touch that reaches the grid itself, so GridView's own scrolling and touch
 * handling never act on it.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}	
}
