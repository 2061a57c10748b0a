/*
 * Declares one method, which takes no arguments and returns a boolean to its caller.
 */
package com.apps.ixianren.listener;

/**
 * Called when the card stack has run out, so that more cards can be asked for.
 */
public interface CardsEmptyListener
{
    public boolean onCardsEmpty();
}
