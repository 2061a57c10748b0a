/*
 * Declares one method; it returns nothing and takes the position as a single int.
 */
package com.apps.ixianren.listener;

/**
 * Callback that receives the left x of a card released after a drag.
 */
public interface SwipeListener
{
    public void onSwipeEnd(int left);
}
