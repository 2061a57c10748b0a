/*
 * Queries tags through ServerApi.queryTagsByUserId; the constructor takes only a context, and the
 * result goes to LoadingTask's handling.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class UserTagsTask extends LoadingTask
{
  private String key = null;

  public UserTagsTask(Context context)
  {
    super(context);
  }

  public final Object provide()
  {
    // key is never assigned, so this query always receives null.
    return ServerApi.queryTagsByUserId(getContext(), this.key);
  }
}
