/*
 * Memory cache that maps keys (URLs, in ImageLoader) to weakly held bitmaps plus their last access
 * times. Entries stay until clear, but a bitmap vanishes once nothing else holds it strongly, and
 * getBitmap then returns null. Both maps are synchronized wrappers, and compound steps lock on the
 * bitmap map.
 */
package com.apps.ixianren.image;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ImageCache
{
    private int capacity;
    private Map bitmapRefs = null;
    private Map lastAccessTimes = null;

    public ImageCache(int capacity)
    {
        this.capacity = capacity;
        this.bitmapRefs = Collections.synchronizedMap(new HashMap());
        this.lastAccessTimes = Collections.synchronizedMap(new HashMap());
    }

    public final Bitmap getBitmap(String key)
    {
        synchronized (this.bitmapRefs)
        {
            Bitmap bitmap = null;
            Reference ref = (Reference)this.bitmapRefs.get(key);
            if (ref != null) {
                bitmap = (Bitmap)ref.get();
            }
            // The time is refreshed only on a hit for a key that already has a time, so a cleared
            // reference leaves the old time untouched.
            if ((bitmap != null) && (this.lastAccessTimes.get(key) != null)) {
                this.lastAccessTimes.put(key, Long.valueOf(System.currentTimeMillis()));
            }
            return bitmap;
        }
    }

    public final void clear()
    {
        // entrySet is taken outside the lock, but iterating a view of a synchronized map still
        // needs that map's lock held, which the block below provides.
        Set entries = this.bitmapRefs.entrySet();
        synchronized (this.bitmapRefs)
        {
            Iterator iterator = entries.iterator();
            while (iterator.hasNext())
            {
                Reference ref = (Reference)((Map.Entry)iterator.next()).getValue();
                if (ref != null)
                {
                    Bitmap bitmap = (Bitmap)ref.get();
                    if ((bitmap != null) && (!bitmap.isRecycled())) {
                        bitmap.recycle();
                    }
                }
            }
            this.bitmapRefs.clear();
        }
        this.lastAccessTimes.clear();
    }

    public final boolean put(String key, Bitmap bitmap)
    {
        synchronized (this.bitmapRefs)
        {
            // A weak reference lets the garbage collector reclaim the bitmap, and putting an
            // existing key replaces its old reference.
            this.bitmapRefs.put(key, new WeakReference(bitmap));
            this.lastAccessTimes.put(key, Long.valueOf(System.currentTimeMillis()));
            return true;
        }
    }
}
