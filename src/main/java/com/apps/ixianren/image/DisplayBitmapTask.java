/*
 * Runnable posted to the UI thread that hands one decoded bitmap to its view target.
 */
package com.apps.ixianren.image;

import android.graphics.Bitmap;

final class DisplayBitmapTask
        implements Runnable
{
    final ImageLoader loader;
    private final ImageViewTarget target;
    private final Bitmap bitmap;

    DisplayBitmapTask(ImageLoader loader, ImageViewTarget target, Bitmap bitmap)
    {
        this.loader = loader;
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public final void run()
    {
        // A bitmap recycled meanwhile, for example by ImageCache.clear during ImageLoader.destroy,
        // must not reach the view.
        if ((this.target != null) && (this.bitmap != null) && (!this.bitmap.isRecycled())) {
            this.target.setBitmap(this.bitmap);
        }
    }
}
