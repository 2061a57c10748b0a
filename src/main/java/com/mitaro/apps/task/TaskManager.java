/*
 * Keeps every ResultAsyncTask that is added, so that cancelAll can stop them together.
 */
package com.mitaro.apps.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskManager
{
  private Context context = null;
  private ArrayList tasks;

  public TaskManager(Context context)
  {
    this.context = context;
    this.tasks = new ArrayList();
  }

  public final void cancelAll()
  {
    ArrayList taskList = this.tasks;
    if ((taskList != null) && (taskList.size() > 0))
    {
      Iterator iterator = taskList.iterator();
      while (iterator.hasNext())
      {
        ResultAsyncTask task = (ResultAsyncTask)iterator.next();
        // Only running tasks are cancelled; pending or finished ones are just dropped from the
        // list.
        if ((task != null) && (task.getStatus() == AsyncTask.Status.RUNNING))
          task.cancel(true);
      }
      taskList.clear();
      // After cancelAll the list is null until the next addTask creates a new one. An empty list
      // is left in place.
      this.tasks = null;
    }
  }

  public final void addTask(ResultAsyncTask task)
  {
    if (this.tasks == null)
      this.tasks = new ArrayList();
    if (task != null)
      this.tasks.add(task);
  }
}
