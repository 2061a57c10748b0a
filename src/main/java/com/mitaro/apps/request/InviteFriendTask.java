/*
 * Sends a friend invitation through ServerApi.inviteFriend with three strings, key, value and
 * extra, and reports the Result to an optional InviteFriendListener after the base handling.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.InviteFriendListener;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class InviteFriendTask extends LoadingTask
{
  private String key;
  private InviteFriendListener inviteFriendListener;
  private String value;
  private String extra;

  /**
   * The three strings keep this order into inviteFriend; swapping arguments at a call site changes
   * what the server receives.
   */
  public InviteFriendTask(Context context, String key, String value, String extra)
  {
    super(context);
    this.key = key;
    this.value = value;
    this.extra = extra;
  }

  protected final void handlePostExecute(Result result)
  {
    // The listener runs after the base handling, with any result including null.
    super.handlePostExecute(result);
    if (this.inviteFriendListener != null)
      this.inviteFriendListener.onResult(result);
  }

  public final Object provide()
  {
    // Runs on the worker thread; key, value and extra are passed unchanged.
    return ServerApi.inviteFriend(getContext(), this.key, this.value, this.extra);
  }

  /**
   * Replaces any earlier listener; null means no callback.
   */
  public final void setListener(InviteFriendListener listener)
  {
    this.inviteFriendListener = listener;
  }
}
