/*
 * Saves account details in the background through UserApi and reports the server's Result to a
 * SaveProfileListener after the base ResultAsyncTask handling has run. The constructor fixes every
 * value that is sent, and useSimpleLogin picks which UserApi call provide makes.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.SaveProfileListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.ResultAsyncTask;

public final class AuthTask extends ResultAsyncTask
{
  private String account;
  private SaveProfileListener listener;
  private String nickname;
  private String password;
  private String phone;
  private String token;
  private boolean useSimpleLogin;

  public AuthTask(Context context, String acount, String password, String nickname, String phone, String token, boolean useSimpleLogin)
  {
    super(context);
    this.account = acount;
    this.password = password;
    this.nickname = nickname;
    this.phone = phone;
    this.token = token;
    this.useSimpleLogin = useSimpleLogin;
  }

  protected final void handlePostExecute(Result result)
  {
    super.handlePostExecute(result);
    if (this.listener != null)
      this.listener.onResult(result);
  }

  public final Object provide()
  {
    // With useSimpleLogin, only account, password and token go to updateUserInfo; otherwise
    // completeRegisterInfo also gets nickname and phone.
    if (this.useSimpleLogin)
      return UserApi.updateUserInfo(getContext(), this.account, this.password, this.token);
    else
        return UserApi.completeRegisterInfo(getContext(), this.account, this.password, this.nickname, this.phone, this.token);
  }


  public final void setListener(SaveProfileListener listener)
  {
    this.listener = listener;
  }
}
