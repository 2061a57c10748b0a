/*
 * Dismisses its ComplaintDialog when a touch is released on the view it is attached to.
 */
package com.apps.ixianren.views;

import android.view.MotionEvent;
import android.view.View;

final class ComplaintTouchListener implements android.view.View.OnTouchListener {
   final ComplaintDialog dialog;

   ComplaintTouchListener(ComplaintDialog complaintDialog) {
       this.dialog = complaintDialog;
   }

   public boolean onTouch(View view, MotionEvent motionEvent) {
       int actionType = motionEvent.getAction();
       if (actionType == MotionEvent.ACTION_UP) {
    	   dialog.dismiss();
       }
       // True consumes the gesture so that ACTION_UP is delivered after ACTION_DOWN.
       return true;
   }
}
