/*
 * Builds a full-width bottom popup from invite_popup_view. Its buttons share through the
 * application's getWeixinManager(), open the recommend list, or cancel, and every button press
 * dismisses the popup. The constructor picks which buttons show from isProfileShare, agreeShared
 * and phone. When headUrl is not empty, it hands itself to a PopupImageTask, which can reach the
 * package-visible imageBytes and bitmap fields. A share passes bitmap as it stands when the button
 * is pressed, so it is null until something sets it.
 */
package com.apps.ixianren.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.apps.ixianren.MyApplication;
import com.apps.ixianren.common.Navigator;
import com.julymobile.xianqiu.R;

/**
 * Bottom popup that sends an invite, or a user's profile, to a WeChat chat or to WeChat Moments.
 * For a profile whose phone is given it also offers to recommend that user to several friends.
 * A profile is sent to WeChat only when its owner agreed to share it.
 */
public final class InvitePopup extends PopupWindow implements OnClickListener, OnTouchListener {
	private Activity activity;
	private View popupView;
	private String userId;
	private String phone;
	private boolean isProfileShare;
	/** The head image, as PopupImageTask downloads it, and its thumbnail. */
	byte[] imageBytes;
	Bitmap bitmap;

	public InvitePopup(Activity activity, String userId, String phone, boolean isProfileShare, boolean agreeShared, String headUrl) {
		super(activity);
		this.activity = activity;
		this.userId = userId;
		this.phone = phone;
		this.isProfileShare = isProfileShare;

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popupView = inflater.inflate(R.layout.invite_popup_view, null);
		// The share buttons show for a plain invite, and for a profile only when agreeShared is
		// true; isProfileShare true with agreeShared false hides both.
		int shareVisibility = !isProfileShare || agreeShared ? View.VISIBLE : View.GONE;
		this.popupView.findViewById(R.id.invite_weixin_btn).setVisibility(shareVisibility);
		this.popupView.findViewById(R.id.invite_moments_btn).setVisibility(shareVisibility);
		// The recommend button is only ever made visible here; otherwise it keeps the visibility
		// the layout gives it.
		if (isProfileShare && !TextUtils.isEmpty(phone))
			this.popupView.findViewById(R.id.invite_recommend_btn).setVisibility(View.VISIBLE);
		this.popupView.findViewById(R.id.invite_weixin_btn).setOnClickListener(this);
		this.popupView.findViewById(R.id.invite_moments_btn).setOnClickListener(this);
		this.popupView.findViewById(R.id.invite_recommend_btn).setOnClickListener(this);
		this.popupView.findViewById(R.id.invite_cancel_btn).setOnClickListener(this);
		// Touches anywhere on the content view go to onTouch, which closes the popup when a tap
		// ends above the panel.
		this.popupView.setOnTouchListener(this);

		this.setContentView(this.popupView);
		// Focusable, so the popup receives key input such as Back while it is shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable for outside touches and Back to dismiss it.
		this.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.popup_root_view_bg)));
		if (!TextUtils.isEmpty(headUrl))
			new PopupImageTask(this).execute(headUrl);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.invite_weixin_btn:
		// The first argument is true only for the moments button, so this one call serves both
		// share buttons.
		case R.id.invite_moments_btn:
			((MyApplication) this.activity.getApplication()).getWeixinManager().share(view.getId() == R.id.invite_moments_btn,
					this.isProfileShare, this.userId, this.bitmap);
			break;
		case R.id.invite_recommend_btn:
			Navigator.openRecommendList(this.activity, this.userId, this.phone, null, true);
			break;
		// Cancel and any other id reach only the dismiss below.
		default:
			break;
		}
		this.dismiss();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// An ACTION_UP above the panel dismisses the popup, and every touch is consumed.
		if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < this.popupView.findViewById(R.id.invite_pop_layout).getTop())
			this.dismiss();
		return true;
	}
}
