/*
 * Receives the date confirmed in BirthdayPopup, with month counted from zero.
 */
package com.apps.ixianren.views;

public interface DateSelectListener {
	public void onDateSelected(int year, int month, int day);
}
