package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.ErrorListener;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class MatchFriendTask extends LoadingTask
{
  private String key;
  private ErrorListener errorListener;
  private String value;
  private String extra;

  public MatchFriendTask(Context context, String key, String value, String extra)
  {
    super(context);
    this.key = key;
    this.value = value;
    this.extra = extra;
  }

  protected final void handlePostExecute(Result result)
  {
    // onFailure receives every completed result, successful ones included, after the base
    // handling.
    super.handlePostExecute(result);
    if (this.errorListener != null)
      this.errorListener.onFailure(result);
  }

  public final Object provide()
  {
    // Runs on the worker thread; all three values are passed unchanged.
    return ServerApi.matchFriend(getContext(), this.key, this.value, this.extra);
  }

  public final void setListener(ErrorListener listener)
  {
    this.errorListener = listener;
  }
}
