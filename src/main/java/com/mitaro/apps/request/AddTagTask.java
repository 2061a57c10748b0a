/*
 * Adds a tag with the given title for a user through ServerApi.addTag, and passes the resulting
 * Tag to an optional listener once LoadingTask has handled it.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.Tag;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.AddTagListener;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class AddTagTask extends LoadingTask {
    public AddTagTask(Context context, String userId, String tagTitle) {
        super(context);
        this.userId = userId;
        this.tagTitle = tagTitle;
    }
    
    private AddTagListener notifier;
    public final void setListener(AddTagListener listener) {
        this.notifier = listener;
    }
    
    private String userId;
    private String tagTitle;
    
    @Override
    public final Object provide() {
        return ServerApi.addTag(this.getContext(), this.userId, this.tagTitle);
    }
    
    @Override
    protected final void handlePostExecute(Result result) {
        // The result must be a Tag or null, or the cast throws. The listener is called only when
        // one is set, and only on this completion path.
        Tag tag = (Tag) result;
        
        super.handlePostExecute(tag);
        
        if (this.notifier != null) {
            this.notifier.onResult(tag);
        }
    }
    
}
