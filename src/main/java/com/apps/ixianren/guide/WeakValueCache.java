/*
 * Keeps a map of WeakReference values tied to a context. clear() clears each reference and empties
 * the map, then sets the field to null; GuideActivity calls it from onDestroy.
 */
package com.apps.ixianren.guide;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WeakValueCache extends ContextBase
{
	private Map cache;

	public WeakValueCache(Context paramContext)
	{
		super(paramContext);
		this.cache = new HashMap();
	}

	protected final void clear()
	{
		Iterator iterator = this.cache.entrySet().iterator();
		while (true)
		{
			if (!iterator.hasNext())
			{
				this.cache.clear();
				this.cache = null;
				return;
			}
			Map.Entry entry = (Map.Entry)iterator.next();
			WeakReference ref = (WeakReference)entry.getValue();
			ref.get();
			ref.clear();
			this.cache.remove(entry.getKey());
		}

	}
}
