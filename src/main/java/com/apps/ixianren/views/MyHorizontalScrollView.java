/*
 * Fills the LinearLayout that is this scroll view's first child with item views built by an
 * ItemAdapter, sizing each item from the view width. The sizes live in static fields shared by
 * every instance. setAdapter fills the row at once only when both sizes are known; otherwise the
 * first onSizeChanged records them and fills it. onDraw keeps refreshing the shared sizes from the
 * canvas, and when clickListener is set, a click repaints all items white.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.apps.ixianren.adapter.ItemAdapter;

import java.util.HashMap;
import java.util.Map;

public class MyHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {
	private ItemAdapter adapter;
	private ImageMarker clickListener;
	private ViewMarker pageAdapter;
	private LinearLayout container;
	/**
	 * Maps each item view to its position; cleared and rebuilt on every populate.
	 */
	private Map viewIndexMap = new HashMap();
	
	private int screenWidth;
	private int lastIndex;
	private int selectedIndex;
	private int itemCount;
	/**
	 * Static, so a size recorded by one instance is used by all others; zero means not yet known.
	 */
	public static int viewWidth;
	public static int viewHeight;
	
	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}
	
	public final void setAdapter(ItemAdapter adapter) {
		this.adapter = adapter;
		// The first child must be a LinearLayout, or this cast throws ClassCastException.
		this.container = (LinearLayout)this.getChildAt(0);
		this.itemCount = this.adapter.getItemCount();
		if (viewWidth != 0 && viewHeight != 0) {
			this.populate(this.itemCount);
		}	
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false leaves touches reaching this method unconsumed, so
		// HorizontalScrollView's own drag scrolling does not run here.
		return false;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.container = (LinearLayout)this.getChildAt(0);
	}

	private void populate(int count) {
		this.container = (LinearLayout)this.getChildAt(0);
		this.container.removeAllViews();
		this.viewIndexMap.clear();
		// Both sizes come from the width: at 1080 pixels an item is 216 by 180, five items per
		// width.
		int itemWidth = viewWidth / 5;
		int itemHeight = viewWidth / 6;
		for (int i = 0; i < count; i++) {
			View view = this.adapter.createItemView(i, this.container);
			view.setOnClickListener(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
			this.container.addView(view, lp);
			this.viewIndexMap.put(view, i);
			this.lastIndex = i;
		}
		if (this.pageAdapter != null) {
			this.resetBackgrounds();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (this.clickListener != null) {
			for (int i = 0; i < this.container.getChildCount(); i++) {
				View view = this.container.getChildAt(i);
				view.setBackgroundColor(Color.WHITE);
			}
			int index = ((Integer)this.viewIndexMap.get(v)).intValue();
		}	
	}
	
	private void resetBackgrounds() {
		for (int i = 0; i < this.container.getChildCount(); i++) {
			View view = this.container.getChildAt(i);
			view.setBackgroundColor(Color.WHITE);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.e("MyHorizontalScrollView", "==============s" + w + "," + h);
		// Runs only while a shared size is still zero; with no adapter set yet, itemCount is 0 and
		// populate just empties the row.
		if (viewWidth == 0 || viewHeight == 0) {
			viewWidth = this.getWidth();
			viewHeight = this.getHeight();
			this.populate(this.itemCount);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewWidth = canvas.getWidth();
		viewHeight = canvas.getHeight();
		Log.e("MyHorizontalScrollView", "==============" + canvas.getWidth() + "," + canvas.getHeight());		
	}	
	
}
