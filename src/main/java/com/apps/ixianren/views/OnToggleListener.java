/*
 * Callback receiving a single boolean on or off state.
 */
package com.apps.ixianren.views;

public interface OnToggleListener{
	void onToggle(boolean on);
}
