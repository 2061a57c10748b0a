/*
 * Copies view ids from the app's generated R class into plain static int fields, so shared UI code
 * can refer to them under one set of names without importing that R class. The fields are not
 * final; each holds the value its R field had when this class was initialized.
 */
package com.shared.ui.common.res;

// Stand-in for a former library's R class: aliases of the app's generated R.
public final class Ids {
    public static int errorView = com.julymobile.xianqiu.R.id.error_view;
    public static int loadingProgress = com.julymobile.xianqiu.R.id.loading_progress;
    public static int errorMessage = com.julymobile.xianqiu.R.id.error_message;
    public static int notificationIcon = com.julymobile.xianqiu.R.id.notification_icon;
    public static int notificationText = com.julymobile.xianqiu.R.id.notification_text;
    public static int notificationProgress = com.julymobile.xianqiu.R.id.notification_progress;
}
