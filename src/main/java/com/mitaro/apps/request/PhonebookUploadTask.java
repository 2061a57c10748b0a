/*
 * Uploads the phone book hashes through UserApi.uploadPhonebook and forwards the Result to an
 * optional PhonebookUploadListener. key and value are passed in that order. RegisterSyncTask
 * passes the contacts hash first and the phones hash second to the same call.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.PhonebookUploadListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.LoadingTask;

public final class PhonebookUploadTask extends LoadingTask
{
  private Context context2;
  /**
   * First argument to uploadPhonebook, followed by value.
   */
  private String key;
  private PhonebookUploadListener phonebookUploadListener;
  private String value;

  public PhonebookUploadTask(Context context, String key, String value)
  {
    super(context);
    // context2 holds the same context as the base; only getContext() is read below.
    this.context2 = context;
    this.key = key;
    this.value = value;
  }

  protected final void handlePostExecute(Result result)
  {
    // The listener gets the result after the base has shown errors; null results reach it too.
    super.handlePostExecute(result);
    if (this.phonebookUploadListener != null)
      this.phonebookUploadListener.onResult(result);
  }

  public final Object provide()
  {
    return UserApi.uploadPhonebook(getContext(), this.key, this.value);
  }

  /**
   * Replaces any earlier listener; null means no callback.
   */
  public final void setListener(PhonebookUploadListener listener)
  {
    this.phonebookUploadListener = listener;
  }
}
