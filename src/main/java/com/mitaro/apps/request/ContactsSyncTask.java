package com.mitaro.apps.request;

import android.content.Context;
import android.text.TextUtils;

import com.mitaro.apps.data.ContactsResult;
import com.mitaro.apps.data.LoginResult;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.LoginListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.ResultAsyncTask;

public final class ContactsSyncTask extends ResultAsyncTask
{
  private String account;
  private ContactsResult contacts;
  private LoginListener listener;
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
   * Logs in, then uploads the phonebook only when it has changed. This needs a non-empty contacts
   * hash and phones hash, and a server hash that is empty or differs from the phones hash. Example:
   * server hash "a1" and phones hash "a1" means no upload.
   */
  public final Object provide()
  {
      LoginResult resp = UserApi.login(getContext(), this.account, this.password);
      if ((resp != null) && (resp.isSuccess()))
      {
        String value = resp.getPhonesHash();
        if ((this.contacts != null) && (!TextUtils.isEmpty(this.contacts.getPhonesHash())) && ((TextUtils.isEmpty(value)) || (!value.equals(this.contacts.getPhonesHash()))) && (!TextUtils.isEmpty(this.contacts.getContactsHash())))
        {
          Result reg = UserApi.uploadPhonebook(getContext(), this.contacts.getContactsHash(), this.contacts.getPhonesHash());
          // After an upload the caller sees the upload's code in place of the login code. A null
          // upload result keeps the login code, and a null login result is returned as null.
          if (reg != null)
            resp.setCode(reg.getCode());
        }
      }
      return resp;
  }


  public final void setListener(LoginListener listener)
  {
    this.listener = listener;
  }
}
