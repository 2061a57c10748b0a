/*
 * Callback for a data change; ImageAdapter implements it to refresh itself.
 */
package com.braterix.ixianren.imagebrowser;

public interface DataChangeListener 
{
	public void onDataChanged();
}
