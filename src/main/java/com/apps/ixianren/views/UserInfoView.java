/*
 * Shows a user's gender, age, height and phone number from a UserDetail, with an optional mask
 * that hides the number. The constructor inflates the layout into this view. bindUserDetail fills
 * the text views and puts a placeholder in place of each missing value. setPhoneNumberMasked
 * switches between the number and its mask.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.UserDetail;

public class UserInfoView extends RelativeLayout {
	
	protected Context context;
	protected ViewGroup contentView;

	public UserInfoView(Context context) {
		this(context, null);
	}
	
	public UserInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		this.context = context;
		// With attachToRoot true, inflate returns the root, so contentView is this view and later
		// lookups search its inflated children.
		this.contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.user_info_view, this, true);
	}
	
	private TextView getPhoneNumberView() {
		return (TextView) this.contentView.findViewById(R.id.user_info_phonenum);
	}
	
	private LinearLayout getPhoneMaskView() {
		return (LinearLayout) this.contentView.findViewById(R.id.user_info_phonenum_mask);
	}
	
	public final void bindUserDetail(UserDetail userDetail) {
		// A null detail leaves every view as it was.
		if (userDetail != null) {
			String gender = this.context.getString(R.string.male);
			// An empty gender shows the male string.
			if (!TextUtils.isEmpty(userDetail.getGender())) {
				gender = userDetail.getGender();
			}
				
			((TextView) this.contentView.findViewById(R.id.user_info_gender)).setText(gender);
			
			String ageString = this.context.getString(R.string.n_age, "-");
			// Negative values show "-" through the same format string; zero is shown as a number,
			// so age 0 reads as 0 rather than as missing.
			if (userDetail.getAge() >= 0) {
				ageString = this.context.getString(R.string.n_age, userDetail.getAge());
			}
			
			((TextView) this.contentView.findViewById(R.id.user_info_age)).setText(ageString);
			
			String heightString = this.context.getString(R.string.n_height, "-");
			if (userDetail.getHeight() >= 0) {
				heightString = this.context.getString(R.string.n_height, userDetail.getHeight());
			}

			((TextView) this.contentView.findViewById(R.id.user_info_height)).setText(heightString);
			
			String phoneNumber = "-";
			if (!TextUtils.isEmpty(userDetail.getPhone())) {
				phoneNumber = userDetail.getPhone();
			}
			this.getPhoneNumberView().setText(phoneNumber);
		}
	}
	
	public final void setPhoneNumberMasked(boolean masked) {
		// After each call exactly one of the number and the mask is visible.
		if (masked) {
			this.getPhoneNumberView().setVisibility(View.GONE);
			this.getPhoneMaskView().setVisibility(View.VISIBLE);
		} else {
			this.getPhoneNumberView().setVisibility(View.VISIBLE);
			this.getPhoneMaskView().setVisibility(View.GONE);
		}
	}
}
