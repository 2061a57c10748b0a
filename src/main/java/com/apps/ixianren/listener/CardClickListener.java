/*
 * Declares one method; implementers get the card id as a String and return nothing.
 */
package com.apps.ixianren.listener;

/**
 * Callback that receives the id of a clicked card.
 */
public interface CardClickListener
{
    public void onCardClick(String cardId);
}
