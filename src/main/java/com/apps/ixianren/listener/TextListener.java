package com.apps.ixianren.listener;

/**
 * Callback that receives a string.
 */
public interface TextListener
{
    public void onText(String text);
}
