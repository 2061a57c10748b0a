/*
 * Background job that downloads a URL to a thumbnail file named by HashUtil.hash of the URL,
 * reuses that file on later runs, then decodes, displays and caches the image as LocalImageTask
 * does. The cache key stays the URL, so ImageLoader.display finds the bitmap on the next call.
 */
package com.apps.ixianren.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.apps.ixianren.common.AppUtils;
import com.mitaro.apps.net.base.BaseHttpClient;

import java.io.File;

final class NetworkImageTask
        implements Runnable
{
    final ImageLoader loader;
    private ImageViewTarget target = null;
    private String url = null;

    NetworkImageTask(ImageLoader loader, String url, ImageView view)
    {
        this.loader = loader;
        this.url = url;
        this.target = new ImageViewTarget(view);
    }

    @Override
    public final void run()
    {
        // Local file name is the hash of the URL inside the thumbnail directory
        String localPath = HashUtil.hash(this.url);
        // thumbDir is joined by plain concatenation, so it must end with a path separator.
        localPath = AppUtils.thumbDir + localPath;
        if (!new File(AppUtils.thumbDir).exists()) {
            AppUtils.ensureDirectory(AppUtils.thumbDir);
        }
        // Any existing file counts as complete, and a download that fails or leaves no file ends
        // the task at the next check.
        if (!new File(localPath).exists()) {
            BaseHttpClient.download(this.url, localPath);
        }
        if (new File(localPath).exists()) {
            if (!this.target.isViewCollected())
            {
                Bitmap bitmap = AppUtils.decodeSampledBitmap(localPath, this.loader.reqWidth, this.loader.reqHeight);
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
}
