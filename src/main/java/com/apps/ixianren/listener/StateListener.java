package com.apps.ixianren.listener;

/**
 * Callback that receives an int state and a flag.
 */
public interface StateListener
{
    public void onStateChanged(int state,  boolean isWrong);
}
