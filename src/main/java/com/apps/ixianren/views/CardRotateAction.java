/*
 * Sets a card's rotation back to zero when its animation finishes, clearing any rotation left on
 * the view.
 */
package com.apps.ixianren.views;

final class CardRotateAction implements CardAction {
    final CardsView cardsView;

   private final CardView card;

   CardRotateAction(CardsView cardsView, CardView card) {
        this.cardsView = cardsView;
       this.card = card;
   }


   @Override
   public void onFinish() {
       this.card.setRotation(0);
   }

}
