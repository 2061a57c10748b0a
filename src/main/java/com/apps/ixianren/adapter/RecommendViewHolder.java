/*
 * Holds one row's child views so RecommendAdapter binds recycled rows without repeated lookups.
 */
package com.apps.ixianren.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.apps.ixianren.views.CircleImageView;

final class RecommendViewHolder {
	CircleImageView icon;
	TextView iconName;
	TextView nickname;
	TextView phoneNumber;
	ImageView choiceButton;
}
