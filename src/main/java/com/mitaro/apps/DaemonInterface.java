package com.mitaro.apps;

import android.os.IInterface;
import android.os.ResultReceiver;

/**
 * 常驻Serv接口定义
 */
public interface DaemonInterface extends IInterface {
    /** 设定通知的图标 */
    void setNotificationIcon(int iconRes);

    /** 判定是否正在下载文件 */
    boolean isDownloading();

    /** 开始异步下载文件 */
    boolean startDownload(String fileUrl, String filePath, ResultReceiver receiver);

    /** 获取正在下载的文件的URL */
    String getDownloadUrl();

    /** 获取正在下载的文件的本地路径 */
    String getDownloadPath();
}
