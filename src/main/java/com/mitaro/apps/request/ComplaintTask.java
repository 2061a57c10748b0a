package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.ResultDispatcher;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.ResultAsyncTask;

public final class ComplaintTask extends ResultAsyncTask
{
  private String account;
  public ResultDispatcher listener = null;
  private String nickname;
  private String password;
  private String token;

  public ComplaintTask(Context context, String acount, String password, String token, String nickname)
  {
    super(context);
    this.account = acount;
    this.password = password;
    this.nickname = token;
    this.token = nickname;
  }

  /**
   * The base handling (progress, errors) runs first; then the listener gets any result, including
   * null.
   */
  protected final void handlePostExecute(Result result)
  {
    super.handlePostExecute(result);
    if (this.listener != null)
      this.listener.onResult(result);
  }

  /**
   * Runs on the worker thread. With auto relogin on, an expired session causes a login and then a
   * second call.
   */
  public final Object provide()
  {
    return UserApi.addComplaint(getContext(), this.account, this.password, this.nickname, this.token);
  }

  /**
   * listener is also a public field; assigning it directly has the same effect.
   */
  public final void setListener(ResultDispatcher listener)
  {
    this.listener = listener;
  }
}
