/*
 * Fetches a profile by key through UserApi.getHailFellowProfile; with no listener, only
 * LoadingTask's handling sees the result.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.LoadingTask;

public final class UserProfileTask extends LoadingTask
{
  private String key;

  public UserProfileTask(Context context, String key)
  {
    super(context);
    this.key = key;
  }

  public final Object provide()
  {
    // key is passed as is; a null key reaches the call unchanged.
    return UserApi.getHailFellowProfile(getContext(), this.key);
  }
}
