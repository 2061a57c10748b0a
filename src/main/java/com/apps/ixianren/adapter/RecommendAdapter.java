/*
 * Shows FriendData entries as selectable rows in recommend_list_item. Entries with a user id show
 * their head image, loaded at 100 pixels, and hide the initial and the phone line. Entries without
 * one get a blank avatar with the last character of the nickname, or else of the phone number,
 * drawn on it, plus a formatted phone line. setFriends copies the given entries into the adapter's
 * own list, and each row's choice button mirrors the entry's selected flag.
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

import com.apps.ixianren.common.ImageUrls;
import com.apps.ixianren.image.ImageLoader;
import com.apps.ixianren.views.CircleImageView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.FriendData;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加为好友
 */
public final class RecommendAdapter extends BaseAdapter {

	/**
	 * Created in the constructor and afterwards only refilled, so it is never null and a caller's
	 * list is never held.
	 */
	private List friends;
	private Context context;
	private ImageLoader imageLoader;

	public RecommendAdapter(Context context) {
		this.context = context;
		this.friends = new ArrayList();
		this.imageLoader = new ImageLoader((Activity) this.context, 100, 100, 0);
	}

	/**
	 * 设置朋友
	 */
	public final void setFriends(List friends) {
		// A null argument makes addAll throw NullPointerException; the adapter does not notify the
		// view itself.
		this.friends.clear();
		this.friends.addAll(friends);
	}

	@Override
	public final int getCount() {
		return this.friends != null ? this.friends.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the FriendData entry.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder = null;
		if (convertView == null) {
			// Inflated with no parent, so the root layout attributes in the XML are not turned
			// into layout params.
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.recommend_list_item, null);
			holder = new RecommendViewHolder();
			holder.icon = (CircleImageView) convertView
					.findViewById(R.id.recommend_icon);
			holder.iconName = (TextView) convertView
					.findViewById(R.id.recommend_icon_name);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.recommend_nickname);
			holder.phoneNumber = (TextView) convertView
					.findViewById(R.id.recommend_phonenumber);
			holder.choiceButton = (ImageView) convertView
					.findViewById(R.id.recommend_choice_btn);
			// The holder stored in the tag lets recycled rows skip the findViewById calls, as the
			// else branch shows.
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}

		// 内容
		if (this.friends != null && this.friends.size() > 0) {
			FriendData friend = (FriendData) this.friends.get(position);
			if (friend != null) {
				// 头像
				if (!TextUtils.isEmpty(friend.getUserId())) {
					if (!TextUtils.isEmpty(friend.getHeadUrl())) {
						String url = friend.getHeadUrl()
								+ ImageUrls.getImageSuffix(100);
						this.imageLoader.display(url, holder.icon);
					} else {
						holder.icon.setImageResource(R.drawable.default_user_img);
					}
					// Both are reset here because a recycled row may still show them from an entry
					// without a user id.
					holder.iconName.setVisibility(View.GONE);
					holder.phoneNumber.setVisibility(View.GONE);
				} else {
					// 无头像
					holder.icon.setImageResource(R.drawable.blank_user_img);
					holder.iconName.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(friend.getNickname())
							&& friend.getNickname().length() > 0) {
						// The last character is taken: a nickname of "Alice" has lastIndex 5, so
						// substring(4, 5) gives "e".
						int lastIndex = friend.getNickname().length();
						holder.iconName.setText(friend.getNickname().substring(
								lastIndex - 1, lastIndex));
					} else if (!TextUtils.isEmpty(friend.getPhoneNumber())
							&& friend.getPhoneNumber().length() > 0) {
						int lastIndex = friend.getPhoneNumber().length();
						holder.iconName.setText(friend.getPhoneNumber().substring(
								lastIndex - 1, lastIndex));
					}
					holder.phoneNumber.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(friend.getPhoneNumber())) {

						holder.phoneNumber.setText(this.context.getString(
								R.string.n_phonenumber, friend.getPhoneNumber()));
					} else {
						// A missing number still fills the format, with "-" in its place.
						holder.phoneNumber.setText(this.context.getString(
								R.string.n_phonenumber, "-"));
					}
				}

				// 昵称
				holder.nickname.setText(friend.getNickname());

				// 是否选择
				if (friend.isSelected()) {
					holder.choiceButton.setSelected(true);
				} else {
					holder.choiceButton.setSelected(false);
				}
			}
		}
		return convertView;
	}

}
