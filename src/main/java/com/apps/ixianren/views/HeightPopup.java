/*
 * Shows a full-width popup with a number picker for choosing a height from 100 to 250, and passes
 * the chosen value to a listener as a string on confirm. The constructor seeds the picker from the
 * given string, then mirrors the picker's value into the value field. onValueChange keeps that
 * field current as the user scrolls. Cancel, or a release above the panel, dismisses without
 * reporting.
 */
package com.apps.ixianren.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.julymobile.xianqiu.R;

public final class HeightPopup extends PopupWindow implements OnClickListener, OnTouchListener, OnValueChangeListener {
	private Activity activity;
	private LayoutInflater inflater;
	private View popupView;
	private HeightSelectListener listener;
	private TextView cancelButton, confirmButton;
	private NumberPicker numberPicker;
	/**
	 * Holds the picker's value as text; the constructor overwrites this initial value before any
	 * use.
	 */
	private String value = String.valueOf(100);
	
	public HeightPopup(Activity activity, String height) {
		super(activity);
		this.activity = activity;
		this.value = height;
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popupView = inflater.inflate(R.layout.height_popup_view, null);
		
		this.numberPicker = (NumberPicker)this.popupView.findViewById(R.id.height_numberpicker);
		this.confirmButton = (TextView)this.popupView.findViewById(R.id.height_confirm_btn);
		this.cancelButton = (TextView)this.popupView.findViewById(R.id.height_cancel_btn);
		
		this.popupView.setOnTouchListener(this);
		this.confirmButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		
		this.setContentView(this.popupView);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setWidth(LayoutParams.MATCH_PARENT);   
		this.setHeight(LayoutParams.WRAP_CONTENT);
		int backgroundColor = this.activity.getResources().getColor(R.color.popup_root_view_bg);
		this.setBackgroundDrawable(new ColorDrawable(backgroundColor));
		
		this.numberPicker.setMinValue(100);
		this.numberPicker.setMaxValue(250);
		this.numberPicker.setOnValueChangedListener(this);
		
		if(!TextUtils.isEmpty(this.value)) {
			// A non-empty height must be a decimal integer, or Integer.parseInt throws
			// NumberFormatException out of the constructor; for "175" the picker shows 175.
			this.numberPicker.setValue(Integer.parseInt(this.value));
		}
		// The picker shows 100 for an empty height and clamps one out of range; value follows it.
		this.value = String.valueOf(this.numberPicker.getValue());
	}
	
	public final void setHeightSelectListener(HeightSelectListener heightSelectListener) {
		this.listener = heightSelectListener;
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch(id) {
		case R.id.height_confirm_btn:
			if (this.listener != null) {
				// Reports the height the picker shows.
				this.listener.onHeightSelected(this.value);
			}
			this.dismiss();
            break;
		case R.id.height_cancel_btn:
			this.dismiss();
            break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int height = this.popupView.findViewById(R.id.height_pop_layout).getTop();        
        int y = (int) event.getY();
        if(event.getAction() == MotionEvent.ACTION_UP){
            // A release above the panel's top, measured in the root view's coordinates, dismisses;
            // the true return keeps the gesture coming so ACTION_UP arrives.
            if(y<height){
                this.dismiss();
            }
        }       
        return true;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		this.value = String.valueOf(newVal);
	}
}
