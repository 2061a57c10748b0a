/*
 * Turns gestures on a CardView into calls to its click listener. A single tap and a long press
 * both call clickListener.onClick with the card, while down, fling, scroll and show-press do
 * nothing here.
 */
package com.apps.ixianren.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CardGestureListener implements GestureDetector.OnGestureListener {
        final CardView cardView;

   CardGestureListener(CardView cardView)
   {
      this.cardView = cardView;
   }

   @Override
   public boolean onDown(MotionEvent e) {
       return false;
   }

   @Override
   public void onLongPress(MotionEvent e) {
    	// A long press is treated like a tap; with no click listener set, both gestures are
    	// ignored.
    	if(cardView.clickListener != null) {
            cardView.clickListener.onClick(cardView);
         }
   	}

   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
       return false;
   }

   @Override
   public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
           float distanceY) {
       return false;
   }

   @Override
   public void onShowPress(MotionEvent e) {}

   @Override
   public boolean onSingleTapUp(MotionEvent e) {
       if(cardView.clickListener != null) {
          cardView.clickListener.onClick(cardView);
       }

       // True marks the tap as handled by the detector.
       return true;
   }

}
