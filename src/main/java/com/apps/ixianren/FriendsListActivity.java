/*
 * Shows a friends list whose title depends on whether a user ID was passed; a list passed in the
 * "friends" extra is shown as is with pulling turned off, otherwise FriendsListView searches by
 * the user ID and pulling stays on.
 */
package com.apps.ixianren;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.apps.ixianren.views.FriendsListView;
import com.apps.ixianren.views.TitleView;
import com.julymobile.xianqiu.R;

import java.util.ArrayList;

public class FriendsListActivity extends MyActivity implements View.OnClickListener {
	private String userId;
	private ArrayList friends;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_myfriends);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userId = extras.getString("userId");
			friends = extras.getParcelableArrayList("friends");
		}
		
		TitleView titleView = (TitleView)findViewById(R.id.title_view);
		titleView.getTitleText().setVisibility(View.VISIBLE);
		// The title depends only on whether userId is non-empty, not on whether a list was passed.
		if (!TextUtils.isEmpty(userId)) {
			titleView.getTitleText().setText(R.string.friends_friends_list);
		} else {
			titleView.getTitleText().setText(R.string.new_friends_list);
		}
		
		titleView.getBackButton().setVisibility(View.VISIBLE);
		titleView.getBackButton().setOnClickListener(this);
		
		FriendsListView friendsView = (FriendsListView)findViewById(R.id.friends_list_view);
		if (friends != null) {
			friendsView.setItems(friends);
			friendsView.setPullEnabled(false);
		} else {
			// userId may be null here when the intent had no extras.
			friendsView.search(userId);
			friendsView.setPullEnabled(true);
		}
	}

}
