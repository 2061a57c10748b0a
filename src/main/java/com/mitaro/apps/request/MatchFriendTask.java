/*
 * Calls ServerApi.matchFriend with key, value and extra, and reports the Result through
 * MatchFriendListener.onFriendMatched.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.MatchFriendListener;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class MatchFriendTask extends LoadingTask
{
  private String key;
  /**
   * Null until setListener is called; once set, it is the only outside receiver of the result.
   */
  private MatchFriendListener matchFriendListener;
  private String value;
  private String extra;

  /**
   * The arguments keep this order into matchFriend.
   */
  public MatchFriendTask(Context context, String key, String value, String extra)
  {
    super(context);
    this.key = key;
    this.value = value;
    this.extra = extra;
  }

  protected final void handlePostExecute(Result result)
  {
    // onFriendMatched receives every completed result, successful ones included, after the base
    // handling.
    super.handlePostExecute(result);
    if (this.matchFriendListener != null)
      this.matchFriendListener.onFriendMatched(result);
  }

  public final Object provide()
  {
    // Runs on the worker thread; all three values are passed unchanged.
    return ServerApi.matchFriend(getContext(), this.key, this.value, this.extra);
  }

  /**
   * Replaces any earlier listener; null silences it.
   */
  public final void setListener(MatchFriendListener listener)
  {
    this.matchFriendListener = listener;
  }
}
