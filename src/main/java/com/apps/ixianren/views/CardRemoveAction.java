package com.apps.ixianren.views;

/**
 * Removes the card from the CardsView once its animation ends; onSwipeEnd has already taken a
 * swiped card out of the stack, so this then changes nothing.
 */
final class CardRemoveAction implements CardAction {
    final CardsView cardsView;

   private final CardView card;

   CardRemoveAction(CardsView cardsView, CardView card) {
        this.cardsView = cardsView;
       this.card = card;
   }


   @Override
   public void onFinish() {
       cardsView.removeView(this.card);
   }

}
