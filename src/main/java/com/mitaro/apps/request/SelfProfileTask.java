/*
 * Loads the self profile through UserApi.getSelfProfile, taking only the context; it keeps no
 * listener and no other state.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.LoadingTask;

public final class SelfProfileTask extends LoadingTask
{
  public SelfProfileTask(Context context)
  {
    super(context);
  }

  public final Object provide()
  {
    // Uses only the default checks. With no listener, the result is seen only by the base
    // handling.
    return UserApi.getSelfProfile(getContext());
  }
}
