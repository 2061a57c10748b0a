/*
 * Submits an agree-or-disagree rating for an answer and reports the outcome as an Answer. provide
 * runs on the background thread with the key, value and extra fixed at construction.
 * handlePostExecute then casts the result, lets LoadingTask finish its own handling first, and
 * passes the Answer to the listener given to setListener.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.Answer;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.RateAnswerListener;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class AnswerSubmitTask extends LoadingTask
{
  private String key;
  private RateAnswerListener rateAnswerListener;
  private String value;
  private String extra;

  public AnswerSubmitTask(Context context, String key, String value, String extra)
  {
    super(context);
    this.key = key;
    this.value = value;
    this.extra = extra;
  }

  protected final void handlePostExecute(Result result)
  {
    Answer ans = (Answer) result;
    super.handlePostExecute(ans);
    // onAnswerRated receives every completed result, successful ones included.
    if (this.rateAnswerListener != null)
      this.rateAnswerListener.onAnswerRated(ans);
  }

  public final Object provide()
  {
    return ServerApi.agreeOrDisagreeAnswer(getContext(), this.key, this.value, this.extra);
  }

  public final void setListener(RateAnswerListener listener)
  {
    this.rateAnswerListener = listener;
  }
}
