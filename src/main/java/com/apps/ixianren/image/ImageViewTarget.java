/*
 * Holds an ImageView weakly, so a pending load does not keep it alive, and sets a bitmap into it
 * only on the main thread.
 */
package com.apps.ixianren.image;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ImageViewTarget
{
    protected Reference viewRef;
    protected boolean active;

    public ImageViewTarget(ImageView view)
    {
        this.viewRef = new WeakReference(view);
        this.active = true;
    }

    public final boolean isViewCollected()
    {
        return this.viewRef.get() == null;
    }

    public final boolean setBitmap(Bitmap bitmap)
    {
        boolean bool = false;
        // Off the main thread it logs a warning and returns false, and it also returns false if
        // the view was collected.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            ImageView imageView = (ImageView)this.viewRef.get();
            if (imageView != null)
            {
                imageView.setImageBitmap(bitmap);
                bool = true;
            }
        }
        else
        {
            com.nostra13.universalimageloader.utils.L.w("Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
        }
        return bool;
    }
}
