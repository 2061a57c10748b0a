package com.apps.ixianren.guide;

import android.content.Context;

/**
 * Keeps the context exactly as it was passed in, for subclasses.
 */
public abstract class ContextBase
{
	protected Context context;

	public ContextBase(Context paramContext)
	{
		this.context = paramContext;
	}
}
