/*
 * Builds the four main tab pages, puts their root views into the view pager in array order and
 * links the pager to a MainPagesTabBar. Swiping is off, so pages change only when a tab is
 * clicked: MainTabListener then selects the pager item and calls onShow on that page. The
 * remaining methods forward user data to the settings page, or call onShow on one page or on all
 * of them.
 */
package com.apps.ixianren.home;

import android.app.Activity;
import android.view.ViewGroup;

import com.apps.ixianren.MainActivity;
import com.apps.ixianren.views.MyViewPager;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.UserDetail;

import java.util.ArrayList;

public final class MainPagesController extends Page
{
	private XianrenPage xianrenPage;
	/**
	 * Entries must stay in the same order as the views list below, because pager and tab indices
	 * pick a page from this array. Every page must extend TabPage.
	 */
	TabPage[] pages;
	MyViewPager pager;
	private MainPagesTabBar tabBar;
	private MyFriendsPage myFriendsPage;
	private InfoCenterPage infoCenterPage;
	private SettingsPage settingsPage;

	public MainPagesController(Activity activity) {
		super(activity);
		
		this.pages = new TabPage[4];
		
		this.xianrenPage = new XianrenPage(activity);
        this.myFriendsPage = new MyFriendsPage(activity);
        this.infoCenterPage = new InfoCenterPage(activity);
        this.settingsPage = new SettingsPage(activity);
        
	    this.pages[0] = this.xianrenPage;
		this.pages[1] = this.myFriendsPage;
		this.pages[2] = this.infoCenterPage;
		this.pages[3] = this.settingsPage;
		this.pager = ((MyViewPager)activity.findViewById(R.id.main_viewpager));
		
        ArrayList<ViewGroup> views = new ArrayList<ViewGroup>();
        
        views.add(this.xianrenPage.getRoot());
        views.add(this.myFriendsPage.getRoot());
        views.add(this.infoCenterPage.getRoot());
        views.add(this.settingsPage.getRoot());
		
		// Swiping is turned off, so the current page changes only through the tab bar.
		this.pager.disableSwipe();
		this.pager.setAdapter(new MainPagerAdapter(this, views));
		this.pager.setCurrentItem(0);
		ViewGroup container = (ViewGroup)activity.findViewById(R.id.main_tabs_container);
		this.tabBar = new MainPagesTabBar((MainActivity)activity, container);
		// The tab bar is told of pager changes, and MainTabListener carries tab clicks back to
		// this controller.
		this.pager.setOnPageChangeListener(this.tabBar);
		this.tabBar.setPageListener(new MainTabListener(this));
	}
	
	public final void refreshCurrentPage()
	{
		int idx = this.pager.getCurrentItem();
		// The bounds check guards against an index outside the four pages.
		if (idx >= 0 && idx < this.pages.length)
		    this.pages[idx].onShow();	
	}
	
	public final void updateUser(UserDetail userDetail)
	{
		if (this.settingsPage != null)
			this.settingsPage.bindUserDetail(userDetail);
	}

	public final void updateImageCount(int count)
	{
		if (this.settingsPage != null)
			this.settingsPage.updateImageCount(count);
	}
	
	public final void refreshAll()
	{
		// Calls onShow on every page in array order, whether or not it is the page on screen.
		for (int i = 0; i < this.pages.length; i++)
		{
			this.pages[i].onShow();
		}
	}
}
