package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class StatusTask extends LoadingTask
{
  private String key = null;

  public StatusTask(Context context)
  {
    super(context);
  }

  public final Object provide()
  {
    // key is never assigned, so this query always receives null.
    return ServerApi.queryImagesByUserId(getContext(), this.key);
  }
}
