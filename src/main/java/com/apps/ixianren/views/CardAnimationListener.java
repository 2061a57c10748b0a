/*
 * Adapts an Animation's end event to a CardAction, so card code can act once an animation
 * finishes; start and repeat events are ignored.
 */
package com.apps.ixianren.views;

import android.view.View;
import android.view.animation.Animation;

final class CardAnimationListener implements Animation.AnimationListener {
    final CardsView cardsView;

   private View view;
   private CardAction callback;

    public CardAnimationListener(CardsView cardsView, View view, CardAction callback) {
        this.cardsView = cardsView;
       this.view = view;
       this.callback = callback;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
       // With a null callback the end of the animation is a no-op.
       if (this.callback != null) {
           this.callback.onFinish();
       }
   }

   @Override
   public void onAnimationRepeat(Animation animation) {}

   @Override
   public void onAnimationStart(Animation animation) {}

}
