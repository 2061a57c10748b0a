/*
 * Dialog that shows two avatars and a prompt naming a person, takes typed text and sends it with
 * the message's id through HelpFriendTalkTask. onCreate inflates the layout, sizes it, wires the
 * commit button and starts both avatar loads through the application's ImageLoader. A click with
 * non-empty text starts the task and dismisses the dialog at once. The task later reports to
 * onResult, which marks the message and notifies the DoneListener only on success.
 */
package com.apps.ixianren.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.ixianren.MyApplication;
import com.apps.ixianren.image.ImageLoader;
import com.apps.ixianren.listener.DoneListener;
import com.apps.ixianren.views.CircleImageView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Message;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.request.HelpFriendTalkTask;
import com.mitaro.apps.request.ResultCallback;

public final class RecommendDialog extends Dialog implements View.OnClickListener, ResultCallback
{
    private CircleImageView user1Head;
    private CircleImageView user2Head;
    private TextView description;
    private EditText recommendationInput;
    private TextView commitButton;

    /**
     * A dialog built with a style returns a themed wrapper from getContext, so the raw context is
     * kept for the Activity casts and getApplicationContext.
     */
    private Context context;
    private Message message;
    private String name;
    private String user1Url;
    private String user2Url;
    private DoneListener callback;

    /**
     * context must be an Activity, because onCreate casts it. name fills the
     * help_to_say text, and the two URLs are the avatars.
     */
    public RecommendDialog(Context context, Message message, String name, String user1Url, String user2Url, DoneListener callback)
    {
        super(context, R.style.Theme_PageDialog);
        this.context = context;
        this.message = message;
        this.name = name;
        this.user1Url = user1Url;
        this.user2Url = user2Url;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result)
    {
        // The task must pass a non-null Result, since it is cast without a check; on failure
        // nothing happens here, and the dialog is already dismissed.
        if (((Result)result).isSuccess())
        {
            Toast.makeText(this.context, R.string.success, Toast.LENGTH_SHORT).show();
            // setMiddleStateDone runs before onDone so the listener sees the updated message.
            this.message.setMiddleStateDone();
            if (this.callback != null) {
                this.callback.onDone();
            }
        }
    }

    @Override
    public final void onClick(View view)
    {
        // Only the commit button is registered, and whitespace-only text is not empty, so it is
        // sent.
        if ((view == this.commitButton) && (!TextUtils.isEmpty(this.recommendationInput.getText().toString())))
        {
            HelpFriendTalkTask task = new HelpFriendTalkTask(this.context, this.message.getMessageId(), this.recommendationInput.getText().toString());
            task.setCallback(this);
            task.setShowProgress(true);
            task.enableNetworkCheck();
            task.enableAutoRelogin();
            task.enableErrorDialog();
            // dismiss runs right after execute, so onResult arrives after the dialog is gone and
            // uses only the kept context, message and callback.
            task.execute();
            dismiss();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.pull_dialog, null);
        // Throws ClassCastException if the context is not an Activity. Width becomes 7/8 of this,
        // so 1080 px gives 945 px.
        int screenWidth = MyApplication.getScreenWidth((Activity)this.context);
        // Dialog takes 7/8 of the screen width
        setContentView(contentView, new ViewGroup.LayoutParams((int)(7 * screenWidth / 8.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        // findViewById works only after setContentView, so these lookups must stay below it.
        this.user1Head = ((CircleImageView)findViewById(R.id.user1_head_img));
        this.description = ((TextView)findViewById(R.id.description));
        this.user2Head = ((CircleImageView)findViewById(R.id.user2_head_img));
        this.recommendationInput = ((EditText)findViewById(R.id.recommendation));
        this.commitButton = ((TextView)findViewById(R.id.commit_btn));
        this.commitButton.setOnClickListener(this);
        // The application context must be MyApplication, which supplies an ImageLoader for this
        // Activity.
        ImageLoader imageLoader = ((MyApplication)this.context.getApplicationContext())
                .getImageLoader((Activity)this.context);
        imageLoader.display(this.user1Url, this.user1Head);
        imageLoader.display(this.user2Url, this.user2Head);
        String str = this.context.getString(R.string.help_to_say, new Object[] { this.name });
        this.description.setText(str);
    }
}
