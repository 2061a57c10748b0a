/*
 * Posts a new question with the given title and content through ServerApi.addQuestion on a
 * LoadingTask, and hands the resulting Question to an optional listener after the base class has
 * handled it.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.Question;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.AddQuestionListener;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class AddQuestionTask extends LoadingTask {
    public AddQuestionTask(Context context, String title, String content) {
        super(context);
        questionTitle = title;
        replyContent = content;
    }
    
    /**
     * Optional; with none set, the result is still handled by LoadingTask but goes no further.
     */
    private AddQuestionListener addQuestionListener;
    public final void setListener(AddQuestionListener consumer) {
        this.addQuestionListener = consumer;
    }
    
    private String questionTitle;
    private String replyContent;
    
    @Override
    public final Object provide() {
        return ServerApi.addQuestion(this.getContext(), this.questionTitle, this.replyContent);
    }
    
    @Override
    protected final void handlePostExecute(Result result) {
        // The cast assumes the Result passed in is a Question or null; any other Result subtype
        // throws ClassCastException.
        Question question = (Question) result;
        
        super.handlePostExecute(question);
        
        if (this.addQuestionListener != null) {
            this.addQuestionListener.onResult(question);
        }
    }
    
}
