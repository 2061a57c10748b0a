package com.mitaro.task;

import android.app.Activity;

/**
 * Stack for all activities (push / pop / finish all)
 */
public final class ActivityStack extends ObjectStack
{
    /**
     * Finishes every activity, most recently pushed first. Every item must be an Activity.
     */
    public final void finishAll()
    {
        while (!isEmpty()) 
            ((Activity)pop()).finish();
    }
}
