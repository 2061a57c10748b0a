/*
 * Builds the friends tab: a titled page with an add button and a friends list. The list runs
 * search with a null query once when built and again on every onShow, so each return to the tab
 * repeats the search.
 */
package com.apps.ixianren.home;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.apps.ixianren.views.FriendsListView;
import com.apps.ixianren.views.InvitePopup;
import com.apps.ixianren.views.TitleView;
import com.julymobile.xianqiu.R;

public final class MyFriendsPage extends TabPage implements OnClickListener {
	private FriendsListView friendsListView;
	
	public MyFriendsPage(Activity parent) {
		super(parent);
		
		ViewGroup rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.tab_myfriends, null);
		setRoot(rootView);
		
		TitleView titleView = (TitleView) rootView.findViewById(R.id.title_view);
		titleView.getTitleText().setVisibility(View.VISIBLE);
		titleView.getTitleText().setText(R.string.friends_list);
		titleView.getAddButton().setVisibility(View.VISIBLE);
		titleView.getAddButton().setOnClickListener(this);

		friendsListView = (FriendsListView) rootView.findViewById(R.id.friends_list_view);
		// The cast gives the null literal the type String, so the call resolves to a search method
		// taking a String.
		friendsListView.search((String) null);
	}
	
    @Override
    public void onShow() {
        super.onShow();
        friendsListView.search((String) null);
    }
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_btn:
			// The invite popup is anchored to the friends root layout at bottom centre with no
			// offset.
			new InvitePopup(activity, null, null, false, false, null).showAtLocation((View) root.findViewById(R.id.friends_root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}
}
