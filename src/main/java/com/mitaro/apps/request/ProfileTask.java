package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class ProfileTask extends LoadingTask
{
  private String key = null;

  public ProfileTask(Context context)
  {
    super(context);
  }

  public final Object provide()
  {
    // key is never assigned, so this query always receives null.
    return ServerApi.queryTagsByUserId(getContext(), this.key);
  }
}
