package com.apps.ixianren.listener;

/**
 * Callback that receives an int index.
 */
public interface IndexListener
{
    public void onIndex(int index);
}
