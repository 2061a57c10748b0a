/*
 * Queries interaction data for an id and key in the background and reports it through a
 * ResultCallback whether the task completes or is cancelled. Both handlers cast to
 * InteractionFeed, run the base handling first, then share deliver. Since AsyncTask calls only one
 * of them, the callback fires once per run.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.InteractionFeed;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class InteractionTask extends LoadingTask
{
  ResultCallback callback;
  int id;
  String key;

  public InteractionTask(Context context, int id, String key)
  {
    super(context);
    this.id = id;
    this.key = key;
  }

  /**
   * On cancel and on completion a null result becomes an InteractionFeed with code -1, so the
   * callback never sees null. Any other type fails the cast.
   */
  protected final void handleCancelled(Result result)
  {
    InteractionFeed data = (InteractionFeed) result;
    super.handleCancelled(data);
    deliver(data);
  }

  public final void handlePostExecute(Result result)
  {
    InteractionFeed data = (InteractionFeed) result;
    super.handlePostExecute(data);
    deliver(data);
  }

  private void deliver(InteractionFeed data)
  {
    InteractionFeed callbackData = data;
    if (callbackData == null)
    {
      callbackData = new InteractionFeed();
      callbackData.setCode(-1);
    }
    if (this.callback != null)
      this.callback.onResult(callbackData);
  }

  public final Object provide()
  {
    // Reads the inherited context field directly, the same object that getContext returns.
    return ServerApi.queryInteraction(context, this.id, this.key);
  }

  public final void setCallback(ResultCallback callback)
  {
    this.callback = callback;
  }
}
