/*
 * Service-side implementation of the daemon interface that forwards each call to the owning
 * DaemonService's download controller. Queries return false or null while no controller exists.
 * setNotificationIcon and startDownload create the controller on first use, give it the service's
 * handler and store it on the service, so later calls share it.
 */
package com.mitaro.apps;

import android.os.ResultReceiver;

import com.mitaro.apps.task.DownloadController;
import com.mitaro.helper.CommonUtils;

/**
 * 常驻Serv接口实现
 */
final class DaemonBinder extends DaemonStub {
    /**
     * The binder shares state with the service through the service's package-private downloader
     * and handler fields.
     */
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
    public final void setNotificationIcon(int iconRes) {
        if (this.service.downloader == null) {
            this.service.downloader = new DownloadController(this.service);
            this.service.downloader.setHandler(this.service.handler);
        }
        this.service.downloader.setNotificationIcon(iconRes);
    }

    @Override
    public final boolean startDownload(String fileUrl, String filePath, ResultReceiver receiver) {
        if (this.service.downloader == null) {
            this.service.downloader = new DownloadController(this.service);
            this.service.downloader.setHandler(this.service.handler);
        }
        CommonUtils.logDebug(DaemonService.TAG, "downloadFile ... " + filePath);
        return this.service.downloader.startDownload(fileUrl, filePath, receiver);
    }
}
