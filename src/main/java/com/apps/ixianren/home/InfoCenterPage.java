/*
 * Builds the message-center tab: a title, a pager holding an InteractionPage and a MessagePage,
 * and an InfoCenterTabBar drawn into the tabs container. The tab bar is the pager's page-change
 * listener. Its tab listener, an InfoCenterPageListener, moves the pager when a tab is picked, so
 * the bar and the pager follow each other in both directions. Each onShow reloads both sub-pages.
 */
package com.apps.ixianren.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.apps.ixianren.MainActivity;
import com.apps.ixianren.adapter.ImagePagerAdapter;
import com.apps.ixianren.views.MyViewPager;
import com.apps.ixianren.views.TitleView;
import com.julymobile.xianqiu.R;

import java.util.ArrayList;

public final class InfoCenterPage extends TabPage {
	/**
	 * Package-private so InfoCenterPageListener can switch pages through it.
	 */
	MyViewPager viewPager;
    private InfoCenterTabBar tabBar;
    
    private InteractionPage interactionPage;
	private MessagePage messagePage;
	
	public InfoCenterPage(Activity parent) {
		super(parent);
		
		ViewGroup rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.tab_info_center, null);
		setRoot(rootView);
		
		TitleView titleView = (TitleView) root.findViewById(R.id.title_view);
		titleView.getTitleText().setVisibility(View.VISIBLE);
		titleView.getTitleText().setText(R.string.message_center);
		
		interactionPage = new InteractionPage(activity);
        messagePage = new MessagePage(activity);
        
        viewPager = (MyViewPager) root.findViewById(R.id.viewpager);
        // List order sets the index each tab maps to: 0 is interactionPage, 1 is messagePage.
        ArrayList<View> pages = new ArrayList<View>();
        pages.add(interactionPage.getRoot());
        pages.add(messagePage.getRoot());
        viewPager.disableSwipe();
        viewPager.setAdapter(new ImagePagerAdapter(pages));
        viewPager.setCurrentItem(0);

		ViewGroup containerView = (ViewGroup) root.findViewById(R.id.tabs_container);
		tabBar = new InfoCenterTabBar((MainActivity) activity, containerView);
		// The same tab bar object is both the pager's listener here and the source of tab events
		// below, which ties the two directions together.
		viewPager.setOnPageChangeListener(tabBar);
		tabBar.setTabListener(new InfoCenterPageListener(this));
	}
	
	@Override
	public void onShow() {
		super.onShow();
		// Both sub-pages reload on every show, not only the one currently displayed.
		interactionPage.reload();
		messagePage.reload();
	}
}
