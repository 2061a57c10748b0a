/*
 * Builds the main app-name tab: a pager holding a DynamicPage at index 0 and a PredestinationPage
 * at index 1, with an XianrenTabBar drawn into the tabs container. The tab bar follows page
 * changes as the pager's listener, and an XianrenPageListener moves the pager when a tab is
 * tapped.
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

public final class XianrenPage extends TabPage {
	/**
	 * Package-private so XianrenPageListener can set the current item.
	 */
	MyViewPager viewPager;
	private XianrenTabBar tabBar;
	
	private DynamicPage dynamicPage;
	private PredestinationPage predestinationPage;

	public XianrenPage(Activity parent) {
		super(parent);
		
		ViewGroup rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.tab_xianren, null);
		setRoot(rootView);
		
		TitleView titleView = (TitleView) root.findViewById(R.id.title_view);
		titleView.getTitleText().setVisibility(View.VISIBLE);
		titleView.getTitleText().setText(R.string.app_name);
		
		dynamicPage = new DynamicPage(activity);
		predestinationPage = new PredestinationPage(activity);
		
		viewPager = (MyViewPager) root.findViewById(R.id.viewpager);
        ArrayList<View> pages = new ArrayList<View>();
        pages.add(dynamicPage.getRoot());
        pages.add(predestinationPage.getRoot());
        viewPager.disableSwipe();
        viewPager.setAdapter(new ImagePagerAdapter(pages));
        viewPager.setCurrentItem(0);

		ViewGroup containerView = (ViewGroup) root.findViewById(R.id.tabs_container);
		tabBar = new XianrenTabBar((MainActivity) activity, containerView);
		viewPager.setOnPageChangeListener(tabBar);
		tabBar.setPageListener(new XianrenPageListener(this));
	}
	
	@Override
	public void onShow() {
		super.onShow();
		// Only the dynamic page reloads on show; the predestination page keeps its current cards
		// until its own filter or empty-deck handling loads more.
		dynamicPage.reload();
	}

}
