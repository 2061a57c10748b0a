/*
 * Receives the height confirmed in HeightPopup as a decimal string.
 */
package com.apps.ixianren.views;

public interface HeightSelectListener {
	public void onHeightSelected(String height);
}
