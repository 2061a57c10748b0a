package com.mitaro.apps.request;

/**
 * Callback used by HelpFriendTalkTask and InteractionTask, which call it both after completion and on
 * cancel.
 */
public abstract interface ResultCallback
{
  public abstract void onResult(Object result);
}
