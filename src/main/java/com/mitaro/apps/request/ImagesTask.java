/*
 * Fetches images through ServerApi.queryImagesByUserId, passing key unchanged; there is no
 * listener, so only LoadingTask's handling sees the result.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class ImagesTask extends LoadingTask
{
  private String key = null;

  public ImagesTask(Context context, String key)
  {
    super(context);
    this.key = key;
  }

  public final Object provide()
  {
    return ServerApi.queryImagesByUserId(getContext(), this.key);
  }
}
