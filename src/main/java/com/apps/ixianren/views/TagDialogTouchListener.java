/*
 * Touch handler that consumes every event on a TagDialog view and dismisses the dialog when the
 * touch is released.
 */
package com.apps.ixianren.views;

import android.view.MotionEvent;
import android.view.View;

final class TagDialogTouchListener implements View.OnTouchListener {
	
	final TagDialog dialog;

	TagDialogTouchListener(TagDialog dialog) {
		this.dialog = dialog;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			dialog.dismiss();
			return true;
		}
		return true;
	}

}
