/*
 * One-method callback that RecommendDialog calls after a successful recommendation.
 */
package com.apps.ixianren.listener;

public interface DoneListener
{
    public void onDone();
}
