/*
 * Loads a friends circle for key through ServerApi.queryFriendsCircle; no listener is offered, so
 * only LoadingTask's handling receives the result.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class FriendsCircleTask extends LoadingTask
{
  String key;

  public FriendsCircleTask(Context context, String key)
  {
    super(context);
    this.key = key;
  }

  public final Object provide()
  {
    // key is passed as is; null reaches the query unchanged.
    return ServerApi.queryFriendsCircle(getContext(), this.key);
  }
}
