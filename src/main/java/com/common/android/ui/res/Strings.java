/*
 * Maps the resource names used by shared UI code onto the app's R.string ids; dialogTitle and
 * buttonConfirm both point to R.string.confirm. The fields are static but not final, so code can
 * reassign them at run time.
 */
package com.common.android.ui.res;

// Stand-in for a former library's R class: aliases of the app's generated R.
public final class Strings {
    public static int dialogTitle = com.julymobile.xianqiu.R.string.confirm;
    public static int loginRequired = com.julymobile.xianqiu.R.string.login_required;
    public static int buttonConfirm = com.julymobile.xianqiu.R.string.confirm;
    public static int buttonCancel = com.julymobile.xianqiu.R.string.cancel;
    public static int loading = com.julymobile.xianqiu.R.string.loading;
}
