/*
 * Declares one method; both tab bars call it after updating their own highlight, with true for
 * taps and false for page changes.
 */
package com.apps.ixianren.listener;

/**
 * Callback that receives the index of the newly selected tab, and whether a click selected it.
 */
public interface TabChangeListener
{
    public void onTabChanged(int index, boolean clicked);
}
