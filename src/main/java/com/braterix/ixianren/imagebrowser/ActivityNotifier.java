/*
 * Posted to the main looper by ActivityRefresher; when run, it refreshes the activity's adapter so
 * the gallery redraws.
 */
package com.braterix.ixianren.imagebrowser;

final class ActivityNotifier implements Runnable
{
    final ActivityRefresher owner;
    
    ActivityNotifier(ActivityRefresher activityRefresher) 
    {
        owner = activityRefresher;
    }

    public void run() 
    {
        owner.activity.getAdapter().notifyDataSetChanged();
    }
    
}
