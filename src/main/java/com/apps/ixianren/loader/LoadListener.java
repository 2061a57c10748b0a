/*
 * Lets a loader tell its owner whether the latest result succeeded.
 */
package com.apps.ixianren.loader;

public abstract interface LoadListener {
	public abstract void onLoadStateChanged(boolean success);
}
