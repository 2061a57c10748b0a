/*
 * Sends a dislike for one friend through ServerApi.dislikeFriend. The outcome, cast to
 * MessageData, goes to both the base handling and an optional DislikeFriendListener. Because of
 * that cast, dislikeFriend's result must be a MessageData or null.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.MessageData;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.DislikeFriendListener;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class DislikeTask extends LoadingTask
{
  private String key;
  private DislikeFriendListener dislikeFriendListener;

  public DislikeTask(Context context, String key)
  {
    super(context);
    this.key = key;
  }

  protected final void handlePostExecute(Result result)
  {
    // A null result passes the cast; any result other than MessageData throws ClassCastException.
    MessageData data = (MessageData) result;
    super.handlePostExecute(data);
    if (this.dislikeFriendListener != null)
      this.dislikeFriendListener.onResult(data);
  }

  public final Object provide()
  {
    // Runs on the worker thread with key unchanged.
    return ServerApi.dislikeFriend(getContext(), this.key);
  }

  /**
   * Replaces any earlier listener; null disables the callback.
   */
  public final void setListener(DislikeFriendListener listener)
  {
    this.dislikeFriendListener = listener;
  }
}
