/*
 * List adapter that shows Friend rows with icon, nickname, age, height and a like-state icon. It
 * keeps the list passed to its constructor by reference, so later changes to that list show up on
 * the next refresh. Rows are recycled, but child views are looked up again on each bind because
 * there is no view holder.
 */
package com.apps.ixianren.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.ixianren.MyApplication;
import com.apps.ixianren.views.CircleImageView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Friend;

import java.util.ArrayList;

public final class FavoriteFriendsAdapter extends BaseAdapter {
	Context context;
	ArrayList friends;
	
	public FavoriteFriendsAdapter(Context context, ArrayList friends){
		this.context = context;
		this.friends = friends;
	}
	
	public final int getCount() {
		return friends == null?0:friends.size();
	}

	/**
	 * No item object or stable id is exposed: getItem gives null and getItemId gives 0.
	 */
	public final Object getItem(final int position) {
		return null;
	}

	public final long getItemId(final int position) {
		return 0;
	}
	
	public final View getView(final int position, View view, final ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.favorite_friend_list_item, null);
		}
		final Friend friend = (Friend) friends.get(position);
		if (friend != null) {
		    CircleImageView iconView = (CircleImageView)view.findViewById(R.id.friend_icon);
		    if(!TextUtils.isEmpty(friend.getIconUrl())){
		    	// The image loader is fetched from the application object on each bind, with the
		    	// context cast to Activity, so this adapter needs an Activity context.
		    	MyApplication mainApplication = (MyApplication) context.getApplicationContext();
		    	mainApplication.getImageLoader((Activity) context).display(friend.getIconUrl(), iconView);
		    }else{
		    	iconView.setImageResource(R.drawable.default_user_img);
		    }
		    TextView name = (TextView)view.findViewById(R.id.friend_nickname);
		    name.setText(friend.getNickname());
		    
		    String age = context.getString(R.string.n_age, new Object[]{friend.getAge()});
		    TextView ageView = (TextView)view.findViewById(R.id.friend_age);
		    ageView.setText(age);
		    
		    String height = context.getString(R.string.n_height, new Object[]{friend.getHeight()});
		    TextView heightView = (TextView)view.findViewById(R.id.friend_height);
		    heightView.setText(height);
		    
		    ImageView likeStateView = (ImageView)view.findViewById(R.id.like_state);
		    int state = friend.getLikeState();
		    // State 0 shows the pending icon, 1 the reject icon, and any other value the accept
		    // icon.
		    if(state == 0){
		    	likeStateView.setImageResource(R.drawable.ico_pending);
		    }else if(state == 1){
		    	likeStateView.setImageResource(R.drawable.ico_reject);
		    }else{
		    	likeStateView.setImageResource(R.drawable.ico_accept);
		    }
			
		    
		}
		return view;
	}

}
