/*
 * Runs doInBackground on its own thread, then posts the result through the handler so onResult
 * runs on the handler's thread; with no handler, the result is dropped.
 */
package com.mitaro.task;

import android.content.Context;
import android.os.Handler;

public abstract class BackgroundTask extends Thread 
{
    protected Handler handler;
    protected Context context;
    
    @SuppressWarnings("unused")
    private BackgroundTask(Handler handler)
    {
        this.handler = handler;
    }
    
    public BackgroundTask(Handler handler, Context context)
    {
        this(handler);
        this.context = context;
    }
    
    public abstract Object doInBackground();
    
    public abstract void onResult(Object result);
    
    public void run() 
    {
        final Object result = doInBackground();
        if (handler != null)  handler.post(new ResultPoster(this, result));
    }
    
}
