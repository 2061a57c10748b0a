/*
 * Loads one page of messages for a search keyword through ServerApi.queryMessages, and sends the
 * MessageInfo to an optional callback on both completion and cancel. Both paths let LoadingTask
 * handle the result first and then share deliver, so the callback gets the same kind of object
 * either way.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.MessageInfo;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class MessagesTask extends LoadingTask {
    public MessagesTask(Context context, int page, String searchKeyword) {
        super(context);
        this.page = page;
        // The keyword is kept in extra and sent as the third argument of queryMessages.
        this.extra = searchKeyword;
    }
    
    int page;
    String extra;
    
    ResultCallback listener;
    public final void setListener(ResultCallback listener) {
        this.listener = listener;
    }
    
    @Override
    protected final void handleCancelled(Result result) {
        // The cast needs a MessageInfo or null; any other Result type throws ClassCastException
        // before the base class runs.
        MessageInfo info = (MessageInfo) result;
        
        super.handleCancelled(info);
        
        deliver(info);
    }
    
    @Override
    public final void handlePostExecute(Result result) {
        MessageInfo info = (MessageInfo) result;
        
        super.handlePostExecute(info);
        
        deliver(info);
    }
    
    // A cancel with no result, or a request that got no reply, still reaches the listener, as a
    // MessageInfo with code -1.
    private void deliver(MessageInfo info) {
        if (info == null) {
            info = new MessageInfo();
            info.setCode(-1);
        }
        
        if (this.listener != null) {
            this.listener.onResult(info);
        }
    }
    
    @Override
    public final Object provide() {
        return ServerApi.queryMessages(this.context, this.page, this.extra);
    }
}
