/*
 * Loads images into ImageViews asynchronously: display serves a cached bitmap directly, and
 * otherwise queues a network or local-file task on a three-thread pool. The tasks read reqWidth,
 * reqHeight, activity and cache from this object, decode the image, post a DisplayBitmapTask to
 * the UI thread and fill the cache. After destroy, display serves nothing from the cache and
 * queues nothing.
 */
package com.apps.ixianren.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader
{
    private final int defaultCacheSize = 15;
    private ExecutorService executor = null;
    ImageCache cache = null;
    int reqWidth = 0;
    int reqHeight = 0;
    Activity activity = null;

    public ImageLoader(Activity activity, int width, int height, int cacheSize)
    {
        // Zero or negative sizes fall back to 15, and ImageCache stores the value.
        if (cacheSize <= 0) {
            cacheSize = this.defaultCacheSize;
        }
        if (this.executor == null) {
            this.executor = Executors.newFixedThreadPool(3);
        }
        if (this.cache == null) {
            this.cache = new ImageCache(cacheSize);
        }
        this.reqWidth = width;
        this.reqHeight = height;
        this.activity = activity;
    }

    private void submit(Runnable task)
    {
        if ((task != null) && (this.executor != null)) {
            this.executor.submit(task);
        }
    }

    public final void destroy()
    {
        if (this.executor != null)
        {
            // shutdownNow interrupts running tasks and drops queued ones before the cache recycles
            // its bitmaps.
            this.executor.shutdownNow();
            this.executor = null;
        }
        if (this.cache != null)
        {
            this.cache.clear();
            this.cache = null;
        }
    }

    public final void display(String url, ImageView view)
    {
        Bitmap memoryBitmap = null;
        if (this.cache != null) {
            memoryBitmap = this.cache.getBitmap(url);
        }
        if ((memoryBitmap != null) && (!memoryBitmap.isRecycled())) {
            view.setImageBitmap(memoryBitmap);
        } else if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
            submit(new NetworkImageTask(this, url, view));
        } else {
            submit(new LocalImageTask(this, url, view));
        }
    }
}
