/*
 * Calls UserApi.retrievePassword with an account, a password and a token, and reports the Result
 * to an optional RetrievePasswordListener.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.RetrievePasswordListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.ResultAsyncTask;

public final class RetrievePasswordTask extends ResultAsyncTask
{
  private String account;
  private RetrievePasswordListener listener;
  private String password;
  private String token;

  /**
   * The parameter order is account, password, token, and the same order goes to retrievePassword.
   */
  public RetrievePasswordTask(Context context, String acount, String password, String token)
  {
    super(context);
    this.account = acount;
    this.password = password;
    this.token = token;
  }

  protected final void handlePostExecute(Result result)
  {
    // The listener's onPasswordRetrieved gets every completed result, after the base handling. It
    // is not called when the task itself is cancelled.
    super.handlePostExecute(result);
    if (this.listener != null)
      this.listener.onPasswordRetrieved(result);
  }

  public final Object provide()
  {
    // Runs on the worker thread; all three values are passed on unchanged.
    return UserApi.retrievePassword(getContext(), this.account, this.password, this.token);
  }

  /**
   * Replaces any earlier listener; null disables the callback.
   */
  public final void setListener(RetrievePasswordListener listener)
  {
    this.listener = listener;
  }
}
