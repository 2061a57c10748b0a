/*
 * Builds the info centre's tab bar inside a given container and keeps three things in step:
 * selectedIndex, the tab highlight, and the sliding cursor. A ViewPager drives it through
 * onPageSelected, and the user through taps on either tab. Both paths animate from the old index,
 * store the new one, recolour both tabs, then notify the TabChangeListener. Taps do nothing until
 * setTabListener has been called, while page selections update the bar either way.
 */
package com.apps.ixianren.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.ixianren.MainActivity;
import com.apps.ixianren.MyApplication;
import com.apps.ixianren.listener.TabChangeListener;
import com.julymobile.xianqiu.R;

/**
 * Two-tab bar (interaction and message) with a cursor that slides under the selected tab.
 */
public final class InfoCenterTabBar
	extends ViewPager.SimpleOnPageChangeListener implements View.OnClickListener
{
	/**
	 * Highlighted tab, 0 interaction and 1 message; it is also the start slot of the next cursor
	 * animation.
	 */
	private int selectedIndex = 0;
	private MainActivity activity;
	/**
	 * Null until setTabListener; it gates onClick but is optional for onPageSelected.
	 */
	private TabChangeListener tabListener;
	private View interactionTab;
	private View messageTab;
	private View cursor;

	public InfoCenterTabBar(MainActivity activity, ViewGroup container) {
		this.activity = activity;
		
		// Inflated without a parent, so the layout root's own params are dropped and the
		// MATCH_PARENT params given to addView apply instead.
		View v = activity.getLayoutInflater().inflate(R.layout.message_center_tabs, null);
		container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		this.interactionTab = v.findViewById(R.id.tab_interaction);
		this.messageTab = v.findViewById(R.id.tab_message);
		this.cursor = v.findViewById(R.id.main_tab_cursor);
		
	    // The cast requires the cursor's parent to be a RelativeLayout; any other parent type
	    // throws ClassCastException here.
	    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) cursor.getLayoutParams();
	    // The cursor width is a third of MyApplication.getDisplayWidth(). animateCursor uses the
	    // same width, so the two must stay in step.
	    p.width = MyApplication.getDisplayWidth() / 3;
	    // Height is 5 × getHeightRatio(), truncated, with a minimum of 5 px: 1.5 gives 7, and 0.75
	    // gives 3, which is raised to 5.
	    p.height = (int)(5 * MyApplication.getHeightRatio()) > 5 ? (int)(5 * MyApplication.getHeightRatio()) : 5;
	    cursor.setLayoutParams(p);
	    
	    View base = v.findViewById(R.id.main_tab_cursor_base);
	    RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams)base.getLayoutParams();
	    // Same rule with a base of 3 and a minimum of 3 px.
	    p2.height = (int)(3 * MyApplication.getHeightRatio()) > 3 ? (int)(3 * MyApplication.getHeightRatio()) : 3;
	    base.setLayoutParams(p2);
		
		// Both tabs share this object as click listener; onClick tells them apart by view id.
		v.findViewById(R.id.tab_interaction).setOnClickListener(this);
		v.findViewById(R.id.tab_message).setOnClickListener(this);

		// Starts with the interaction tab highlighted to match selectedIndex 0, and with the
		// cursor unmoved at x 0.
		updateTabColors(0);
	}

	/**
	 * Each call builds a fresh animation that starts at oldIndex × width, not where a running
	 * animation has got to, so a quick second change jumps back to the old slot first.
	 */
	private void animateCursor(int oldIndex, int newIndex)
	{
		int width = MyApplication.getDisplayWidth() / 3;
		// Slides from width × old to width × new. With a width of 240, moving from index 0 to 1
		// goes from 0 to 240 px.
		TranslateAnimation animation = new TranslateAnimation(width * oldIndex,
				width * newIndex, 0.0F, 0.0F);

		// TranslateAnimation only shifts the drawing, so fillAfter keeps the cursor under the new
		// tab once the animation ends.
		animation.setFillAfter(true);
		animation.setDuration(300L);
		cursor.startAnimation(animation);

	}

	/**
	 * Sets background, icon and text colour of both tabs on every call, so the result depends only
	 * on index and never on the previous state.
	 */
	private void updateTabColors(int index)
	{
		int brown = activity.getResources().getColor(R.color.brown);
		int white = activity.getResources().getColor(R.color.white);

		int darkText = this.activity.getResources().getColor(R.color.text_tab_selected);
		int lightText = this.activity.getResources().getColor(R.color.text_tab_unselected);
		// Index 0 highlights the interaction tab, and any other value highlights the message tab.
		if (index == 0)
		{
			this.interactionTab.setBackgroundColor(brown);
			((ImageView)this.interactionTab.findViewById(R.id.tab_interaction_icon)).setImageResource(R.drawable.interact_active);
			
			((TextView)this.interactionTab.findViewById(R.id.tab_interaction_text)).setTextColor(darkText);
			this.messageTab.setBackgroundColor(white);
			((ImageView)this.messageTab.findViewById(R.id.tab_message_icon)).setImageResource(R.drawable.news_inactive);
			
			((TextView)this.messageTab.findViewById(R.id.tab_message_text)).setTextColor(lightText);
		} else {
			this.interactionTab.setBackgroundColor(white);
			((ImageView)this.interactionTab.findViewById(R.id.tab_interaction_icon)).setImageResource(R.drawable.interact_inactive);
			
			((TextView)this.interactionTab.findViewById(R.id.tab_interaction_text)).setTextColor(lightText);
			this.messageTab.setBackgroundColor(brown);
			((ImageView)this.messageTab.findViewById(R.id.tab_message_icon)).setImageResource(R.drawable.news_active);
			
			((TextView)this.messageTab.findViewById(R.id.tab_message_text)).setTextColor(darkText);
		}
	}

	@Override
	public final void onPageSelected(int position)
	{
		// Selections arriving here are passed on with false, unlike clicks in onClick, which pass
		// true.
		animateCursor(this.selectedIndex, position);
		// Stored before recolouring so updateTabColors and the next animation both see the new
		// index.
		this.selectedIndex = position;
		updateTabColors(selectedIndex);
		if (tabListener != null)
		{
		    tabListener.onTabChanged(position, false);
		}
	}

	/**
	 * Replaces any earlier listener; passing null turns taps off again, while page selections
	 * still update the bar.
	 */
	public final void setTabListener(TabChangeListener listener)
	{
		tabListener = listener;
	}

	@Override
	public final void onClick(View view)
	{
		// Clicks are ignored entirely until a listener has been set.
		if (tabListener != null)
		{
			int i = 0;
			// Any view other than tab_interaction counts as index 1.
			if (view.getId() != R.id.tab_interaction)
				i = 1;
			// There is no check for the tab that is already selected: tapping it animates in place
			// and notifies the listener again.
			animateCursor(selectedIndex, i);
			selectedIndex = i;
			updateTabColors(selectedIndex);
			// The bar itself never changes the ViewPager's page on a tap; it only reports the new
			// index.
			tabListener.onTabChanged(selectedIndex, true);
		}
	}
}
