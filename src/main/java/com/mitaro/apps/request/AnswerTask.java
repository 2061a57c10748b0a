/*
 * Adds an answer to a question through ServerApi in the background. The result is cast to Answer
 * and handed to an AddAnswerListener after LoadingTask's post-execute handling.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.Answer;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.AddAnswerListener;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class AnswerTask extends LoadingTask
{
  private String key;
  private AddAnswerListener addAnswerListener;
  private String value;

  public AnswerTask(Context context, String key, String value)
  {
    super(context);
    this.key = key;
    this.value = value;
  }

  protected final void handlePostExecute(Result result)
  {
    Answer ans = (Answer) result;
    super.handlePostExecute(ans);
    // A null result passes the cast and still reaches onResult as null. With no listener set, only
    // the base class handles the result.
    if (this.addAnswerListener != null)
      this.addAnswerListener.onResult(ans);
  }

  public final Object provide()
  {
    return ServerApi.addQuestionAnswer(getContext(), this.key, this.value);
  }

  public final void setListener(AddAnswerListener listener)
  {
    this.addAnswerListener = listener;
  }
}
