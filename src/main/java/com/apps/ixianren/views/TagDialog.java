/*
 * A translucent, title-less dialog that shows one tag with its agree and disagree counts and two
 * buttons. Either button passes the tag, that button's fixed choice string and the constructor's
 * position to the OnTagChoiceListener, then closes the dialog. A touch released on the dialog
 * layout also closes it.
 */
package com.apps.ixianren.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Tag;

public final class TagDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private OnTagChoiceListener listener;
	private LinearLayout leftButton;
	private LinearLayout rightButton;
	private TextView tagText;
	private TextView leftIcon;
	private TextView leftText;
	private TextView rightIcon;
	private TextView rightText;
	private int position;
	private Tag tag;
	
	
	/**
	 * Views are looked up in onCreate, so they are null until the dialog is first shown.
	 */
	public TagDialog(Context context, final Tag tag, int position) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.position = position;
		this.tag = tag;
		
	}
	
	public void setListener(OnTagChoiceListener listener) {
		this.listener = listener;
	}


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Without a listener or a tag the click does nothing and the dialog stays open.
			if(listener != null) {
				if(tag != null) {
					listener.onChoice(tag, "11", position);
					dismiss();
				}
			}
			
			break;
		case R.id.btn_right:
			if(listener != null) {
				if(tag != null) {
					listener.onChoice(tag, "12", position);
					dismiss();
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tag_dialog);
		
		tagText = (TextView)findViewById(R.id.tag_txt);
		
		leftButton = (LinearLayout)findViewById(R.id.btn_left);
		rightButton = (LinearLayout)findViewById(R.id.btn_right);
		
		leftIcon = (TextView)findViewById(R.id.btn_left_icon);
		leftText = (TextView)findViewById(R.id.btn_left_txt);
		
		rightIcon = (TextView)findViewById(R.id.btn_right_icon);
		rightText = (TextView)findViewById(R.id.btn_right_txt);
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		tagText.setVisibility(View.VISIBLE);
		if(tag != null) {
			tagText.setText(tag.getTagTitle());
			// The tag's position value is used as the background resource id.
			tagText.setBackgroundResource(tag.getPosition());
		}
		
		// With a null tag both counts show as 0.
		leftText.setText(context.getString(R.string.n_agree, tag != null ? tag.getAgreeCount() : 0));
		leftIcon.setBackgroundResource(R.drawable.like_inactive);
		
		rightText.setText(context.getString(R.string.n_disagree, tag != null ? tag.getDisagreeCount() : 0));
		rightIcon.setBackgroundResource(R.drawable.dislike_inactive);
		
		View view = findViewById(R.id.tag_dialog_layout);
		// Set on the root layout, so a touch released on that layout dismisses the dialog.
		view.setOnTouchListener(new TagDialogTouchListener(this));
	
	}
}
