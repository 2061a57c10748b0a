/*
 * Maps the shared UI code's layout names onto the application's generated R layout ids, so shared
 * screens inflate the app's own layouts.
 */
package com.shared.ui.common.res;

// Stand-in for a former library's R class: aliases of the app's generated R.
public final class Layouts {
    public static int loadingProgress = com.julymobile.xianqiu.R.layout.loading_progress;
    public static int loadingError = com.julymobile.xianqiu.R.layout.loading_error;
    public static int downloadNotification = com.julymobile.xianqiu.R.layout.download_notification;
}
