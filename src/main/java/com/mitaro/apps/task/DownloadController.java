/*
 * Drives one download at a time. startDownload records the URL, path and receiver and starts a
 * DownloadWorker that calls back into this object as its StreamListener. The callbacks build a
 * status-bar notification and update its progress bar; onFailure cancels the notification and
 * sends the URL and path to the ResultReceiver. The worker's onResult calls reset, which clears
 * all per-download state so another download can start, and the handler set through setHandler is
 * handed to each worker.
 */
package com.mitaro.apps.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mitaro.helper.CommonUtils;
import com.mitaro.task.StreamListener;
import com.shared.ui.common.res.Ids;
import com.shared.ui.common.res.Layouts;
import com.shared.ui.common.res.Strings;

/** 在通知栏显示下载进度, 下载结束后通过ResultReceiver回传文件的URL与本地路径 */
public class DownloadController implements StreamListener {
    private static final String TAG = DownloadController.class.getSimpleName();
    Context context;
    /**
     * Forward target for the callbacks; reset and startDownload both leave it null.
     */
    private StreamListener  listener;
    private int iconRes;
    private String url;
    private String path;
    private ResultReceiver receiver;
    private Handler handler;
    private Notification notification;
    private boolean downloading = false;
    private int progress = 0;
    /**
     * Both ids are the hash of this class's canonical name, so they have the same value; one tags
     * the notification and the other is the result code sent to the receiver.
     */
    static final int notificationId = DownloadController.class.getCanonicalName().hashCode();
    public static final int resultCode = DownloadController.class.getCanonicalName().hashCode();

    public DownloadController(Context app) {
        this.context = app;
    }

    /**
     * Looks up the NotificationManager from the application context on each call.
     */
    void cancelNotification(int id) {
        ((NotificationManager) this.context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /**
     * Clears all per-download state, including the notification, so the next download builds a
     * fresh one; the icon and handler are kept.
     */
    final void reset() {
        this.downloading = false;
        this.progress = 0;
        this.url = null;
        this.path = null;
        this.notification = null;
        this.listener = null;
        this.receiver = null;
    }

    /** 设置通知栏图标 */
    public final void setNotificationIcon(int iconRes) { this.iconRes = iconRes; }

    public final void setHandler(Handler handler) { this.handler = handler; }

    public final boolean isDownloading() { return this.downloading; }


    public final boolean startDownload(String fileUrl, String filePath, ResultReceiver receiver) {
        // Refuses while a download is in progress or when the target path is empty; the URL is not
        // checked here.
        if ((!this.downloading) && (!TextUtils.isEmpty(filePath))) {
            reset();
            this.url = fileUrl;
            this.path = filePath;
            new DownloadWorker(this, this.handler, this.context, this.url, this.path, this).start();
            // downloading stays true until the worker's onResult calls reset, and that is what
            // blocks a second startDownload.
            this.downloading = true;
            this.listener = null;
            this.receiver = receiver;
            return true;
        }
        return false;
    }

    @Override
    public final void onFailure(String fileUrl) {
        // The receiver gets resultCode with the stored url and path under file_url and file_path,
        // not the fileUrl argument.
        cancelNotification(notificationId);
        CommonUtils.logDebug(TAG, "onPostDownload ... " + this.path);
        if (this.listener != null)
            this.listener.onFailure(fileUrl);

        if (this.receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putString("file_url", this.url);
            bundle.putString("file_path", this.path);
            this.receiver.send(resultCode, bundle);
        }
    }

    @Override
    public final void onSuccess(String fileUrl) {
            NotificationManager notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The name is the text after the last '/', so a URL ending in /files/app.apk gives
            // app.apk. A URL with no slash is used whole, because lastIndexOf returns -1 and
            // substring then starts at 0.
            String fileName = TextUtils.isEmpty(fileUrl) ? "" : fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
            this.context.getString(Strings.downloadStarting, fileName);
            // Built once per download and then reused, until reset clears it.
            if (this.notification == null) {
                RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), Layouts.downloadNotification);
                Intent intent = new Intent();
                PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification newNotification = new Notification();
                // A zero or negative icon resource falls back to the system download icon.
                if (this.iconRes <= 0)
                    this.iconRes = android.R.drawable.stat_sys_download;
                newNotification.icon = this.iconRes;
                newNotification.contentView = remoteViews;
                newNotification.when = System.currentTimeMillis();
                newNotification.contentIntent = pendingIntent;
                newNotification.tickerText = this.context.getString(Strings.downloadTicker);
                // FLAG_AUTO_CANCEL removes the notification when tapped; its content intent wraps
                // an empty Intent.
                newNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                this.notification = newNotification;
            }
            this.notification.contentView.setImageViewResource(Ids.notificationIcon, this.iconRes);
            this.notification.contentView.setTextViewText(Ids.notificationText, this.context.getString(Strings.downloadingFile, fileName));
            // Each call posts the notification with the bar at 0 of 100.
            this.notification.contentView.setProgressBar(Ids.notificationProgress, 100, 0, false);
            notificationManager.notify(notificationId, this.notification);
            if (this.listener != null)
                this.listener.onSuccess(fileUrl);
        }

    @Override
    public final void onProgress(String fileUrl, int progressed) {
        // Only increases are shown, so the bar never moves back, and values are read on the 0 to
        // 100 scale set as the bar's maximum. This needs the notification that onSuccess builds.
        if (progressed > this.progress) {
            this.progress = progressed;
            this.notification.contentView.setProgressBar(Ids.notificationProgress, 100, this.progress, false);
            ((NotificationManager)this.context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, this.notification);
        }
        // The listener gets every progress value, including ones that don't increase.
        if (this.listener != null)
            this.listener.onProgress(fileUrl, progressed);
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getPath() {
        return this.path;
    }
}
