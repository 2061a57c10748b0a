/*
 * Deletes one image by id through ServerApi.deleteImageById and forwards the Result to an optional
 * DeleteImageListener set through setListener.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.DeleteImageListener;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class DeleteImageTask extends LoadingTask
{
  /**
   * The image id passed to deleteImageById.
   */
  private String key;
  private DeleteImageListener deleteImageListener;

  public DeleteImageTask(Context context, String key)
  {
    super(context);
    this.key = key;
  }

  protected final void handlePostExecute(Result result)
  {
    // The listener runs after the base handling and also receives null.
    super.handlePostExecute(result);
    if (this.deleteImageListener != null)
      this.deleteImageListener.onResult(result);
  }

  public final Object provide()
  {
    // Runs on the worker thread with key unchanged.
    return ServerApi.deleteImageById(getContext(), this.key);
  }

  /**
   * Replaces any earlier listener; null turns the callback off.
   */
  public final void setListener(DeleteImageListener listener)
  {
    this.deleteImageListener = listener;
  }
}
