/*
 * Logs the user out through UserApi in the background. The returned Result goes to a
 * LogoutListener after ResultAsyncTask has dismissed any progress dialog and shown any error
 * feedback.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.LogoutListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.ResultAsyncTask;

public final class LogoutTask extends ResultAsyncTask
{
  private LogoutListener listener;

  public LogoutTask(Context context)
  {
    super(context);
  }

  protected final void handlePostExecute(Result result)
  {
    super.handlePostExecute(result);
    if (this.listener != null)
      this.listener.onResult(result);
  }

  public final Object provide()
  {
    return UserApi.logout(getContext());
  }

  public final void setListener(LogoutListener listener)
  {
    this.listener = listener;
  }
}
