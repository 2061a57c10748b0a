/*
 * Files a complaint about a piece of content through UserApi.addComplaint. The call carries the
 * content id and type, the complaint type and a message, and the Result is handed on to a
 * ComplaintListener. provide builds the call, and handlePostExecute forwards the outcome after the
 * base handling.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.ComplaintListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.ResultAsyncTask;

public final class ComplaintTask extends ResultAsyncTask
{
  private String contentId;
  /**
   * Starts as null, so no callback happens unless a listener is set here or through setListener.
   */
  public ComplaintListener listener = null;
  private String complainType;
  private String contentType;
  private String complainMessage;

  /**
   * contentType comes before complainType in this parameter list, unlike the field order; swapping
   * the two arguments at a call site sends the wrong values.
   */
  public ComplaintTask(Context context, String contentId, String contentType, String complainType, String complainMessage)
  {
    super(context);
    this.contentId = contentId;
    this.contentType = contentType;
    this.complainType = complainType;
    this.complainMessage = complainMessage;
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
    return UserApi.addComplaint(getContext(), this.contentId, this.contentType, this.complainType, this.complainMessage);
  }

  /**
   * listener is also a public field; assigning it directly has the same effect.
   */
  public final void setListener(ComplaintListener listener)
  {
    this.listener = listener;
  }
}
