/*
 * Sends an agree-or-disagree vote on a tag through ServerApi. The result is cast to Tag and given
 * to a RateTagListener after LoadingTask's post-execute handling.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.Tag;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.RateTagListener;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class TagTask extends LoadingTask
{
  private String key;
  private RateTagListener rateTagListener;
  private String value;

  public TagTask(Context context, String key, String value)
  {
    super(context);
    this.key = key;
    this.value = value;
  }

  protected final void handlePostExecute(Result result)
  {
    // The cast requires tagAgreeOrDisagree to yield a Tag or null; a null reaches the listener
    // unchanged.
    Tag tag = (Tag) result;
    super.handlePostExecute(tag);
    if (this.rateTagListener != null)
      this.rateTagListener.onResult(tag);
  }

  public final Object provide()
  {
    return ServerApi.tagAgreeOrDisagree(getContext(), this.key, this.value);
  }

  public final void setListener(RateTagListener listener)
  {
    this.rateTagListener = listener;
  }
}
