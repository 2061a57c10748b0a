package com.mitaro.task;

/**
 * Listen to the progress of streaming
 */
public interface StreamListener 
{
    /**
     * Every callback carries the url, so one listener can serve several streams.
     */
    public void onSuccess(String url);
    
    public void onProgress(String url, int precent);
    
    public void onFailure(String url);
}
