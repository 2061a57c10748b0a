/*
 * Base for the background requests: subclasses supply provide, which runs on the worker thread and
 * must return a Result or null. onPreExecute may cancel the task before any work; otherwise it
 * shows an optional progress dialog. doInBackground calls provide and, on an expired session, logs
 * in again and retries once. The results reach handlePostExecute or handleCancelled, which the
 * request tasks override to notify listeners after calling super.
 */
package com.mitaro.apps.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.common.android.ui.res.Strings;
import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.LoginResult;
import com.mitaro.apps.data.UserInfo;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.UserApi;
import com.mitaro.helper.CommonUtils;
import com.mitaro.helper.DialogUtils;
import com.mitaro.helper.NetworkHelper;
import com.mitaro.task.Provider;

public abstract class ResultAsyncTask extends AsyncTask implements Provider
{
  protected boolean checkNetwork;
  protected Context context;
  protected boolean notified;
  protected boolean requireLogin;
  protected boolean autoRelogin;
  protected boolean showErrorDialog;
  protected boolean showProgress;
  protected String taskTitle;
  protected AlertDialog alertDialog;
  protected ProgressDialog progressDialog;

  public ResultAsyncTask(Context context)
  {
    // Defaults are no progress dialog, network check on, login not required, automatic relogin on
    // and error dialog off. So enableNetworkCheck and enableAutoRelogin leave a fresh task
    // unchanged.
    this.showProgress = false;
    this.checkNetwork = true;
    this.requireLogin = false;
    this.autoRelogin = true;
    this.showErrorDialog = false;
    this.notified = false;
    this.context = context;
    // Registers the task with the application's loader at construction, so the Context's
    // application context must be a BaseApplication, or getApp's cast throws ClassCastException.
    getApp().getLoader().addTask(this);
  }

  private BaseApplication getApp()
  {
    return (BaseApplication)this.context.getApplicationContext();
  }

  public final Context getContext()
  {
    return this.context;
  }

  protected void handleCancelled(Result result)
  {
    super.onCancelled(result);
    CommonUtils.logDebug("ResultAsyncTask", "onCancelled: " + getClass().getCanonicalName());
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
  }

  protected void handlePostExecute(Result result)
  {
    super.onPostExecute(result);
    CommonUtils.logDebug("ResultAsyncTask", "onPostExecute: " + getClass().getCanonicalName());
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
    // Feedback appears only after enableErrorDialog, and only for failures that are neither local
    // errors nor expired sessions.
    if ((this.showErrorDialog) && (result != null) && (result.isFailure()) && (!result.isLocalError()) && (!result.isSessionExpired()))
    {
      // A 201 code while a cookie is stored clears the cookie and shows at most one dialog that
      // leads to the login screen. Once the cookie is empty, later 201 results skip this branch.
      if ((result.getCode() == 201) && (this.alertDialog == null) && (!TextUtils.isEmpty(getApp().getCookie())))
      {
        getApp().clearCookie();
        String msg = result.getMessage();
        DialogInterface.OnClickListener listener = new LoginRedirectListener(this);
        // No dialog on an activity that is going away
        if ((context instanceof Activity) && (((Activity)context).isFinishing()))
          this.alertDialog = null;
        else
          this.alertDialog = DialogUtils.showMessageDialog(context, context.getString(Strings.dialogTitle), msg, listener);
      }
      // The description is shown as a toast for any such failure, 201 included, unless it is empty
      // or the literal text null.
      if ((!TextUtils.isEmpty(result.getDesc())) && (!"null".equals(result.getDesc())))
        DialogUtils.showToast(this.context, result.getDesc());
    }
  }

  public final void setShowProgress(boolean show)
  {
    this.showProgress = show;
  }

  public final void enableNetworkCheck()
  {
    this.checkNetwork = true;
  }

  public final void enableAutoRelogin()
  {
    this.autoRelogin = true;
  }

  public final void enableErrorDialog()
  {
    this.showErrorDialog = true;
  }

  @Override
  protected Object doInBackground(Object... params)
  {
    Result result = null;
    if (!isCancelled())
    {
      CommonUtils.logDebug("ResultAsyncTask", "doInBackground: " + getClass().getCanonicalName());
      // The cast requires provide to return a Result or null; anything else throws here on the
      // worker thread.
      result = (Result) provide();
      // On an expired session, log in again with the stored credentials and retry once
      if ((this.autoRelogin) && (result != null) && (result.isSessionExpired()))
      {
        UserInfo userInfo = getApp().getUserInfo();
        // Relogin needs stored user info with a non-empty alias and memo, which UserApi.login
        // receives as its account and password.
        if ((userInfo != null) && (!TextUtils.isEmpty(userInfo.getAlias())) && (!TextUtils.isEmpty(userInfo.getMemo())))
        {
          LoginResult loginResult = UserApi.login(this.context, userInfo.getAlias(), userInfo.getMemo());
          // If relogin fails or gets no answer, the first session-expired result is returned unchanged.
          if ((loginResult != null) && (loginResult.isSuccess()))
          {
            userInfo.applyLoginResult(loginResult);
            getApp().setUser(userInfo);
            // The retry happens once, and its result is returned even if the session is still
            // expired.
            result = (Result) provide();
          }
        }
      }
    }
    return result;
  }
  
  @Override
  protected void onCancelled(Object result)
  {
      handleCancelled((Result) result);
  }

  @Override
  protected void onPostExecute(Object result)
  {
      handlePostExecute((Result) result);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    CommonUtils.logDebug("ResultAsyncTask", "onPreExecute: " + getClass().getCanonicalName());
    // The checks run in order: network, then login, then progress. The progress dialog appears
    // only when neither check cancelled the task.
    if ((this.checkNetwork) && (!NetworkHelper.ensureNetwork(this.context)))
    {
      cancel(true);
    }
    else if ((this.requireLogin) && (getApp().getUserInfo() == null))
    {
      cancel(true);
      DialogUtils.showDialog(context, context.getString(Strings.loginRequired), new DismissListener(this, context), context.getString(Strings.buttonConfirm), context.getString(Strings.buttonCancel), true);
    }
    else if (this.showProgress)
    {
      String message = this.taskTitle;
      if (TextUtils.isEmpty(message))
        message = context.getString(Strings.loading);
      this.progressDialog = DialogUtils.showProgressDialog(context, message);
    }
  }
}
