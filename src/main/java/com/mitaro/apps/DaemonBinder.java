package com.mitaro.apps;

import android.os.ResultReceiver;

import com.mitaro.apps.task.DownloadController;
import com.mitaro.helper.CommonUtils;

/**
 * 常驻Serv接口实现
 */
final class DaemonBinder extends DaemonStub {
    final DaemonService service;
    DaemonBinder(DaemonService service) {
        this.service = service;
    }

    @Override
    public final boolean isDownloading() {
        return this.service.downloader != null ? this.service.downloader.isDownloading() : false;
    }

    @Override
    public final String getDownloadPath() {
        return this.service.downloader != null ? this.service.downloader.getPath() : null;
    }

    @Override
    public final String getDownloadUrl() {
        return this.service.downloader != null ? this.service.downloader.getUrl() : null;
    }

    @Override
    public final void setNotificationIcon(int paramInt) {
        if (this.service.downloader == null) {
            this.service.downloader = new DownloadController(this.service);
            this.service.downloader.setHandler(this.service.handler);
        }
        this.service.downloader.setNotificationIcon(paramInt);
    }

    @Override
    public final boolean startDownload(String paramString1, String paramString2, ResultReceiver paramResultReceiver) {
        if (this.service.downloader == null) {
            this.service.downloader = new DownloadController(this.service);
            this.service.downloader.setHandler(this.service.handler);
        }
        CommonUtils.logDebug(DaemonService.TAG, "downloadFile ... " + paramString2);
        return this.service.downloader.startDownload(paramString1, paramString2, paramResultReceiver);
    }
}
