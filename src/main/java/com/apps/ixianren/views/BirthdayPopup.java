/*
 * Shows a full-width, focusable popup with a date picker for choosing a birthday, and reports the
 * chosen date on confirm. The constructor parses an optional yyyyMMdd string into year, month and
 * day. It falls back to today when no string is given, then seeds the picker with those fields and
 * registers itself for date changes. Each picker change overwrites the three fields, so confirm
 * hands the listener whatever the picker last showed. Cancel, or a release above the content
 * panel, closes the popup without reporting.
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
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.julymobile.xianqiu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class BirthdayPopup extends PopupWindow implements OnClickListener, OnTouchListener, OnDateChangedListener {
	private Activity activity;
	private String initialDate;
	private LayoutInflater inflater;
	private View popupView;
	private DateSelectListener dateSelectListener;
	private TextView cancelButton, confirmButton;
	private DatePicker datePicker;
	
	/**
	 * Month is zero-based, as both Calendar and DatePicker count it, and the listener receives it
	 * that way.
	 */
	private int year, month, day;
		
	public BirthdayPopup(Activity activity, String initBirthday) {
		super(activity);
		this.activity = activity;
		this.initialDate = initBirthday;
		if(!TextUtils.isEmpty(this.initialDate)) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			try {
				Date date = simpleDateFormat.parse(this.initialDate);
				// Date counts years from 1900 and months from 0, so "19900315" yields year 1990,
				// month 2, day 15, which is the form DatePicker.init expects.
				this.year = date.getYear() + 1900;
				this.month = date.getMonth();
				this.day = date.getDate();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popupView = inflater.inflate(R.layout.birthday_popup_view, null);
		
		this.datePicker = (DatePicker)this.popupView.findViewById(R.id.birthday_datePicker);
		this.confirmButton = (TextView)this.popupView.findViewById(R.id.birthday_confirm_btn);
		this.cancelButton = (TextView)this.popupView.findViewById(R.id.birthday_cancel_btn);
		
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
		
		String dateString = this.initialDate;
	    // The current date is used only when no initial string was given; a given string was
	    // already parsed above.
	    if (TextUtils.isEmpty(dateString)) {
	    	// Init DatePicker with current date
			final Calendar c = Calendar.getInstance();
			this.year = c.get(Calendar.YEAR);
			this.month = c.get(Calendar.MONTH);
			this.day = c.get(Calendar.DAY_OF_MONTH);
	    }	
		// Passing this as the listener is what keeps year, month and day in step with the picker
		// after the user scrolls it.
		this.datePicker.init(this.year, this.month, this.day, this);
	}
	
	public final void setDateSelectListener(DateSelectListener dateSelectListener) {
		this.dateSelectListener = dateSelectListener;
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch(id) {
		case R.id.birthday_confirm_btn:
			if (this.dateSelectListener != null) {
				this.dateSelectListener.onDateSelected(this.year, this.month, this.day);
			}
			this.dismiss();
            break;
		case R.id.birthday_cancel_btn:
			this.dismiss();
            break;
		default:
			break;
		}
	}

	@Override
	public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		this.year = year;
		this.month = monthOfYear;
		this.day = dayOfMonth;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The panel's top, in the root view's coordinates, marks where the visible content starts;
		// a release at a smaller y lands outside the panel and closes the popup.
		int height = this.popupView.findViewById(R.id.birthday_pop_layout).getTop();        
        int y = (int) event.getY();
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(y<height){
                this.dismiss();
            }
        }       
        // Returning true claims the whole gesture, which is needed for ACTION_UP to reach this
        // listener after ACTION_DOWN.
        return true;
	}
}
