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
    DownloadController  downloader;
    private DaemonBinder    binder = new DaemonBinder(this);
    Handler         handler = new Handler();

    @Override
    public IBinder onBind(Intent paramIntent) {
        CommonUtils.logDebug(TAG, "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CommonUtils.logDebug(TAG, "onCreate");

        new Thread(new KeepAliveRunnable(this)).start();
    }

    // 被销毁时重新启动自身
    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.logDebug(TAG, "onDestroy");

        Intent localIntent = new Intent();
        localIntent.setClass(this, DaemonService.class);
        startService(localIntent);
    }

    @Override
    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
        super.onStartCommand(paramIntent, paramInt1, paramInt2);
        CommonUtils.logDebug(TAG, "onStartCommand");
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent paramIntent) {
        CommonUtils.logDebug(TAG, "onUnbind");
        return super.onUnbind(paramIntent);
    }
}
