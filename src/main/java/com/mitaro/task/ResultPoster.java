/*
 * Runnable that carries a background task's result to the handler thread and calls the task's
 * onResult there.
 */
package com.mitaro.task;

final class ResultPoster implements Runnable
{
    final BackgroundTask owner;
    private final Object result;

    ResultPoster(BackgroundTask backgroundTask, Object obj)
    {
        owner = backgroundTask;
        result = obj;
    }

    public void run()
    {
        owner.onResult(result);
    }
}
