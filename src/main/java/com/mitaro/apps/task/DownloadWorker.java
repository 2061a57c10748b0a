/*
 * Background task that deletes any existing file at the target path, then downloads the URL there
 * through BaseHttpClient, passing the handler and the controller as the stream listener. When it
 * finishes, a non-empty string result counts as success. Either way the controller is reset; on
 * failure its notification is also cancelled and a toast is shown.
 */
package com.mitaro.apps.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.mitaro.apps.net.base.BaseHttpClient;
import com.mitaro.helper.FileHelper;
import com.mitaro.task.BackgroundTask;
import com.mitaro.task.StreamListener;
import com.shared.ui.common.res.Strings;

import java.io.File;

/**
 * 文件下载任务
 */
final class DownloadWorker extends BackgroundTask {
    private String              path;
    private String              url;
    private StreamListener      listener;
    final DownloadController    manager;

    public DownloadWorker(DownloadController manager, Handler handler, Context context, String url, String path, StreamListener listener) {
        super(handler, context);
        this.manager    = manager;
        this.url        = url;
        this.path       = path;
        this.listener   = listener;
    }

    @Override
    public final Object doInBackground() {
        // Any earlier file at the path is removed before the download starts.
        if (new File(this.path).exists())
            FileHelper.deletePath(this.path);
        return BaseHttpClient.download(this.url, this.path, this.handler, this.listener);
    }

    @Override
    public final void onResult(Object result) {
        // The result is cast to String, so doInBackground's result must be a String or null; null
        // counts as failure.
        if (!TextUtils.isEmpty((String) result)) {
            this.manager.reset();
        } else {
            this.manager.cancelNotification(DownloadController.notificationId);
            this.manager.reset();
            Toast.makeText(this.manager.context, Strings.downloadFailed, Toast.LENGTH_LONG).show();
        }
    }
}
