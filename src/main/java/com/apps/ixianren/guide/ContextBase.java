package com.apps.ixianren.guide;

import android.content.Context;

/**
 * Holds the context for subclasses.
 */
public abstract class ContextBase
{
	protected Context context;

	public ContextBase(Context paramContext)
	{
		this.context = paramContext;
	}
}
