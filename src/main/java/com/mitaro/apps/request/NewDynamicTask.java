/*
 * Loads one page of news through ServerApi.querySysFriendsNews for a page and a timestamp, and
 * sends the NewDynamicInfo to an optional callback on both completion and cancel. Both paths let
 * LoadingTask handle the result first and then share deliver, so the callback gets the same kind
 * of object either way.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.NewDynamicInfo;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class NewDynamicTask extends LoadingTask {
    public NewDynamicTask(Context context, int page, String timestamp) {
        super(context);
        this.page = page;
        // The timestamp is kept in extra and sent as the third argument of querySysFriendsNews.
        this.extra = timestamp;
    }
    
    int page;
    String extra;
    
    ResultCallback listener;
    public final void setListener(ResultCallback listener) {
        this.listener = listener;
    }
    
    @Override
    protected final void handleCancelled(Result result) {
        // The cast needs a NewDynamicInfo or null; any other Result type throws ClassCastException
        // before the base class runs.
        NewDynamicInfo info = (NewDynamicInfo) result;
        
        super.handleCancelled(info);
        
        deliver(info);
    }
    
    @Override
    public final void handlePostExecute(Result result) {
        NewDynamicInfo info = (NewDynamicInfo) result;
        
        super.handlePostExecute(info);
        
        deliver(info);
    }
    
    // A cancel with no result, or a request that got no reply, still reaches the listener, as a
    // NewDynamicInfo with code -1.
    private void deliver(NewDynamicInfo info) {
        if (info == null) {
            info = new NewDynamicInfo();
            info.setCode(-1);
        }
        
        if (this.listener != null) {
            this.listener.onResult(info);
        }
    }
    
    @Override
    public final Object provide() {
        return ServerApi.querySysFriendsNews(this.context, this.page, this.extra);
    }
    
}
