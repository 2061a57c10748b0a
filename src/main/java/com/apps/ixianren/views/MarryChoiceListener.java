/*
 * Receives the status picked in MarryPopup: 0 from the single button, 1 from the marry button.
 */
package com.apps.ixianren.views;

public interface MarryChoiceListener {
	public void onMarryChoiceSelected(int status);
}
