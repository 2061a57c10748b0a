/*
 * Sends ServerApi.helpFriendTalk with key and value, and reports to a ResultCallback both when the
 * task completes and when it is cancelled. On cancel a missing result is replaced by a Result with
 * code -1, so callers can treat the callback as the single end signal.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class HelpFriendTalkTask extends LoadingTask
{
  /**
   * Package-private and set through setCallback; while it is null, both paths run only the base
   * handling.
   */
  ResultCallback callback;
  String key;
  String value;

  public HelpFriendTalkTask(Context context, String key, String value)
  {
    super(context);
    this.key = key;
    this.value = value;
  }

  /**
   * On cancel the callback still fires. A null result becomes a Result with code -1, so the
   * callback never sees null here.
   */
  protected final void handleCancelled(Result result)
  {
    super.handleCancelled(result);
    Result callbackResult = result;
    if (callbackResult == null)
    {
      // Example: a cancel before any reply gives the callback a Result whose getCode returns -1.
      callbackResult = new Result();
      callbackResult.setCode(-1);
    }
    if (this.callback != null)
      this.callback.onResult(callbackResult);
  }

  public final void handlePostExecute(Result result)
  {
    // After completion the callback may receive null, unlike on cancel.
    super.handlePostExecute(result);
    Result callbackResult = result;
    if (this.callback != null)
      this.callback.onResult(callbackResult);
  }

  public final Object provide()
  {
    // Reads the context field directly; it holds the same value that getContext() returns.
    return ServerApi.helpFriendTalk(context, this.key, this.value);
  }

  public final void setCallback(ResultCallback callback)
  {
    this.callback = callback;
  }
}
