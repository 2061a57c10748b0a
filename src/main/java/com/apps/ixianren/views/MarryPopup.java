/*
 * Shows a full-width popup with two status buttons and a cancel button, reporting the choice as an
 * int to a MarryChoiceListener. The constructor highlights the button that matches the status
 * passed in. Each choice button stores its status, notifies the listener if one is set, and
 * dismisses. Cancel and a release above the panel dismiss without notifying and leave the stored
 * status unchanged.
 */
package com.apps.ixianren.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.julymobile.xianqiu.R;

public final class MarryPopup extends PopupWindow implements View.OnClickListener, View.OnTouchListener {
	private Activity activity;
	private LayoutInflater inflater;
	private View popupView;
	private MarryChoiceListener listener;	
	private TextView singleButton, marryButton, cancelButton;
	private int marryStatus;

	public MarryPopup(Activity activity, int marryStatus) {
		super(activity);
		this.activity = activity;
		this.marryStatus = marryStatus;
		
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popupView = inflater.inflate(R.layout.marry_popup_view, null);
		
		this.singleButton = (TextView)this.popupView.findViewById(R.id.marry_single_btn);
		this.marryButton = (TextView)this.popupView.findViewById(R.id.marry_marry_btn);
		this.cancelButton = (TextView)this.popupView.findViewById(R.id.marry_cancel_btn);
		
		this.popupView.setOnTouchListener(this);
		this.singleButton.setOnClickListener(this);
		this.marryButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		
		// Only 0 highlights the single button; any other value, such as 1 or -1, highlights the
		// marry button.
		if (this.marryStatus == 0) {
			this.singleButton.setBackgroundColor(this.activity.getResources().getColor(R.color.marry_popview_btn_bg));
		} else {
			this.marryButton.setBackgroundColor(this.activity.getResources().getColor(R.color.marry_popview_btn_bg));
		}
		
		this.setContentView(this.popupView);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setWidth(LayoutParams.MATCH_PARENT);   
		this.setHeight(LayoutParams.WRAP_CONTENT);
		int backgroundColor = this.activity.getResources().getColor(R.color.popup_root_view_bg);
		this.setBackgroundDrawable(new ColorDrawable(backgroundColor));
	}
	
	public final void setMarryChoiceListener(MarryChoiceListener marryChoiceListener) {
		this.listener = marryChoiceListener;
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch(id) {
		case R.id.marry_single_btn:
			// The status is stored before notifying, so the listener gets 0 here and 1 in the
			// marry case.
			this.marryStatus = 0;
			if (this.listener != null) {
				this.listener.onMarryChoiceSelected(this.marryStatus);
			}
			this.dismiss();
            break;
		case R.id.marry_marry_btn:
			this.marryStatus = 1;
			if (this.listener != null) {
				this.listener.onMarryChoiceSelected(this.marryStatus);
			}
			this.dismiss();
            break;
		case R.id.marry_cancel_btn:
			this.dismiss();
            break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int height = this.popupView.findViewById(R.id.marry_pop_layout).getTop();        
        int y = (int) event.getY();
        // The panel's top, in the root view's coordinates, separates the outside strip from the
        // buttons; returning true keeps ACTION_UP coming.
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(y<height){
                this.dismiss();
            }
        }       
        return true;
	}
}
