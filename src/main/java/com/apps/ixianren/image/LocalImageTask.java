/*
 * Background job that decodes a local file path at the loader's requested size, posts the bitmap
 * to the UI thread and caches it under the path.
 */
package com.apps.ixianren.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.apps.ixianren.common.AppUtils;

final class LocalImageTask
        implements Runnable
{
    final ImageLoader loader;
    private ImageViewTarget target = null;
    private String url = null;

    LocalImageTask(ImageLoader loader, String url, ImageView view)
    {
        this.loader = loader;
        this.url = url;
        this.target = new ImageViewTarget(view);
    }

    @Override
    public final void run()
    {
        // Skipping a collected view avoids decoding for nothing.
        if (!this.target.isViewCollected())
        {
            Bitmap bitmap = AppUtils.decodeSampledBitmap(this.url, this.loader.reqWidth, this.loader.reqHeight);
            // The view is checked again after the slow decode, and the cache is filled only when
            // the bitmap is posted for display.
            if ((bitmap != null) && (!this.loader.activity.isFinishing()) && (!this.target.isViewCollected()))
            {
                this.loader.activity.runOnUiThread(new DisplayBitmapTask(this.loader, this.target, bitmap));
                if (this.loader.cache != null) {
                    this.loader.cache.put(this.url, bitmap);
                }
            }
        }
    }
}
