package com.mitaro.apps.request;

import android.content.Context;
import android.text.TextUtils;

import com.mitaro.apps.data.ContactsResult;
import com.mitaro.apps.data.LoginResult;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.ResultProcessor;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.ResultAsyncTask;

public final class ContactsSyncTask extends ResultAsyncTask
{
  private String account;
  private ContactsResult contacts;
  private ResultProcessor listener;
  private String password;

  public ContactsSyncTask(Context context, String acount, String password, ContactsResult contacts)
  {
    super(context);
    this.account = acount;
    this.password = password;
    this.contacts = contacts;
  }

  protected final void handlePostExecute(Result result)
  {
    super.handlePostExecute(result);
    if (this.listener != null)
      this.listener.onResult(result);
  }

  /**
   * Logs in, then uploads the phonebook only when it has changed. This needs a non-empty title and
   * subtitle, and a server hash that is empty or differs from the subtitle. Example: hash "a1" and
   * subtitle "a1" means no upload.
   */
  public final Object provide()
  {
      LoginResult resp = UserApi.login(getContext(), this.account, this.password);
      if ((resp != null) && (resp.isSuccess()))
      {
        String value = resp.getPhonesHash();
        if ((this.contacts != null) && (!TextUtils.isEmpty(this.contacts.getSubtitle())) && ((TextUtils.isEmpty(value)) || (!value.equals(this.contacts.getSubtitle()))) && (!TextUtils.isEmpty(this.contacts.getTitle())))
        {
          Result reg = UserApi.uploadPhonebook(getContext(), this.contacts.getTitle(), this.contacts.getSubtitle());
          // After an upload the caller sees the upload's code in place of the login code. A null
          // upload result keeps the login code, and a null login result is returned as null.
          if (reg != null)
            resp.setCode(reg.getCode());
        }
      }
      return resp;
  }


  public final void setListener(ResultProcessor listener)
  {
    this.listener = listener;
  }
}
