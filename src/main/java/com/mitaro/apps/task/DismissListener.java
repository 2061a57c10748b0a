/*
 * Button handler that ResultAsyncTask.onPreExecute attaches to its login-required dialog; it keeps
 * the task and context, but its click takes no action.
 */
package com.mitaro.apps.task;

import android.content.Context;
import android.content.DialogInterface;

final class DismissListener
  implements DialogInterface.OnClickListener
{
  final ResultAsyncTask owner;
  Context context;

  public DismissListener(ResultAsyncTask owner, Context context)
  {
      this.owner = owner;
      this.context = context;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // The button only closes the dialog
  }
}
