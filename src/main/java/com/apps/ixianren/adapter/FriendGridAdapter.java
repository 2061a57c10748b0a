/*
 * Builds one circular avatar view per friend for a grid, starting from a default image and asking
 * the image loader to replace it with the friend's head picture when a URL is present.
 */
package com.apps.ixianren.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apps.ixianren.image.ImageLoader;
import com.apps.ixianren.views.NonTouchCircleImageView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Friend;

import java.util.List;

public final class FriendGridAdapter extends ItemAdapter{

	private List friends;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	public FriendGridAdapter(Context context, List friends) {
		super(context, friends);
		this.inflater = LayoutInflater.from(context);
		this.friends = friends;
		// The context is cast to Activity here, so this adapter must be created with an Activity
		// context.
		this.imageLoader = new ImageLoader((Activity) this.context, 300, 300, 0);
	}

	@Override
	public View createItemView(int position, ViewGroup container) {
        // A fresh view is built on every call, since createItemView receives no recycled view.
        NonTouchCircleImageView itemView = new NonTouchCircleImageView(context);
        itemView.setImageResource(R.drawable.default_user_img);
		itemView.setFocusable(false);
		// A position beyond the list leaves the cell showing only the default image.
		if ((this.friends != null) && (this.friends.size() > 0)
				&& (position < this.friends.size())) {
			Friend friend = (Friend) this.friends.get(position);
			String headUrl = friend.getHeadUrl();
			if (!TextUtils.isEmpty(headUrl)) {

				imageLoader.display(headUrl,
						itemView);
			}
		}

		return itemView;
	}

}
