/*
 * Shows a list of friends handed over in the "fateFriends" extra and opens the tapped friend's
 * profile; nothing is loaded here, so the list shows exactly what the caller passed.
 */
package com.apps.ixianren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.apps.ixianren.adapter.FavoriteFriendsAdapter;
import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.views.TitleView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Friend;

import java.util.ArrayList;

public class FavoriteFriendsActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	PullToRefreshListView favoriteList;
	FavoriteFriendsAdapter favoriteAdapter;
	
	ArrayList friends;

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
		setContentView(R.layout.favorite_friends_listview);
		
		Intent intent = getIntent();
		// Null when the extra is absent; onItemClick checks for that before indexing.
		friends = intent.getParcelableArrayListExtra("fateFriends");
		
		TitleView titleView = (TitleView)findViewById(R.id.title_view);
		titleView.getTitleText().setVisibility(View.VISIBLE);
		titleView.getTitleText().setText(R.string.my_favorite);
		titleView.getBackButton().setVisibility(View.VISIBLE);
		titleView.getBackButton().setOnClickListener(this);
		
		favoriteList = (PullToRefreshListView)findViewById(R.id.favorite_list);
		favoriteList.q();
		
		favoriteAdapter = new FavoriteFriendsAdapter(this, friends);
		favoriteList.setAdapter(favoriteAdapter);
		
		favoriteList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (friends != null) {
			// Item positions run one ahead of the friends list, so position 1 opens friends index
			// 0 and position 0 opens nothing.
			if ((position - 1) >= 0
					& (position - 1) < friends.size()) {
				Friend friend = (Friend)friends.get(position - 1);
				Navigator.openUserProfile(this, friend.getUserId(), false);
			}
		}
	}
}
