package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.DeleteImageListener;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class FollowTask extends LoadingTask
{
  private String key;
  private DeleteImageListener listener10;

  public FollowTask(Context context, String key)
  {
    super(context);
    this.key = key;
  }

  protected final void handlePostExecute(Result result)
  {
    // The listener runs after the base handling and also receives null.
    super.handlePostExecute(result);
    if (this.listener10 != null)
      this.listener10.onResult(result);
  }

  public final Object provide()
  {
    // Runs on the worker thread with key unchanged.
    return ServerApi.deleteImageById(getContext(), this.key);
  }

  public final void setListener(DeleteImageListener listener)
  {
    this.listener10 = listener;
  }
}
