/*
 * Sends a password change through UserApi.changePassword and reports the Result to an optional
 * ChangePasswordListener. The listener is called only if it was set through setListener before the
 * task finishes.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.ChangePasswordListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.ResultAsyncTask;

public final class ChangePasswordTask extends ResultAsyncTask
{
  private String account;
  private ChangePasswordListener listener;
  private String password;

  public ChangePasswordTask(Context context, String acount, String password)
  {
    super(context);
    this.account = acount;
    // account and password are passed unchanged to the call in provide.
    this.password = password;
  }

  protected final void handlePostExecute(Result result)
  {
    // The listener runs after the base handling and also receives null.
    super.handlePostExecute(result);
    if (this.listener != null)
      this.listener.onResult(result);
  }

  public final Object provide()
  {
    return UserApi.changePassword(getContext(), this.account, this.password);
  }

  /**
   * Replaces any earlier listener; passing null turns the callback off.
   */
  public final void setListener(ChangePasswordListener listener)
  {
    this.listener = listener;
  }
}
