/*
 * Decodes an image from a URL into a bitmap and writes it to a file path in the background. It
 * then reports a code-only Result to a SaveImageListener.
 */
package com.mitaro.apps.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.SaveImageListener;
import com.mitaro.apps.task.LoadingTask;
import com.mitaro.helper.CommonUtils;

public final class ImageDownloadTask extends LoadingTask
{
  private SaveImageListener saveImageListener;
  private String path;
  private String url;

  public ImageDownloadTask(Context context, String url, String path)
  {
    super(context);
    this.url = url;
    this.path = path;
  }

  /**
   * onImageSaved receives every result, including code 0, after the base handling.
   */
  protected final void handlePostExecute(Result result)
  {
    super.handlePostExecute(result);
    if (this.saveImageListener != null)
      this.saveImageListener.onImageSaved(result);
  }

  public final Object provide()
  {
    Bitmap b = null;
    Result result = new Result();
    // Starts as -1, so an empty or null url returns failure without any decoding.
    result.setCode(-1);
    if (!TextUtils.isEmpty(this.url))
    {
        b = CommonUtils.decodeSampledBitmap(this.url);
        if (b != null)
        {
          // The code follows decoding alone: it becomes 0 once a bitmap exists, and saveBitmap's
          // outcome does not change it.
          result.setCode(0);
          CommonUtils.saveBitmap(b, this.path);
          // Recycling after the save frees the bitmap's pixel memory, and the bitmap is not used
          // again.
          if (b != null)
            b.recycle();
        }
        else
        {
          result.setCode(-1);
        }
    }
    return result;
  }

  public final void setListener(SaveImageListener listener)
  {
    this.saveImageListener = listener;
  }
}
