/*
 * Draws the two-tab bar for XianrenPage and keeps it in step with the pager. A tap on a tab, or a
 * page change the pager reports through onPageSelected, slides the underline cursor to the new
 * tab, recolours both tabs and tells the page listener. Taps pass selected true so the listener
 * moves the pager, while pager changes pass false. selectedIndex holds the tab last shown and is
 * where the next cursor slide starts.
 */
package com.apps.ixianren.home;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.ixianren.MainActivity;
import com.apps.ixianren.MyApplication;
import com.apps.ixianren.listener.TabChangeListener;
import com.julymobile.xianqiu.R;

public final class XianrenTabBar extends ViewPager.SimpleOnPageChangeListener implements View.OnClickListener {
    private MainActivity activity;
    private View dynamicTab;
    private View predestinationTab;
    private View cursor;

    private TabChangeListener pageListener;
    /**
     * Must match the cursor's animated position, since each slide starts at selectedIndex times
     * the slot width; it starts at 0, like the pager.
     */
    private int selectedIndex = 0;
    
	public XianrenTabBar(MainActivity parent, ViewGroup parentView) {
	    activity = parent;
	    View rootView = activity.getLayoutInflater().inflate(R.layout.xianren_view_tabs, null);
	    parentView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    
	    dynamicTab = rootView.findViewById(R.id.tab_new_dynamic);
	    predestinationTab = rootView.findViewById(R.id.tab_predestination);
	    cursor = rootView.findViewById(R.id.main_tab_cursor);

	    RelativeLayout.LayoutParams cursorParams = (RelativeLayout.LayoutParams) cursor.getLayoutParams();
        // The width is a third of MyApplication.getDisplayWidth(). For example, 1080 gives 360.
        cursorParams.width = MyApplication.getDisplayWidth() / 3;
        // The height is getHeightRatio() × 5 truncated, with a floor of 5. For example, 2.0 gives 10,
        // and 0.5 gives 2, which is raised to 5.
        cursorParams.height = ((int) (MyApplication.getHeightRatio() * 5) > 5 ? (int) (MyApplication.getHeightRatio() * 5) : 5);
        cursor.setLayoutParams(cursorParams);
        View cursorBase = rootView.findViewById(R.id.main_tab_cursor_base);
        RelativeLayout.LayoutParams baseParams = (RelativeLayout.LayoutParams) cursorBase.getLayoutParams();
        // Same rule for the base line with a factor and floor of 3: a ratio of 2.0 gives 6, and
        // 0.8 gives 2, which is raised to 3.
        baseParams.height = ((int) (MyApplication.getHeightRatio() * 3) > 3 ? (int) (MyApplication.getHeightRatio() * 3) : 3);
        cursorBase.setLayoutParams(baseParams);
        
        rootView.findViewById(R.id.tab_new_dynamic).setOnClickListener(this);
        rootView.findViewById(R.id.tab_predestination).setOnClickListener(this);

        updateTabColors(0);
	}
	
	/**
	 * Slides the cursor by whole slots of displayWidth / 3; on a display 1080 wide, going from tab
	 * 0 to tab 1 moves it from 0 to 360 over 300 ms.
	 */
	private void animateCursor(int oldIndex, int newIndex) {
		int width = MyApplication.getDisplayWidth() / 3;
	    Animation animation = new TranslateAnimation(oldIndex * width, newIndex * width, 0f, 0f);
	    // TranslateAnimation moves only the drawing, not the layout, so fillAfter keeps the cursor
	    // at its end offset, and the next slide must start there, which is why callers pass the
	    // stored selectedIndex as oldIndex.
	    animation.setFillAfter(true);
	    animation.setDuration(300);
	    cursor.startAnimation(animation);
	}

	/**
	 * The parameter shadows the field. 0 highlights the dynamic tab and any other value the
	 * predestination tab: brown background, selected text colour and active icon, with white,
	 * unselected colour and inactive icon on the other tab.
	 */
	private void updateTabColors(int selectedIndex) {
		Resources r = activity.getResources();
		if (selectedIndex == 0) {
        	int selectedColor = r.getColor(R.color.brown);
        	dynamicTab.setBackgroundColor(selectedColor);
        	ImageView newDynamicTabIcon = (ImageView) dynamicTab.findViewById(R.id.tab_new_dynamic_icon);
        	newDynamicTabIcon.setImageResource(R.drawable.newfeed_active);
        	int textTabSelectedColor = r.getColor(R.color.text_tab_selected);
        	TextView newDynamicText = (TextView) dynamicTab.findViewById(R.id.tab_new_dynamic_text);
        	newDynamicText.setTextColor(textTabSelectedColor);
        	
        	int white = r.getColor(R.color.white);
        	predestinationTab.setBackgroundColor(white);
        	ImageView predestinationIcon = (ImageView) predestinationTab.findViewById(R.id.tab_predestination_icon);
        	predestinationIcon.setImageResource(R.drawable.date_inactive);
        	int predestinationTextUnselectedColor = r.getColor(R.color.text_tab_unselected);
        	TextView predestinationText = (TextView) predestinationTab.findViewById(R.id.tab_predestination_text);
        	predestinationText.setTextColor(predestinationTextUnselectedColor);
        } else {
            int white = r.getColor(R.color.white);
        	dynamicTab.setBackgroundColor(white);
        	ImageView newDynamicTabIcon = (ImageView) dynamicTab.findViewById(R.id.tab_new_dynamic_icon);
        	newDynamicTabIcon.setImageResource(R.drawable.newfeed_inactive);
        	int textTabUnselectedColor = r.getColor(R.color.text_tab_unselected);
        	TextView newDynamicText = (TextView) dynamicTab.findViewById(R.id.tab_new_dynamic_text);
        	newDynamicText.setTextColor(textTabUnselectedColor);
        	
        	int selectColor = r.getColor(R.color.brown);
        	predestinationTab.setBackgroundColor(selectColor);
        	ImageView predestinationIcon = (ImageView) predestinationTab.findViewById(R.id.tab_predestination_icon);
        	predestinationIcon.setImageResource(R.drawable.date_active);
        	int predestinationTextselectedColor = r.getColor(R.color.text_tab_selected);
        	TextView predestinationText = (TextView) predestinationTab.findViewById(R.id.tab_predestination_text);
        	predestinationText.setTextColor(predestinationTextselectedColor);
        }
    }

	@Override
	public void onPageSelected(int index) {
		animateCursor(selectedIndex, index);
		selectedIndex = index;
		updateTabColors(selectedIndex);
		if (pageListener != null) {
			// False tells the listener the pager has already moved, so it must not set the current
			// item again.
			pageListener.onTabChanged(index, false);
		}
	}

	public void setPageListener(TabChangeListener listener) {
		pageListener = listener;
	}

	/**
	 * Any clicked view other than the dynamic tab counts as index 1, and nothing happens while no
	 * listener is set. State is updated before the listener runs, so the onPageSelected that
	 * follows its setCurrentItem sees the same old and new index.
	 */
	@Override
	public void onClick(View view) {
		if (pageListener != null) {
			int index;
			if(view.getId() == R.id.tab_new_dynamic){
				index = 0;
			}else{
				index = 1;
			}
			animateCursor(selectedIndex, index);
			selectedIndex = index;
			updateTabColors(selectedIndex);
			pageListener.onTabChanged(selectedIndex, true);
		}
	}
}
