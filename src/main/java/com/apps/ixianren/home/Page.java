package com.apps.ixianren.home;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class Page
{
	protected Activity activity;
	/**
	 * Stays null until a subclass calls setRoot, normally from its constructor.
	 */
	protected ViewGroup root;

	public Page(Activity paramActivity)
	{
		this.activity = paramActivity;
	}

	public final void setRoot(ViewGroup root)
	{
		this.root = root;
	}

	public final ViewGroup getRoot()
	{
		return this.root;
	}

	
	/**
	 * Empty hook that the list pages override to load their newest page again.
	 */
	public void reload()
	{

	}
}
