/*
 * Shows a full-screen translucent two-button dialog, reusing the tag dialog layout, that either
 * cancels or opens ComplaintActivity for one piece of content. The id and type given to the
 * constructor are kept until the right button is pressed. They then go into the launch intent as
 * the contentId and contentType extras. Views are looked up and labelled in onCreate, so they
 * exist only once the dialog has been created for showing.
 */
package com.apps.ixianren.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.ixianren.ComplaintActivity;
import com.julymobile.xianqiu.R;

public final class ComplaintDialog extends Dialog implements android.view.View.OnClickListener {
	private Context context;
	private String contentId;
	private String contentType;
	
	private LinearLayout leftButton;
	private LinearLayout rightButton;
	private TextView tagTextView;
	private TextView leftIcon;
	private TextView rightIcon;
	private TextView leftText;
	private TextView rightText;
	
	public ComplaintDialog(Context context, String cntId, String cntType) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.contentId = cntId;
		this.contentType = cntType;
	}
	
	public void onClick(View view) {
		int id = view.getId();
		switch(id) {
		case R.id.btn_left:
			this.dismiss();
			break;
		case R.id.btn_right:
			// The complaint screen opens only when both id and type are non-empty; the dialog is
			// dismissed either way.
			if(!TextUtils.isEmpty(this.contentId) && !TextUtils.isEmpty(this.contentType)) {
				Intent intent = new Intent();
				intent.setClass(this.context, ComplaintActivity.class);
				intent.putExtra("contentId", this.contentId);
				intent.putExtra("contentType", this.contentType);
				this.context.startActivity(intent);
			}
			this.dismiss();
            break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tag_dialog);		
		
		this.tagTextView = (TextView)this.findViewById(R.id.tag_txt);
		this.leftButton = (LinearLayout)this.findViewById(R.id.btn_left);
		this.rightButton = (LinearLayout)this.findViewById(R.id.btn_right);
		this.leftIcon = (TextView)this.findViewById(R.id.btn_left_icon);
		this.leftText = (TextView)this.findViewById(R.id.btn_left_txt);
		this.rightIcon = (TextView)this.findViewById(R.id.btn_right_icon);
		this.rightText = (TextView)this.findViewById(R.id.btn_right_txt);
		
		this.leftButton.setOnClickListener(this);
		this.rightButton.setOnClickListener(this);
		// The layout's tag text is not used here, so it is hidden and the two buttons are
		// relabelled as cancel and complaint.
		tagTextView.setVisibility(View.GONE);
		leftText.setText(R.string.cancel);
		leftIcon.setBackgroundResource(R.drawable.ico_cancel);
		rightText.setText(R.string.complaint);
		rightText.setTextColor(this.context.getResources().getColor(R.color.complaint_txt_color));
		rightIcon.setBackgroundResource(R.drawable.ico_comp);
		
		View dlgView = this.findViewById(R.id.tag_dialog_layout);
		// Touches that reach the root layout rather than a button dismiss the dialog on release.
		dlgView.setOnTouchListener(new ComplaintTouchListener(this)); 
	}	
}
