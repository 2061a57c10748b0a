/*
 * List adapter that shows FriendData rows with a 100-pixel circular icon, nickname, age, height
 * and tag and question counts. Unlike the answer and complaint adapters, it keeps the list passed
 * to setFriends by reference and does not copy it. Rows are recycled through a FriendViewHolder
 * kept in the view tag.
 */
package com.apps.ixianren.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.ixianren.common.ImageUrls;
import com.apps.ixianren.image.ImageLoader;
import com.apps.ixianren.views.CircleImageView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.FriendData;

import java.util.ArrayList;
import java.util.List;

public final class FriendsListAdapter extends BaseAdapter {
	private Context context = null;
	private List friends = null;
	private ImageLoader imageLoader;

	public FriendsListAdapter(final Context context) {
		this.context = context;
		this.friends = new ArrayList();
		// The loader is sized 100 by 100, the same size as the suffix appended to icon URLs in
		// getView.
		imageLoader = new ImageLoader((Activity) this.context, 100, 100, 0);
	}
	
	/**
	 * Replaces the list reference; a null list makes getCount return 0. The list view is not
	 * notified here.
	 */
	public final void  setFriends(final List friends) {
		this.friends = friends;
	}
	
	public final int getCount() {
		return (friends != null ? friends.size() : 0);
	}

	/**
	 * Returns the position, not the FriendData.
	 */
	public final Object getItem(final int position) {
		return position;
	}

	public final long getItemId(final int position) {
		return position;
	}
	
	public final View getView(final int position, View view, final ViewGroup viewGroup) {
		final FriendViewHolder holder;
		// Child views are looked up once per inflated row; recycled rows reuse the cached holder.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.friend_list_item, null);
			holder = new FriendViewHolder(this);
			holder.iconView = (CircleImageView) view.findViewById(R.id.friend_icon);
			holder.nicknameView = (TextView) view.findViewById(R.id.friend_nickname);
			holder.ageView = (TextView) view.findViewById(R.id.friend_age);
			holder.heightView = (TextView) view.findViewById(R.id.friend_height);
			holder.tagCountView = (TextView) view.findViewById(R.id.friend_tag_count);
			holder.questionCountView = (TextView) view.findViewById(R.id.friend_question_count);
			view.setTag(holder);
		} else {
			holder = (FriendViewHolder) view.getTag();
		}
		if (friends != null && friends.size() > 0) {
			final FriendData data = (FriendData) friends.get(position);
			if (data != null) {
				// With no icon URL the default image is shown, which also replaces a recycled
				// row's old icon.
				if (!TextUtils.isEmpty(data.getIconUrl())) {
					final String imageUrl = data.getIconUrl() + ImageUrls.getImageSuffix(100);
					imageLoader.display(imageUrl, holder.iconView);
				} else {
					holder.iconView.setImageResource(R.drawable.default_user_img);
				}
				holder.nicknameView.setText(data.getNickname());
				String age = null;
				// An empty age is shown as the n_age string filled with a dash, and height below
				// works the same way.
				if (!TextUtils.isEmpty(data.getAge())) {
					age = context.getString(R.string.n_age, new Object[]{data.getAge()});
				} else {
					age = context.getString(R.string.n_age, new Object[]{"-"});
				}
				holder.ageView.setText(age);
				
				String height = null;
				if (!TextUtils.isEmpty(data.getHeight())) {
					height = context.getString(R.string.n_height, new Object[]{data.getHeight()});
				} else {
					height = context.getString(R.string.n_height, new Object[]{"-"});
				}
				holder.heightView.setText(height);
				holder.tagCountView.setText(data.getTagCount());
				holder.questionCountView.setText(data.getQuestionCount());
			}
		}
		return view;
	}
}
