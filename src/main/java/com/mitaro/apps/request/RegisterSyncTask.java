/*
 * Registers an account and, within the same background call, uploads the phone book when the hash
 * the server holds is out of date. provide calls UserApi.register and may then call
 * UserApi.uploadPhonebook with the ContactsResult hashes. It returns the LoginResult from
 * register. handlePostExecute hands that result to the base handling and to an optional
 * RegisterListener.
 */
package com.mitaro.apps.request;

import android.content.Context;
import android.text.TextUtils;

import com.mitaro.apps.data.ContactsResult;
import com.mitaro.apps.data.LoginResult;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.RegisterListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.ResultAsyncTask;

public final class RegisterSyncTask extends ResultAsyncTask
{
  private String account;
  /**
   * May be null; registration then runs without any upload.
   */
  private ContactsResult contacts;
  private RegisterListener listener;
  private String password;
  private String token;

  public RegisterSyncTask(Context context, String account, String password, String token, ContactsResult contacts)
  {
    super(context);
    this.account = account;
    this.password = password;
    this.token = token;
    this.contacts = contacts;
  }

  protected final void handlePostExecute(Result result)
  {
    // A null result passes the cast; any other Result type throws ClassCastException.
    LoginResult loginResult = (LoginResult)result;
    super.handlePostExecute(loginResult);
    if (this.listener != null)
      this.listener.onResult(loginResult);
  }

  public final Object provide()
  {
      // After a successful register, the phonebook is uploaded when both hashes are set and the
      // server hash is empty or differs from the phones hash.
      LoginResult resp = UserApi.register(getContext(), this.account, this.password, this.token);
      if ((resp != null) && (resp.isSuccess()))
      {
        String value = resp.getPhonesHash();
        // Example: a server hash "A" with a contacts phones hash "B" and a non-empty contacts hash
        // triggers the upload. A server hash "B" that matches skips it, and an empty contacts
        // phones hash always skips it.
        if ((this.contacts != null) && (!TextUtils.isEmpty(this.contacts.getPhonesHash())) && ((TextUtils.isEmpty(value)) || (!value.equals(this.contacts.getPhonesHash()))) && (!TextUtils.isEmpty(this.contacts.getContactsHash())))
        {
          Result reg = UserApi.uploadPhonebook(getContext(), this.contacts.getContactsHash(), this.contacts.getPhonesHash());
          // The upload's code replaces the register code; a null upload result keeps it.
          if (reg != null)
            resp.setCode(reg.getCode());
        }
      }
      // Returned even when register fails or the upload is skipped; it is null when register
      // returned null.
      return resp;
  }

  public final void setListener(RegisterListener listener)
  {
    this.listener = listener;
  }
}
