/*
 * Long-lived background service that returns a DaemonBinder for download control and starts a
 * thread that logs a heartbeat every minute. onStartCommand returns START_STICKY, and onDestroy
 * calls startService for this same service again.
 */
package com.mitaro.apps;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.mitaro.apps.task.DownloadController;
import com.mitaro.helper.CommonUtils;

/**
 * 常驻后台Service
 */
public class DaemonService extends Service {
    static final String TAG = DaemonService.class.getSimpleName();
    /**
     * Created lazily by the binder and shared through this package-private field.
     */
    DownloadController  downloader;
    private DaemonBinder    binder = new DaemonBinder(this);
    /**
     * Created with the service instance, on the looper of the thread that constructs it, and
     * passed on to the download controller.
     */
    Handler         handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        CommonUtils.logDebug(TAG, "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CommonUtils.logDebug(TAG, "onCreate");

        // The runnable never returns, so this thread keeps running after the service is destroyed.
        new Thread(new KeepAliveRunnable(this)).start();
    }

    // 被销毁时重新启动自身
    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.logDebug(TAG, "onDestroy");

        Intent intent = new Intent();
        intent.setClass(this, DaemonService.class);
        startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        CommonUtils.logDebug(TAG, "onStartCommand");
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        CommonUtils.logDebug(TAG, "onUnbind");
        return super.onUnbind(intent);
    }
}
