/*
 * Builds the main screen's four-tab bar in the given parent view; the constructor sizes the cursor
 * to one tab's width and highlights tab 0. Selection arrives two ways: onPageSelected from a
 * ViewPager it is registered on, and onClick from the four tab images. Both paths animate the
 * cursor from selectedIndex to the new index, store it, recolour every tab and call the
 * TabChangeListener, with clicked false for pages and true for taps. Taps need setPageListener
 * first; page changes work without it.
 */
package com.apps.ixianren.home;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apps.ixianren.MainActivity;
import com.apps.ixianren.MyApplication;
import com.apps.ixianren.listener.TabChangeListener;
import com.julymobile.xianqiu.R;

/**
 * Four-tab bar with an animated cursor. selectedIndex is the cursor's current slot.
 */
public final class MainPagesTabBar extends ViewPager.SimpleOnPageChangeListener implements View.OnClickListener {
    private MainActivity activity;
    private ImageView xianrenTab;
    private ImageView friendsTab;
    private ImageView infoTab;
    private ImageView settingsTab;
    private View cursor;

    /**
     * Null until setPageListener; it gates onClick, but onPageSelected only skips the callback
     * when it is null.
     */
    private TabChangeListener pageListener;
    /**
     * Starts at 0 to match the constructor's updateTabColors(0). onClick only stores 0 to 3, while
     * onPageSelected stores whatever position arrives.
     */
    private int selectedIndex = 0;
    
	public MainPagesTabBar(MainActivity parent, ViewGroup parentView) {
	    activity = parent;
	    // Inflated without a parent, so the root's own layout params are ignored and the
	    // MATCH_PARENT params passed to addView are used.
	    View rootView = activity.getLayoutInflater().inflate(R.layout.main_view_tabs, null);
	    parentView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    
	    xianrenTab = (ImageView) rootView.findViewById(R.id.tab_xianren);
	    friendsTab = (ImageView) rootView.findViewById(R.id.tab_myfriends);
	    infoTab = (ImageView) rootView.findViewById(R.id.tab_infocenter);
	    settingsTab = (ImageView) rootView.findViewById(R.id.tab_settings);
	    cursor = rootView.findViewById(R.id.main_tab_cursor);

	    // The cast requires the cursor to sit in a RelativeLayout; another parent type throws
	    // ClassCastException here.
	    RelativeLayout.LayoutParams cursorParams = (RelativeLayout.LayoutParams) cursor.getLayoutParams();
        // The width is a quarter of MyApplication.getDisplayWidth(), one per tab. For example,
        // 1080 gives 270.
        cursorParams.width = MyApplication.getDisplayWidth() / 4;
        // The height is getHeightRatio() × 5 truncated, with a floor of 5. For example, 3.0 gives 15,
        // and 0.75 gives 3, which is raised to 5.
        cursorParams.height = ((int) (MyApplication.getHeightRatio() * 5) > 5 ? (int) (MyApplication.getHeightRatio() * 5) : 5);
        cursor.setLayoutParams(cursorParams);
        View cursorBase = rootView.findViewById(R.id.main_tab_cursor_base);
        RelativeLayout.LayoutParams baseParams = (RelativeLayout.LayoutParams) cursorBase.getLayoutParams();
        // The same rule with factor and floor 3. For example, 3.0 gives 9.
        baseParams.height = ((int) (MyApplication.getHeightRatio() * 3) > 3 ? (int) (MyApplication.getHeightRatio() * 3) : 3);
        cursorBase.setLayoutParams(baseParams);
        
        // Each tab is looked up again by id to attach this listener; onClick maps the id back to
        // an index in the same order.
        rootView.findViewById(R.id.tab_xianren).setOnClickListener(this);
        rootView.findViewById(R.id.tab_myfriends).setOnClickListener(this);
        rootView.findViewById(R.id.tab_infocenter).setOnClickListener(this);
        rootView.findViewById(R.id.tab_settings).setOnClickListener(this);

        // Highlights tab 0 without animating, so the cursor stays at x 0, where selectedIndex 0
        // expects it.
        updateTabColors(0);
	}
	
	/**
	 * A fresh animation per call starts at oldIndex × width, so a change made while one is still
	 * running restarts from the old slot rather than from where the cursor is drawn.
	 */
	private void animateCursor(int oldIndex, int newIndex) {
		int width = MyApplication.getDisplayWidth() / 4;
	    // Slides from oldIndex × width to newIndex × width. With width 270, going from 1 to 3
	    // moves 270 → 810.
	    Animation animation = new TranslateAnimation(oldIndex * width, newIndex * width, 0f, 0f);
	    // Keeps the cursor at its end position after the 300 ms animation.
	    animation.setFillAfter(true);
	    animation.setDuration(300);
	    cursor.startAnimation(animation);
	}

	/**
	 * Any index other than 0, 1 or 2 highlights the settings tab.
	 */
	private void updateTabColors(int selectedIndex) {
		Resources r = activity.getResources();
    	int selectedColor = r.getColor(R.color.golden);
        // Every branch sets all four backgrounds and icons, so no earlier highlight survives. Only
        // the chosen tab gets the golden colour and an active icon; the rest become transparent
        // with inactive icons.
        if (selectedIndex == 0) {
        	xianrenTab.setBackgroundColor(selectedColor);
        	friendsTab.setBackgroundColor(Color.TRANSPARENT);
        	infoTab.setBackgroundColor(Color.TRANSPARENT);
        	settingsTab.setBackgroundColor(Color.TRANSPARENT);
        	xianrenTab.setImageResource(R.drawable.home_active);
        	friendsTab.setImageResource(R.drawable.friend_inactive);
        	infoTab.setImageResource(R.drawable.notification_inactive);
        	settingsTab.setImageResource(R.drawable.me_inactive);
        } else if (selectedIndex == 1) {
        	xianrenTab.setBackgroundColor(Color.TRANSPARENT);
        	friendsTab.setBackgroundColor(selectedColor);
        	infoTab.setBackgroundColor(Color.TRANSPARENT);
        	settingsTab.setBackgroundColor(Color.TRANSPARENT);
        	xianrenTab.setImageResource(R.drawable.home_inactive);
        	friendsTab.setImageResource(R.drawable.friend_active);
        	infoTab.setImageResource(R.drawable.notification_inactive);
        	settingsTab.setImageResource(R.drawable.me_inactive);
        } else if (selectedIndex == 2) {
        	xianrenTab.setBackgroundColor(Color.TRANSPARENT);
        	friendsTab.setBackgroundColor(Color.TRANSPARENT);
        	infoTab.setBackgroundColor(selectedColor);
        	settingsTab.setBackgroundColor(Color.TRANSPARENT);
        	xianrenTab.setImageResource(R.drawable.home_inactive);
        	friendsTab.setImageResource(R.drawable.friend_inactive);
        	infoTab.setImageResource(R.drawable.notification_active);
        	settingsTab.setImageResource(R.drawable.me_inactive);
        } else {
        	xianrenTab.setBackgroundColor(Color.TRANSPARENT);
        	friendsTab.setBackgroundColor(Color.TRANSPARENT);
        	infoTab.setBackgroundColor(Color.TRANSPARENT);
        	settingsTab.setBackgroundColor(selectedColor);
        	xianrenTab.setImageResource(R.drawable.home_inactive);
        	friendsTab.setImageResource(R.drawable.friend_inactive);
        	infoTab.setImageResource(R.drawable.notification_inactive);
        	settingsTab.setImageResource(R.drawable.me_active);
        }
    }

	@Override
	public void onPageSelected(int index) {
		// The cursor animates from the old index, so selectedIndex is updated only afterwards.
		animateCursor(selectedIndex, index);
		selectedIndex = index;
		updateTabColors(selectedIndex);
		if (pageListener != null) {
			// Reports selected == false so the listener can tell this apart from a tap.
			pageListener.onTabChanged(index, false);
		}
	}

	/**
	 * Replaces the listener; passing null disables taps again but leaves page selection working.
	 */
	public void setPageListener(TabChangeListener listener) {
		pageListener = listener;
	}

	@Override
	public void onClick(View view) {
		// With no listener set, taps change neither the cursor nor the colours.
		if (pageListener != null) {
			// Ids map to indices in tab order: xianren 0, myfriends 1, infocenter 2, and anything
			// else 3.
			int index;
			if(view.getId() == R.id.tab_xianren){
				index = 0;
			}else if(view.getId() == R.id.tab_myfriends){
				index = 1;
			}else if(view.getId() == R.id.tab_infocenter){
				index = 2;
			}else{
				// Any view not matched above counts as the settings tab.
				index = 3;
			}
			// Tapping the tab that is already selected is not filtered out: it animates in place
			// and notifies again.
			animateCursor(selectedIndex, index);
			selectedIndex = index;
			updateTabColors(selectedIndex);
			// The bar never changes the ViewPager's page itself; it only passes the tapped index
			// on with true.
			pageListener.onTabChanged(selectedIndex, true);
		}
	}
}
