package com.apps.ixianren.image;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Holds bitmaps only through weak references, so an entry can vanish at any time and getBitmap may
 * return null even right after put.
 */
public final class ImageCache
{
    private int capacity;
    private Map bitmapRefs = null;
    private Map lastAccessTimes = null;

    public ImageCache(int paramInt)
    {
        this.capacity = paramInt;
        // Each map is synchronized on its own, but the compound steps also lock bitmapRefs so the
        // two maps change together.
        this.bitmapRefs = Collections.synchronizedMap(new HashMap());
        this.lastAccessTimes = Collections.synchronizedMap(new HashMap());
    }

    /**
     * Returns null for an unknown or collected key. The access time is refreshed only when the key
     * already has one.
     */
    public final Bitmap getBitmap(String paramString)
    {
        synchronized (this.bitmapRefs)
        {
            Bitmap localBitmap = null;
            Reference localReference = (Reference)this.bitmapRefs.get(paramString);
            if (localReference != null) {
                localBitmap = (Bitmap)localReference.get();
            }
            if ((localBitmap != null) && (this.lastAccessTimes.get(paramString) != null)) {
                this.lastAccessTimes.put(paramString, Long.valueOf(System.currentTimeMillis()));
            }
            return localBitmap;
        }
    }

    /**
     * Recycles every bitmap still reachable, so no view may keep drawing them after this call.
     */
    public final void clear()
    {
        Set localSet = this.bitmapRefs.entrySet();
        synchronized (this.bitmapRefs)
        {
            Iterator localIterator = localSet.iterator();
            while (localIterator.hasNext())
            {
                Reference localReference = (Reference)((Map.Entry)localIterator.next()).getValue();
                if (localReference != null)
                {
                    Bitmap localBitmap = (Bitmap)localReference.get();
                    if ((localBitmap != null) && (!localBitmap.isRecycled())) {
                        localBitmap.recycle();
                    }
                }
            }
            this.bitmapRefs.clear();
        }
        this.lastAccessTimes.clear();
    }

    /**
     * Replaces any entry with the same key and always returns true.
     */
    public final boolean put(String paramString, Bitmap paramBitmap)
    {
        synchronized (this.bitmapRefs)
        {
            this.bitmapRefs.put(paramString, new WeakReference(paramBitmap));
            this.lastAccessTimes.put(paramString, Long.valueOf(System.currentTimeMillis()));
            return true;
        }
    }
}
